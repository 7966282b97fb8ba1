/*
 * Binder that looks up VideoActivity's back button and video player in a source view by id, checks
 * each view's type and stores it in the matching field. unbind clears those fields again. A lookup
 * fails if a view is missing or has the wrong type.
 */
package elledor.zsw.irent.module.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import elledor.zsw.irent.R;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VideoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        target.jzVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'jzVideoPlayerStandard'", JZVideoPlayerStandard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvBack = null;
        target.jzVideoPlayerStandard = null;

        // Dropping target makes a second unbind fail the check above.
        this.target = null;
    }
}
