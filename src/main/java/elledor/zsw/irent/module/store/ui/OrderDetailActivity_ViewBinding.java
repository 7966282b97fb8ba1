/*
 * Routes debounced clicks on the views with ids mTvDelete, mTvPay and mTvAgain, found under the
 * given root, to the activity's one onClick, and keeps each view so unbind can detach it. The
 * constructor binds in that order and throws on the first missing id; unbind clears all three and
 * may run only once.
 */
package elledor.zsw.irent.module.store.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    private View deleteView;
    private View payView;
    private View againView;

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mTvDelete, "method 'onClick'");
        deleteView = view;
        // The anonymous listener calls target.onClick with the view that was clicked, so the
        // activity receives one of these three views and must branch on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvPay, "method 'onClick'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvAgain, "method 'onClick'");
        againView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is cleared first, a repeated unbind throws here rather than calling
        // setOnClickListener on a field that is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
        payView.setOnClickListener(null);
        payView = null;
        againView.setOnClickListener(null);
        againView = null;
    }
}
