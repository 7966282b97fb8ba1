/*
 * Attaches a debounced listener to the submit view under source that calls
 * RentNeedActivity.onClick, and detaches it in unbind.
 */
package elledor.zsw.irent.module.renting.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Binds just the submit view to RentNeedActivity.onClick.
 */
public final class RentNeedActivity_ViewBinding implements Unbinder {
  private RentNeedActivity target;

  private View submitView;

  /**
   * The layout must contain mTvSubmit, or findRequiredView throws and no binder is created.
   */
  @UiThread
  public RentNeedActivity_ViewBinding(final RentNeedActivity target, View source) {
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
  }

  @Override
  public void unbind() {
    RentNeedActivity target = this.target;
    // Once target is null the binding is spent, and calling unbind again throws instead of
    // reaching submitView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    submitView.setOnClickListener(null);
    submitView = null;
    this.target = null;
  }
}
