/*
 * Routes taps on MyScoreActivity's detail row to its onClick, passing the row itself as the
 * clicked view. The binding holds the row only so unbind can remove the listener. Once unbind has
 * nulled the target, a repeated call throws.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of MyScoreActivity's @OnClick.
 */
public final class MyScoreActivity_ViewBinding implements Unbinder {
  private MyScoreActivity target;

  private View detailView;

  @UiThread
  public MyScoreActivity_ViewBinding(final MyScoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with IllegalStateException when mLLDetail is absent from the source
    // layout.
    view = Utils.findRequiredView(source, R.id.mLLDetail, "method 'onClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    detailView.setOnClickListener(null);
    detailView = null;
    this.target = null;
  }
}
