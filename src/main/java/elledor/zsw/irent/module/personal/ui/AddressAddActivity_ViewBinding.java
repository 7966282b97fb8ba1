/*
 * Connects the save and address views in the given layout to AddressAddActivity.onClick, and
 * unbind detaches them again. The constructor must run on the UI thread and throws through
 * findRequiredView if either id is missing from source. unbind may be called once; a second call
 * finds target null and throws.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of AddressAddActivity's @OnClick.
 */
public final class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  private View saveView;

  private View addressView;

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvSave, "method 'onClick'");
    saveView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the main thread re-enables
    // clicks.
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
    AddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    saveView.setOnClickListener(null);
    saveView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    this.target = null;
  }
}
