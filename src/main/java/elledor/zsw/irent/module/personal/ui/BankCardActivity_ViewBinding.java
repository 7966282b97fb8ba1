/*
 * Attaches BankCardActivity.onClick to its add view through a debouncing listener, and unbind
 * reverses this exactly once; a layout lacking the id makes the constructor throw.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of BankCardActivity's @OnClick.
 */
public final class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View addView;

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message when the view is not found.
    view = Utils.findRequiredView(source, R.id.mTvAdd, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    addView.setOnClickListener(null);
    addView = null;
    this.target = null;
  }
}
