/*
 * Lists keeper records page by page, with pull-to-refresh and load-more sending requests through
 * KeeperPresenter. getData sends the current page number, and showKeepers appends each non-empty
 * result and advances page. An empty result disables further loading and adds either a placeholder
 * header or an end footer. onRefresh clears the list and the paging state before reloading, and
 * disLoading stops both spinners after a request ends.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_recyclerview.*
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.KeeperVo
import elledor.zsw.irent.module.personal.adapter.StewardAdapter
import elledor.zsw.irent.module.personal.callback.KeepersContract
import elledor.zsw.irent.module.personal.presenter.KeeperPresenter

class StewardActivity : BaseMVPActivity<KeepersContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, KeepersContract.View {

    private var adapter: StewardAdapter? = null
    /**
     * This is the next page to request, counted from 1, and it only advances when a page comes
     * back non-empty.
     */
    private var page = 1

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        mPresenter = KeeperPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("管家信息")
        adapter = StewardAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        // Item taps are accepted but do nothing.
        adapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, _: View, _: Int -> })
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // The first load passes silence as false, while refresh and load-more pass true.
        getData(false)
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel()
        // BaseModel carries the page number as a string.
        model.page = page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/getkeeper", model, silence))
    }

    override fun showKeepers(list: List<KeeperVo>) {
        if (list.isNotEmpty()) {
            adapter?.addMoreData(list)
            // For example, if the first page returns items, page becomes 2 and the next load-more
            // asks for page "2".
            page++
        } else {
            // Empty first page shows a placeholder header; an empty later page ends paging
            if (page == 1) {
                // The header is given the list's current width and height.
                adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            } else {
                adapter?.addFooterView(SampleFooter(this))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            }
        }
    }

    override fun disLoading() {
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Header and footer are removed as well, otherwise a placeholder or end footer from the
        // previous round would stay around the new data.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page = 1
        // Load-more is switched back on because an earlier empty page may have turned it off.
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }
}
