/*
 * Attaches debounced click listeners for the views with ids mIvBack, mTvBook and mTvCart to the
 * activity's onClick, keeping each view so unbind can detach it. Construction either binds all
 * three or throws from findRequiredView; unbind releases all three and may run only once.
 */
package elledor.zsw.irent.module.store.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class GoodActivity_ViewBinding implements Unbinder {
    private GoodActivity target;

    private View backView;
    private View submitView;
    private View cartView;

    @UiThread
    public GoodActivity_ViewBinding(final GoodActivity target, View source) {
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
        // The view found by R.id.mTvBook is kept in the field submitView; the field serves only to
        // detach that view in unbind.
        view = Utils.findRequiredView(source, R.id.mTvBook, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvCart, "method 'onClick'");
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Setting the listener to null stops a late click from reaching an activity that has
        // already been unbound; nulling the field afterwards lets the view be released.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        cartView.setOnClickListener(null);
        cartView = null;
    }
}
