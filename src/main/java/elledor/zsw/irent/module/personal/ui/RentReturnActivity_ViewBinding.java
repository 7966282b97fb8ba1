/*
 * Binds two views under source to RentReturnActivity with debounced listeners and unbinds them on
 * request. Construction must come first, and unbind may be called once.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Binds the commit button and the date view. The activity routes both through one onClick by view id.
 */
public final class RentReturnActivity_ViewBinding implements Unbinder {
  private RentReturnActivity target;

  private View commitView;

  private View dateView;

  /**
   * Commit is looked up before the date view. If either is absent, findRequiredView throws and the
   * binder is never returned.
   */
  @UiThread
  public RentReturnActivity_ViewBinding(final RentReturnActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBtnCommit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131558717, "method 'onClick'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RentReturnActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before the fields are nulled, because after nulling there would be no
    // handle left to clear them.
    commitView.setOnClickListener(null);
    commitView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    this.target = null;
  }
}
