/*
 * Binds five icon views of the activity's layout. mIconText4 goes to onStoreClick, and the other
 * four share onClick, which must tell them apart by the view it receives. Each view is kept in a
 * field so that unbind can detach its listener and drop the reference. unbind ends by nulling
 * target, so any later call throws.
 */
package elledor.zsw.irent.module.main.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of MainActivity's @OnClick.
 */
public final class MainActivity_ViewBinding implements Unbinder {
  /**
   * Acts as the bound flag: it is non-null from construction until unbind.
   */
  private MainActivity target;

  private View iconText4View;

  private View iconText1View;

  private View iconText2View;

  private View iconText3View;

  private View iconText5View;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView fails at once if its id is absent, so a layout missing any of the five
    // icons cannot be bound.
    view = Utils.findRequiredView(source, R.id.mIconText4, "method 'onStoreClick'");
    iconText4View = view;
    // A second click that comes before the debouncing listener re-enables itself is dropped, so a
    // fast double tap reaches onStoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIconText1, "method 'onClick'");
    iconText1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIconText2, "method 'onClick'");
    iconText2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIconText3, "method 'onClick'");
    iconText3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIconText5, "method 'onClick'");
    iconText5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // On an already unbound binding, this throws before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    iconText4View.setOnClickListener(null);
    iconText4View = null;
    iconText1View.setOnClickListener(null);
    iconText1View = null;
    iconText2View.setOnClickListener(null);
    iconText2View = null;
    iconText3View.setOnClickListener(null);
    iconText3View = null;
    iconText5View.setOnClickListener(null);
    iconText5View = null;
    this.target = null;
  }
}
