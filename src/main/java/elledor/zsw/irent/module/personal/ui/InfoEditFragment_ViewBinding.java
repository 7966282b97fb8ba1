/*
 * Connects the address label and the save label in InfoEditFragment's layout to its onClick, which
 * chooses the address picker or the save path by the tapped view's id. Both listeners are
 * ButterKnife debouncing listeners. unbind detaches both and throws if it is called a second time.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of InfoEditFragment's @OnClick.
 */
public final class InfoEditFragment_ViewBinding implements Unbinder {
  private InfoEditFragment target;

  private View addressView;

  private View saveView;

  @UiThread
  public InfoEditFragment_ViewBinding(final InfoEditFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvAddress, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSave, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener holds the fragment through the captured constructor parameter, so nulling
    // this.target alone would not release it.
    addressView.setOnClickListener(null);
    addressView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    this.target = null;
  }
}
