package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of InfoFragment4's @OnClick, in the shape of the generated ones beside it.
 */
public final class InfoFragment4_ViewBinding implements Unbinder {
  private InfoFragment4 target;

  private View submitView;

  @UiThread
  public InfoFragment4_ViewBinding(final InfoFragment4 target, View source) {
    this.target = target;

    View view;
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
    InfoFragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    submitView.setOnClickListener(null);
    submitView = null;
    this.target = null;
  }
}
