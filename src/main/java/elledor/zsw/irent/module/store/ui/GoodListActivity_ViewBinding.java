/*
 * Connects six views under the given root, with ids mIvBack, mIvMenu, mIvCart, mFLDate, mFLPrice
 * and mFLSales, to the activity's single onClick through debounced listeners, keeping each view so
 * unbind can detach it. The activity tells the six apart by the View it receives. unbind must
 * follow the constructor and may run only once.
 */
package elledor.zsw.irent.module.store.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class GoodListActivity_ViewBinding implements Unbinder {
    private GoodListActivity target;

    private View backView;
    private View menuView;
    private View cartView;
    private View dateView;
    private View priceView;
    private View salesView;

    @UiThread
    public GoodListActivity_ViewBinding(final GoodListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onClick'");
        backView = view;
        // Each view gets its own listener instance, but the library's debouncer uses one shared
        // enabled flag, so a tap on one view also swallows a tap on another that arrives before
        // the posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvMenu, "method 'onClick'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mIvCart, "method 'onClick'");
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Every findRequiredView call here throws IllegalStateException mentioning "method
        // 'onClick'" when its id is missing, so the layout must contain all six ids for
        // construction to finish.
        view = Utils.findRequiredView(source, R.id.mFLDate, "method 'onClick'");
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFLPrice, "method 'onClick'");
        priceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFLSales, "method 'onClick'");
        salesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here, before any of the six fields is read; the first call clears
        // target and then each listener and field in bind order.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        dateView.setOnClickListener(null);
        dateView = null;
        priceView.setOnClickListener(null);
        priceView = null;
        salesView.setOnClickListener(null);
        salesView = null;
    }
}
