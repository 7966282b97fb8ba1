/*
 * Routes clicks on the save view to BankCardAddActivity.onClick and releases that link in unbind.
 * Build it on the UI thread, and call unbind no more than once.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of BankCardAddActivity's @OnClick.
 */
public final class BankCardAddActivity_ViewBinding implements Unbinder {
  private BankCardAddActivity target;

  private View saveView;

  @UiThread
  public BankCardAddActivity_ViewBinding(final BankCardAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvSave, "method 'onClick'");
    saveView = view;
    // The debouncing listener ignores a repeat tap until the main thread re-enables clicks, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    saveView.setOnClickListener(null);
    saveView = null;
    // Clearing target arms the guard above against a repeat call.
    this.target = null;
  }
}
