/*
 * Binds the single button1 view of MyCardRechargeActivity to its onClick through a debouncing
 * listener. The lookup throws if the source view lacks button1. unbind removes the listener and
 * nulls the view and the target, and calling it again throws IllegalStateException.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of MyCardRechargeActivity's @OnClick.
 */
public final class MyCardRechargeActivity_ViewBinding implements Unbinder {
  private MyCardRechargeActivity target;

  private View button1View;

  @UiThread
  public MyCardRechargeActivity_ViewBinding(final MyCardRechargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button1, "method 'onClick'");
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyCardRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing the listener drops the anonymous class that closes over the activity.
    button1View.setOnClickListener(null);
    button1View = null;
    this.target = null;
  }
}
