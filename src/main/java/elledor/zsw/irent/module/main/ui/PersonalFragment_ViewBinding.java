/*
 * Connects twenty views of the fragment's layout to one onClick on the fragment, each through its
 * own debouncing listener. Because all twenty share one handler, the fragment must branch on the
 * clicked view's id. Adding a view needs three things: a field, a find-and-listen block in the
 * constructor, and a matching clear in unbind. unbind walks the same fields, detaching each
 * listener and nulling its field, then nulls target so that a repeat call throws.
 */
package elledor.zsw.irent.module.main.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

/**
 * ButterKnife's binding of PersonalFragment's @OnClick.
 */
public final class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; unbind tests it for null to detect a
   * repeat call.
   */
  private PersonalFragment target;

  /**
   * Each View field keeps one clicked view so that unbind can reach it again without another
   * lookup.
   */
  private View msgView;

  private View myInfoView;

  private View rentView;

  private View myReletView;

  private View myElectView;

  private View shoppingCartView;

  private View myOrderView;

  private View logoutView;

  private View iconText6View;

  private View lookView;

  private View subscribeView;

  private View myCardView;

  private View myScoreView;

  private View complainView;

  private View myCollectView;

  private View cardView;

  private View scoreView;

  private View uploadView;

  private View recordView;

  private View serviceView;

  /**
   * Views are found by id under source, which must be an inflated root that contains all twenty
   * ids.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // If any later id is missing, findRequiredView throws. The views wired before it keep their
    // listeners, and no binding object is returned that could unbind them.
    view = Utils.findRequiredView(source, R.id.mIvMsg, "method 'onClick'");
    msgView = view;
    // Each listener calls the final constructor parameter target, not the field. Nulling the field
    // therefore does not stop clicks; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and mIvMsg end in the same onClick, so the order of these blocks does not change
    // which handler runs.
    view = Utils.findRequiredView(source, R.id.mTvMyInfo, "method 'onClick'");
    myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRent, "method 'onClick'");
    rentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMyRelet, "method 'onClick'");
    myReletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMyElect, "method 'onClick'");
    myElectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvShoppingCart, "method 'onClick'");
    shoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMyOrder, "method 'onClick'");
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Logout is debounced like the rest: a second tap before the listener re-enables itself is
    // dropped.
    view = Utils.findRequiredView(source, R.id.mTvLogout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIconText6, "method 'onClick'");
    iconText6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLook, "method 'onClick'");
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSubscribe, "method 'onClick'");
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMyCard, "method 'onClick'");
    myCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMyScore, "method 'onClick'");
    myScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvComplain, "method 'onClick'");
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMyCollect, "method 'onClick'");
    myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mLLCard and mLLScore are separate views from mTvMyCard and mTvMyScore. Each of the four has
    // its own field and listener, and all end in onClick.
    view = Utils.findRequiredView(source, R.id.mLLCard, "method 'onClick'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLLScore, "method 'onClick'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvUpload, "method 'onClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRecord, "method 'onClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup; once it succeeds, all twenty views are wired and the binding is
    // returned for a later unbind.
    view = Utils.findRequiredView(source, R.id.mTvService, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind finds target null and throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before the fields are cleared. Nulling a field alone would leave the
    // view holding a listener that still reaches the fragment.
    msgView.setOnClickListener(null);
    msgView = null;
    myInfoView.setOnClickListener(null);
    myInfoView = null;
    rentView.setOnClickListener(null);
    rentView = null;
    myReletView.setOnClickListener(null);
    myReletView = null;
    myElectView.setOnClickListener(null);
    myElectView = null;
    shoppingCartView.setOnClickListener(null);
    shoppingCartView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    iconText6View.setOnClickListener(null);
    iconText6View = null;
    lookView.setOnClickListener(null);
    lookView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    myCardView.setOnClickListener(null);
    myCardView = null;
    myScoreView.setOnClickListener(null);
    myScoreView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    myCollectView.setOnClickListener(null);
    myCollectView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    // Clearing target last marks the binding as spent.
    this.target = null;
  }
}
