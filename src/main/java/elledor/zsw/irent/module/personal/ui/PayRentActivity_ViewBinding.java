/*
 * Connects PayRentActivity's confirm label and clause label to the activity's single onClick,
 * which gets the tapped view and tells the two apart by id. Both ids are required in the source
 * view. unbind works once: it detaches both listeners, nulls the fields and then the target, so a
 * second call throws.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of PayRentActivity's @OnClick.
 */
public final class PayRentActivity_ViewBinding implements Unbinder {
  private PayRentActivity target;

  private View confirmView;

  private View clauseView;

  @UiThread
  public PayRentActivity_ViewBinding(final PayRentActivity target, View source) {
    this.target = target;

    View view;
    // Uses the same ids as PayRentNowActivity's binding, but the lookup covers only this
    // activity's source view.
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvClause, "method 'onClick'");
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayRentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    confirmView.setOnClickListener(null);
    confirmView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    this.target = null;
  }
}
