/*
 * Wires mIvTop and mIvCart in the store fragment's layout to its single onClick, each through a
 * debouncing listener, and detaches both on unbind. The fragment must branch on which view was
 * clicked.
 */
package elledor.zsw.irent.module.main.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of StoreFragment's @OnClick.
 */
public final class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  private View topView;

  private View cartView;

  @UiThread
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    // A layout without mIvTop or mIvCart makes binding fail here rather than at the first click.
    view = Utils.findRequiredView(source, R.id.mIvTop, "method 'onClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvCart, "method 'onClick'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // Unbinding twice throws, so the owner must call unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    topView.setOnClickListener(null);
    topView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    this.target = null;
  }
}
