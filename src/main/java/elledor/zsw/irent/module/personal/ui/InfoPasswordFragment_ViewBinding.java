/*
 * Sends taps on the submit label in InfoPasswordFragment's layout to its onClick, which runs the
 * password checks and may start a request. The single listener is a debouncing listener. unbind
 * removes it and throws if bindings were already cleared.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of InfoPasswordFragment's @OnClick.
 */
public final class InfoPasswordFragment_ViewBinding implements Unbinder {
  private InfoPasswordFragment target;

  private View submitView;

  @UiThread
  public InfoPasswordFragment_ViewBinding(final InfoPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no mTvSubmit, so the fragment cannot be bound without it.
    view = Utils.findRequiredView(source, R.id.mTvSubmit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    submitView.setOnClickListener(null);
    submitView = null;
    this.target = null;
  }
}
