/*
 * Binds the single search view under source to MapRentActivity.onClick with a debounced listener
 * and releases it in unbind.
 */
package elledor.zsw.irent.module.renting.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class MapRentActivity_ViewBinding implements Unbinder {
  private MapRentActivity target;

  private View searchView;

  /**
   * Throws from findRequiredView if mTvSearch is not under source.
   */
  @UiThread
  public MapRentActivity_ViewBinding(final MapRentActivity target, View source) {
    this.target = target;

    View view;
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
    MapRentActivity target = this.target;
    // target acts as the bound marker, so a repeat unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    searchView.setOnClickListener(null);
    searchView = null;
    this.target = null;
  }
}
