/*
 * Looks up four views under the given root, one by R.id.mTvCommit and three by raw numeric ids,
 * and routes each one's clicks, debounced, to the activity's single onClick. That method has to
 * tell the four apart by the View it receives. unbind reverses every link in the order they were
 * made and may run only once.
 */
package elledor.zsw.irent.module.services.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import elledor.zsw.irent.R;

public final class RepairActivity_ViewBinding implements Unbinder {
    private RepairActivity target;

    private View submitView;
    private View timeChoiceView;
    private View addImage1View;
    private View addImage2View;

    @UiThread
    public RepairActivity_ViewBinding(final RepairActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mTvCommit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredView throws IllegalStateException when no view with this id exists under
        // source, so the layout must hold all four ids; the quoted text only feeds that error
        // message.
        view = Utils.findRequiredView(source, 2131558717, "method 'onClick'");
        timeChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131558803, "method 'onClick'");
        addImage1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, 2131558804, "method 'onClick'");
        addImage2View = view;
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

        // Each listener captures the constructor's target parameter, not the field, so clearing
        // the listeners is what drops the references to the activity held by these views.
        submitView.setOnClickListener(null);
        submitView = null;
        timeChoiceView.setOnClickListener(null);
        timeChoiceView = null;
        addImage1View.setOnClickListener(null);
        addImage1View = null;
        addImage2View.setOnClickListener(null);
        addImage2View = null;
    }
}
