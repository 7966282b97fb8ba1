/*
 * Connects the view with id mBtnShare's sibling here, mBtnSure, found under the given root, to the
 * activity's onClick through a debounced listener, and removes that link again in unbind. The
 * constructor must run first, and unbind may run only once per instance.
 */
package elledor.zsw.irent.module.services.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class CollocationAddActivity_ViewBinding implements Unbinder {
    private CollocationAddActivity target;

    private View submitView;

    @UiThread
    public CollocationAddActivity_ViewBinding(final CollocationAddActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mBtnSure, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target before touching the views makes a second unbind fail here with
        // IllegalStateException, before any cleared view field is read.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
