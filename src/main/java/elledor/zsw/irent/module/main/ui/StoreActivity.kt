/*
 * Opens the store web page in a full activity. initData reads the stored login object, builds the
 * store URL from its mobile, avatar, name and user id, enables JavaScript, and exposes this
 * activity to the page before loading it. The page can close the activity through the bridge. The
 * back key first walks the WebView history and only leaves the activity when there is none.
 */
package elledor.zsw.irent.module.main.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.webkit.JavascriptInterface
import kotlinx.android.synthetic.main.fragment_web.*
import elledor.zsw.baselibrary.util.common.Util
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.response.LoginVo
import elledor.zsw.irent.module.main.contract.MainContract
import elledor.zsw.irent.module.main.presenter.MainPresenterImpl
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil

class StoreActivity : BaseMVPActivity<MainContract.MainPresenter>(), MainContract.MainView {


    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.fragment_web)
        mPresenter = MainPresenterImpl(this)

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        val loginVo = SpUtil.getObject("OBJ_LOGIN", LoginVo::class.java)

        val url = Constant.getStoreUrl(loginVo.mobile, loginVo.headimgurl, loginVo.username, loginVo.userid)

        KLog.d(url)

        mWebView.settings.javaScriptEnabled = true
        // The page sees this activity under the name "test". hello is its only
        // @JavascriptInterface method, so page script can call nothing else on it.
        mWebView.addJavascriptInterface(this, "test")
        Util.setWebData(url, mWebView, null)

    }

    @JavascriptInterface
    fun hello(msg: String) {
        // Any call to hello from the page closes the activity, whatever the message.
        finish()
    }

    override fun onBackPressed() {
        // Back first steps through the pages visited inside the WebView; the activity closes only
        // when that history is empty.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

}
