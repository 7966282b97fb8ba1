/*
 * Binder that looks up the welcome screen's FrameLayout, ViewPager, a RelativeLayout and a
 * PageControlView in a source view by id and assigns them to WelcomeActivity's fields. unbind
 * undoes this by setting those four fields to null, then drops its own reference to the activity.
 */
package elledor.zsw.irent.module.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import elledor.zsw.baselibrary.widget.other.PageControlView;
import elledor.zsw.irent.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mRLViewPager = Utils.findRequiredViewAsType(source, R.id.mRLViewPager, "field 'mRLViewPager'", RelativeLayout.class);
        target.mPageControlView = Utils.findRequiredViewAsType(source, R.id.mPageControlView, "field 'mPageControlView'", PageControlView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks a binder that is already unbound, so calling unbind twice throws
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout = null;
        target.mViewPager = null;
        target.mRLViewPager = null;
        target.mPageControlView = null;

        this.target = null;
    }
}
