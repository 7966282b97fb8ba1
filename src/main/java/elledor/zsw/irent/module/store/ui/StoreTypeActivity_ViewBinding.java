/*
 * Forwards debounced clicks from the views with ids mIvBack, mIvCart and mTvMore to the activity's
 * onClick and detaches them on unbind. Other bindings here look up the same mIvBack and mIvCart
 * ids, but each lookup searches only the source root passed in, so it reaches only that root's
 * views.
 */
package elledor.zsw.irent.module.store.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class StoreTypeActivity_ViewBinding implements Unbinder {
    private StoreTypeActivity target;

    private View backView;
    private View cartView;
    private View moreView;

    /**
     * The annotation marks the constructor for the main thread, where view lookups and listener
     * changes belong; source must already hold the inflated layout.
     */
    @UiThread
    public StoreTypeActivity_ViewBinding(final StoreTypeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onClick'");
        backView = view;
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
        view = Utils.findRequiredView(source, R.id.mTvMore, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws here; after the first call no listener set by this binding
        // remains on the three views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
