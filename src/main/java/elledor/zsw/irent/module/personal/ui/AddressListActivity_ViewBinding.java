/*
 * Wires the add view to AddressListActivity.onClick when constructed on the UI thread, and removes
 * that listener in unbind. findRequiredView throws if the id is absent from source.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of AddressListActivity's @OnClick.
 */
public final class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View addView;

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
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
    AddressListActivity target = this.target;
    // Nulling target at the end makes this guard reject a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    addView.setOnClickListener(null);
    // Clearing the listener drops the anonymous class that holds target, so the view no longer
    // reaches the activity.
    addView = null;
    this.target = null;
  }
}
