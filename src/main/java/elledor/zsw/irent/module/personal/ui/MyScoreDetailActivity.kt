/*
 * Shows the score history as a paged list with pull-to-refresh and load-more, following the same
 * flow as the rental list. initView sets the layout and presenter, and initData wires the adapter
 * and swipe listeners and then asks for page 1 non-silently. Each response reaches showScoreItems,
 * and disLoading ends the spinners. The page field advances with each non-empty page and returns
 * to 1 on refresh.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_recyclerview.*
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.ScoreItemVo
import elledor.zsw.irent.module.personal.adapter.MyScoreDetailAdapter
import elledor.zsw.irent.module.personal.callback.ScoreItemsContract
import elledor.zsw.irent.module.personal.presenter.ScoreDetailPresenter

/**
 * 积分明细
 */
class MyScoreDetailActivity : BaseMVPActivity<ScoreItemsContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, ScoreItemsContract.View {
    private var adapter: MyScoreDetailAdapter? = null
    /**
     * One-based number of the next page to request. After three pages that had rows it is 4, and
     * onRefresh resets it to 1.
     */
    private var page = 1
    private var pageSize = 15

    override fun initArgs(intent: Intent?) {}

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        mPresenter = ScoreDetailPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("积分明细")
        adapter = MyScoreDetailAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        // Row taps are handled with an empty listener, so tapping a row does nothing.
        adapter?.setOnItemClickListener { adapter, view, pos -> }
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // The first load is non-silent, while refresh and load-more both request silently.
        getData(false)
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel()
        model.page = page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/scorelist", model, silence))
    }

    /**
     * Rows are appended and page advances. An empty first page shows the empty-state header sized
     * to the list, and an empty later page adds the end footer. Either empty case disables
     * load-more.
     */
    override fun showScoreItems(list: List<ScoreItemVo>) {
        if (list.isNotEmpty()) {
            adapter?.addMoreData(list)
            page++
        } else if (page == 1) {
            adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
            mSwipeToLoadLayout?.isLoadMoreEnabled = false
        } else {
            adapter?.addFooterView(SampleFooter(this))
            mSwipeToLoadLayout?.isLoadMoreEnabled = false
        }
    }

    /**
     * Called once the request ends; it clears both spinners because either gesture may have
     * started it.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    /**
     * Removes rows, header and footer and resets page before the request. Load-more must be
     * re-enabled because an empty page turned it off.
     */
    override fun onRefresh() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    /**
     * The next page to fetch is already in page, so this only sends the request.
     */
    override fun onLoadMore() {
        getData(true)
    }
}
