/*
 * Embeds the store web page as a tab inside MainActivity. initData builds the URL from the stored
 * login object in the same way StoreActivity does and loads it into mWebView; this fragment adds
 * no JavaScript bridge of its own. A posted WebBackEvent acts as the back key for this tab.
 */
package elledor.zsw.irent.module.main.ui

import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_web.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.util.common.Util
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.common.WebBackEvent
import elledor.zsw.irent.entitys.response.LoginVo
import elledor.zsw.irent.module.main.contract.MainContract
import elledor.zsw.irent.module.main.presenter.MainPresenterImpl
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil

class WebFragment : BaseMVPFragment<MainContract.MainPresenter>(), MainContract.MainView {

    override fun initArgs(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_web)
        mPresenter = MainPresenterImpl(this)

    }

    override fun initData() {
        val loginVo = SpUtil.getObject("OBJ_LOGIN", LoginVo::class.java)

        val url = Constant.getStoreUrl(loginVo.mobile, loginVo.headimgurl, loginVo.username, loginVo.userid)

        KLog.d(url)

        Util.setWebData(url, mWebView, null)

    }

    @Subscribe
    fun onEvent(event: WebBackEvent) {
        // On a WebBackEvent the WebView goes back one page if it has history. Otherwise the host
        // MainActivity is asked to select tab 1, which assumes MainActivity is the host.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        }else {
            (activity as MainActivity).selectTab(1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
