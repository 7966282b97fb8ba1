/*
 * Hands taps on MyCardActivity's detail row and recharge label to the activity's shared onClick,
 * which gets the tapped view and can choose by its id. Both views are looked up as required and
 * kept only for unbind. unbind detaches each listener and then nulls the target, so unbinding
 * twice throws.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of MyCardActivity's @OnClick.
 */
public final class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  private View detailView;

  private View rechargeView;

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    // mLLDetail is the same id MyScoreActivity's binding uses. Each binding looks it up only in
    // its own source view.
    view = Utils.findRequiredView(source, R.id.mLLDetail, "method 'onClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRecharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    detailView.setOnClickListener(null);
    detailView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    this.target = null;
  }
}
