/*
 * Wires four views of InfoCredentialsFragment's layout, the save label and three image views, to
 * the fragment's single onClick, which receives the tapped view and can branch on its id. The
 * constructor looks each id up in the source view and installs a ButterKnife debouncing listener
 * on it. The views are kept in fields only so unbind can reach them again. unbind works once: it
 * clears every listener and drops the references, and a second call throws.
 */
package elledor.zsw.irent.module.personal.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of InfoCredentialsFragment's @OnClick.
 */
public final class InfoCredentialsFragment_ViewBinding implements Unbinder {
  private InfoCredentialsFragment target;

  private View saveView;

  private View image1View;

  private View image2View;

  private View image3View;

  @UiThread
  public InfoCredentialsFragment_ViewBinding(final InfoCredentialsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so all four ids must exist in the
    // fragment's layout.
    view = Utils.findRequiredView(source, R.id.mTvSave, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImageView1, "method 'onClick'");
    image1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImageView2, "method 'onClick'");
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImageView3, "method 'onClick'");
    image3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoCredentialsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The listeners capture the constructor's target parameter, not the field, so clearing them is
    // what releases the fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    image1View.setOnClickListener(null);
    image1View = null;
    image2View.setOnClickListener(null);
    image2View = null;
    image3View.setOnClickListener(null);
    image3View = null;
    this.target = null;
  }
}
