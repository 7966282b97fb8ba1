/*
 * Binds LoginActivity's forget-password, register and login labels to its one onClick. The
 * activity receives the tapped view and so must branch on its id. Each lookup in the constructor
 * throws if its id is missing from the source view. The debouncing listeners drop a quick repeat
 * tap. unbind clears all three listeners, nulls the fields and then the target, so a second call
 * hits the null check and throws.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of LoginActivity's @OnClick.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgetView;

  private View registerView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, so the first missing id among the three is the one reported.
    view = Utils.findRequiredView(source, R.id.mTvForget, "method 'onClick'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRegister, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLogin, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    this.target = null;
  }
}
