/*
 * Gives the confirm and clause views under source debounced listeners that call
 * RentPayActivity.onClick. unbind clears them and the activity reference, and it must follow
 * construction exactly once.
 */
package elledor.zsw.irent.module.renting.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Binds confirm and clause views like the order screen. RentPayActivity.onClick handles both.
 */
public final class RentPayActivity_ViewBinding implements Unbinder {
  private RentPayActivity target;

  private View confirmView;

  private View clauseView;

  /**
   * Both ids must exist under source, or findRequiredView throws during construction.
   */
  @UiThread
  public RentPayActivity_ViewBinding(final RentPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvClause, "method 'onClick'");
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RentPayActivity target = this.target;
    // A null target marks an earlier unbind and leads to IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are cleared first, so the views no longer hold the anonymous classes that capture
    // the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    this.target = null;
  }
}
