/*
 * Wires the confirm view and clause text under source to RentOrderActivity.onClick with debounced
 * listeners. unbind undoes the wiring and drops the activity reference.
 */
package elledor.zsw.irent.module.renting.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Binds the confirm view and the clause text to one onClick, which separates them by view id.
 */
public final class RentOrderActivity_ViewBinding implements Unbinder {
  private RentOrderActivity target;

  private View confirmView;

  private View clauseView;

  /**
   * Confirm is found first, so a missing clause id throws after confirm already has its listener.
   */
  @UiThread
  public RentOrderActivity_ViewBinding(final RentOrderActivity target, View source) {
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
    RentOrderActivity target = this.target;
    // target is the only marker of whether the bindings are live, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its field is nulled, which releases the views' link back to
    // the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    this.target = null;
  }
}
