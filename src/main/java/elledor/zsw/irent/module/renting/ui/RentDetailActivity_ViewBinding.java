/*
 * Connects seven views under source to RentDetailActivity.onClick and disconnects them in unbind.
 * The constructor finds each view in a fixed order, stores it in its own field and sets a
 * debounced listener that forwards v. unbind walks the same fields, clearing each listener before
 * nulling the field, and finally nulls target so a second call throws.
 */
package elledor.zsw.irent.module.renting.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * Seven views share one onClick, so onClick has to dispatch on every one of these ids.
 */
public final class RentDetailActivity_ViewBinding implements Unbinder {
  private RentDetailActivity target;

  private View backImageView;

  private View collectView;

  private View phoneView;

  private View bookView;

  private View confirmView;

  private View needView;

  private View searchView;

  /**
   * Lookups run in field order. The first id missing under source makes findRequiredView throw,
   * and views bound before it keep their listeners because no unbinder is returned.
   */
  @UiThread
  public RentDetailActivity_ViewBinding(final RentDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onClick'");
    backImageView = view;
    // DebouncingOnClickListener uses one enabled flag for every instance, so after any of these
    // taps the others are ignored until the re-enable posted by that tap runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131558790, "method 'onClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131558791, "method 'onClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvBook, "method 'onClick'");
    bookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131558786, "method 'onClick'");
    needView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTvSearch is also bound by MapRentActivity's binder, but each binder touches only the view
    // found under its own source.
    view = Utils.findRequiredView(source, R.id.mTvSearch, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RentDetailActivity target = this.target;
    // The null check guards every field below. After one unbind all of them are null, and this
    // throw comes before any call on backImageView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backImageView.setOnClickListener(null);
    backImageView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    bookView.setOnClickListener(null);
    bookView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    needView.setOnClickListener(null);
    needView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    this.target = null;
  }
}
