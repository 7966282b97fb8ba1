/*
 * Binder that finds WebActivity's title bar, progress bar, WebView and RichText in a source view
 * by id, checks each view's type and assigns it to the matching field. unbind sets all four fields
 * and the target to null. A second call throws IllegalStateException because the target is already
 * null.
 */
package elledor.zsw.irent.module.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import elledor.zsw.baselibrary.widget.text.RichText;
import elledor.zsw.irent.R;
import elledor.zsw.irent.widget.TitleBar;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WebActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist in the layout; the quoted field name appears in
        // the error if it does not.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mRichText = Utils.findRequiredViewAsType(source, R.id.mRichText, "field 'mRichText'", RichText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mProgressBar = null;
        target.mWebView = null;
        target.mRichText = null;

        this.target = null;
    }
}
