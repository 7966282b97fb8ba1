/*
 * Ties the card row and withdraw button under source to WithdrawApplyFragment.onClick through
 * debounced listeners, then releases them in unbind. Both taps go to one method, which separates
 * them by view id.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Binds the card row and withdraw button of the fragment to its onClick. Unbind should run when the
 * fragment's view goes away.
 */
public final class WithdrawApplyFragment_ViewBinding implements Unbinder {
  private WithdrawApplyFragment target;

  private View cardView;

  private View withdrawView;

  /**
   * source must contain mLLCard and mBtnWithdraw. If mBtnWithdraw is missing, findRequiredView
   * throws after the card row already has its listener.
   */
  @UiThread
  public WithdrawApplyFragment_ViewBinding(final WithdrawApplyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mLLCard, "method 'onClick'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnWithdraw, "method 'onClick'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawApplyFragment target = this.target;
    // Calling unbind a second time throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    cardView.setOnClickListener(null);
    cardView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    this.target = null;
  }
}
