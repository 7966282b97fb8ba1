/*
 * Sends taps on the commit button and a date view under source to RentExchangeActivity.onClick,
 * and unbind detaches them again.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Both listeners forward v to one onClick, which must branch on the id of v.
 */
public final class RentExchangeActivity_ViewBinding implements Unbinder {
  private RentExchangeActivity target;

  private View commitView;

  private View dateView;

  @UiThread
  public RentExchangeActivity_ViewBinding(final RentExchangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mBtnCommit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131558717, "method 'onClick'");
    dateView = view;
    // DebouncingOnClickListener keeps one enabled flag for all its instances, so a tap here in the
    // same frame as a commit tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RentExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is cleared before its field is nulled, so the views stop pointing at the
    // activity through the anonymous listeners.
    commitView.setOnClickListener(null);
    commitView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    this.target = null;
  }
}
