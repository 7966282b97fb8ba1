/*
 * Wires the view with id mBtnShare under the given root to the activity's onClick through a
 * debounced listener, and removes that listener in unbind, which may run only once.
 */
package elledor.zsw.irent.module.services.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class SocialDetailActivity_ViewBinding implements Unbinder {
    private SocialDetailActivity target;

    private View shareView;

    @UiThread
    public SocialDetailActivity_ViewBinding(final SocialDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mBtnShare, "method 'onClick'");
        shareView = view;
        // The library's debouncer ignores a click that arrives before its re-enable, posted to the
        // main thread, has run, so a rapid double tap calls onClick once.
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

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
