/*
 * Hooks the apply view and a date view under source to RentChangeActivity.onClick through
 * debounced listeners. unbind removes both listeners and drops every reference, after which the
 * binder cannot be reused.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Binds the apply button and the date view to one onClick. The activity must tell them apart by the
 * clicked view's id.
 */
public final class RentChangeActivity_ViewBinding implements Unbinder {
  private RentChangeActivity target;

  private View applyView;

  private View dateView;

  /**
   * findRequiredView throws at construction when either id is missing from source, so a wrong
   * layout fails here instead of at the first tap.
   */
  @UiThread
  public RentChangeActivity_ViewBinding(final RentChangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvApply, "method 'onClick'");
    applyView = view;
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
    RentChangeActivity target = this.target;
    // target serves as the bound flag: once it is null, a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    applyView.setOnClickListener(null);
    applyView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    this.target = null;
  }
}
