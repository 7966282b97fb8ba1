/*
 * Shows one news item. initArgs takes its id from the intent, initData asks NewsDetailPresenter
 * for the item, and showDetail fills in the title, date, view count and HTML body. The share
 * button only shows a toast.
 */
package elledor.zsw.irent.module.services.ui

import android.content.Intent
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_social_detail.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.util.common.CalendarUtil
import elledor.zsw.baselibrary.util.common.Util
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.NewsDetailVo
import elledor.zsw.irent.module.services.contract.NewsDetailContract
import elledor.zsw.irent.module.services.presenter.NewsDetailPresenter
import elledor.zsw.irent.widget.TitleBar
import java.util.Date

/**
 * 社交详情
 */
class SocialDetailActivity : BaseMVPActivity<NewsDetailContract.NewsDetailPresenter>(), NewsDetailContract.NewsDetailView {

    /**
     * Stays empty when the intent carries no "id" extra, and the detail request is still sent with
     * the empty value.
     */
    private var newsId = ""
    override fun initArgs(intent: Intent) {
        if (intent.getStringExtra("id") != null) {
            newsId = intent.getStringExtra("id")
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_social_detail)
        mPresenter = NewsDetailPresenter(this)
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.mTitleBar).setTitle("阅读详情")
        val requestModel = BaseModel()
        requestModel.id = newsId
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/news/detail", requestModel).setType(1048576).setFinish(true).setSign(false))
    }

    override fun showDetail(detail: NewsDetailVo) {
        mTvTitle.setText(detail.title)
        // createtime is in seconds and Date needs milliseconds, so "1600000000" becomes
        // 1600000000000. toLong throws on a non-numeric value.
        val millis = detail.createtime.toLong() * 1000
        mTvDate.setText(CalendarUtil.getDateString(Date(millis), CalendarUtil.STR_FOMATER_DATA))
        mTvCount.setText(detail.browse)
        Util.setWebData(Util.cleanWebData(detail.content), mWebView, null)
    }

    @OnClick(R.id.mBtnShare)
    fun onClick(v: View) {
        toast("分享功能")
    }
}
