/*
 * Connects four clickable views found under source to RegisterActivity.onClick and later
 * disconnects them. The constructor looks each view up, keeps it in a field and gives it a
 * debounced listener that passes the clicked view on. unbind clears those listeners and
 * references, and it may run only once after construction.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Every listener calls the same target.onClick, so the activity must tell the four views apart by
 * the id of v.
 */
public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View codeView;

  private View agreementView;

  private View applyView;

  private View loginView;

  /**
   * Runs on the UI thread. findRequiredView throws if an id is absent under source, so the layout
   * must hold all four views.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131558696, "method 'onClick'");
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAgreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvApply, "method 'onClick'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLLLogin, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind already ran, and throwing here stops a second pass from calling
    // methods on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    codeView.setOnClickListener(null);
    codeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    this.target = null;
  }
}
