/*
 * Hooks the end, start and search views of HydroelectricActivity to one onClick method, which
 * receives whichever view was tapped; unbind takes all three listeners off again. Construction
 * belongs on the UI thread and fails through findRequiredView if any of the three ids is missing.
 * A second unbind throws.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of HydroelectricActivity's @OnClick.
 */
public final class HydroelectricActivity_ViewBinding implements Unbinder {
  private HydroelectricActivity target;

  private View endView;

  private View startView;

  private View searchView;

  @UiThread
  public HydroelectricActivity_ViewBinding(final HydroelectricActivity target, View source) {
    this.target = target;

    // The one local is reused for each lookup, while each listener captures target, not the local.
    View view;
    view = Utils.findRequiredView(source, R.id.mTvEnd, "method 'onClick'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvStart, "method 'onClick'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSearch, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HydroelectricActivity target = this.target;
    // The guard relies on target being nulled as the last step below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is removed before its field is cleared, so the view stops calling into the
    // activity.
    endView.setOnClickListener(null);
    endView = null;
    startView.setOnClickListener(null);
    startView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    this.target = null;
  }
}
