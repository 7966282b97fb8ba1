/*
 * Routes clicks on three views of the fragment's layout (mTvCity, mIvMap and mIvTransit) to one
 * onClick, and removes those listeners on unbind. The fragment must tell the three apart by the
 * clicked view, and unbind may run only once per binding.
 */
package elledor.zsw.irent.module.main.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of RentFragment's @OnClick.
 */
public final class RentFragment_ViewBinding implements Unbinder {
  private RentFragment target;

  private View cityView;

  private View mapView;

  private View transitView;

  @UiThread
  public RentFragment_ViewBinding(final RentFragment target, View source) {
    this.target = target;

    View view;
    // The constructor throws if mTvCity, mIvMap or mIvTransit is absent under source.
    view = Utils.findRequiredView(source, R.id.mTvCity, "method 'onClick'");
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvMap, "method 'onClick'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvTransit, "method 'onClick'");
    transitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener matters because the listener holds the fragment directly, apart from
    // the target field.
    cityView.setOnClickListener(null);
    cityView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    transitView.setOnClickListener(null);
    transitView = null;
    this.target = null;
  }
}
