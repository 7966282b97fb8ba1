/*
 * Connects the release view in the fragment's layout to the fragment's onClick through a
 * debouncing listener, and removes that listener on unbind. Each binding may be unbound once,
 * because a second call throws IllegalStateException.
 */
package elledor.zsw.irent.module.main.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of CollocationFragment's @OnClick.
 */
public final class CollocationFragment_ViewBinding implements Unbinder {
  private CollocationFragment target;

  private View releaseView;

  @UiThread
  public CollocationFragment_ViewBinding(final CollocationFragment target, View source) {
    this.target = target;

    View view;
    // Binding fails right here, in the constructor, if the layout has no mTvRelease view.
    view = Utils.findRequiredView(source, R.id.mTvRelease, "method 'onClick'");
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    releaseView.setOnClickListener(null);
    releaseView = null;
    this.target = null;
  }
}
