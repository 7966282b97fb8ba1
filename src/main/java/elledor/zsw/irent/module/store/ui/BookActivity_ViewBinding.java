/*
 * Finds the views with ids mLLAddress and mTv_Submit under the given root and forwards clicks on
 * both, debounced, to one onClick on the activity, which tells them apart by its View argument.
 * unbind clears both listeners and references and throws if called a second time.
 */
package elledor.zsw.irent.module.store.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class BookActivity_ViewBinding implements Unbinder {
    private BookActivity target;

    private View addressView;
    private View submitView;

    @UiThread
    public BookActivity_ViewBinding(final BookActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException here when the id is missing from source,
        // which is why unbind can dereference every view field without a null check.
        view = Utils.findRequiredView(source, R.id.mLLAddress, "method 'onClick'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        addressView.setOnClickListener(null);
        addressView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
