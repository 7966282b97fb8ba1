/*
 * Binds two views under the given root, one found by a raw numeric id and stored as allChoiceView
 * and one with id mTv_Submit, to the activity's onClick with debounced listeners. unbind detaches
 * both, and only once.
 */
package elledor.zsw.irent.module.store.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class CartActivity_ViewBinding implements Unbinder {
    private CartActivity target;

    private View allChoiceView;
    private View submitView;

    @UiThread
    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, 2131558677, "method 'onClick'");
        allChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both views share one onClick, so the activity has to distinguish them from the View
        // passed in; the same id is looked up only within this source root.
        view = Utils.findRequiredView(source, R.id.mTv_Submit, "method 'onClick'");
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
        // The target check guards repeat calls: after the first unbind target is null, so a second
        // call throws IllegalStateException before any view field is dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        allChoiceView.setOnClickListener(null);
        allChoiceView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
