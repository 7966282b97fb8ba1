/*
 * Looks up the submit view and a date view under source, forwards their debounced taps to
 * RentBookActivity.onClick, and in unbind strips the listeners and clears all three references.
 */
package elledor.zsw.irent.module.renting.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Binds the submit and date views. Both call the same onClick, which must dispatch on the view's
 * id.
 */
public final class RentBookActivity_ViewBinding implements Unbinder {
  private RentBookActivity target;

  private View submitView;

  private View dateView;

  /**
   * If the date view is missing, submit already has its listener when findRequiredView throws.
   */
  @UiThread
  public RentBookActivity_ViewBinding(final RentBookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131558717, "method 'onClick'");
    dateView = view;
    // The debounce flag is shared across listeners, so a date tap right after a submit tap in the
    // same frame is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RentBookActivity target = this.target;
    // target doubles as the bound flag, so unbind works once and throws on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    submitView.setOnClickListener(null);
    submitView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    this.target = null;
  }
}
