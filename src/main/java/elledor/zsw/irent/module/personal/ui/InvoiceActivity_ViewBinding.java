/*
 * Routes taps on InvoiceActivity's confirm button and address label to the activity's one onClick,
 * passing the tapped view so it can tell them apart by id. The constructor must find both ids in
 * the source view, or findRequiredView throws. unbind works once: it clears both listeners before
 * dropping the target.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of InvoiceActivity's @OnClick.
 */
public final class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  private View okView;

  private View addressView;

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAddress, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the listeners, not just the field, releases the activity, since each listener
    // closes over the constructor's target.
    okView.setOnClickListener(null);
    okView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    this.target = null;
  }
}
