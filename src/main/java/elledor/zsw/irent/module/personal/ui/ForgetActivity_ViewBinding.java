/*
 * Binds the tip and code views of ForgetActivity to the single onClick method, so that one method
 * receives clicks from both views. unbind detaches both listeners and can run only once.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of ForgetActivity's @OnClick.
 */
public final class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View tipView;

  private View codeView;

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if their id is missing, so the activity's layout must contain both views
    // before binding.
    view = Utils.findRequiredView(source, R.id.mTvTip, "method 'onClick'");
    tipView = view;
    // Each view gets its own debouncing listener, so rapid repeat taps are dropped before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCode, "method 'onClick'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tipView.setOnClickListener(null);
    tipView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    this.target = null;
  }
}
