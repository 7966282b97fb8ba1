/*
 * Shows the user's paged list of income and expense records in a pull-to-refresh RecyclerView.
 * initData builds the list, registers this activity for refresh and load-more, and asks the
 * presenter for page 1. The presenter hands each page back through showVipItems. That method
 * appends rows and advances currentPage, or shows an empty-state header or an end-of-list footer.
 * onRefresh clears the list and restarts from page 1, and disLoading stops whichever spinner is
 * running.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.custom_recyclerview.*

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.VipItemVo
import elledor.zsw.irent.module.personal.adapter.MyCardDetailAdapter
import elledor.zsw.irent.module.personal.callback.VipItemsContract
import elledor.zsw.irent.module.personal.presenter.TransactionListPresenter

class MyCardDetailActivity : BaseMVPActivity<VipItemsContract.Presenter>() , OnLoadMoreListener, OnRefreshListener, VipItemsContract.View {

    /**
     * Created in initData; the safe calls let callbacks that come before that do nothing instead
     * of throwing.
     */
    private var adapter: MyCardDetailAdapter? = null
    /**
     * The 1-based page that the next request asks for. It advances only when a non-empty page
     * arrives, so an empty or failed response leaves the same page to be requested again.
     */
    private var currentPage = 1

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        // getData reads mPresenter, so it has to be assigned before initData makes the first
        // request.
        mPresenter = TransactionListPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("收支明细")

        adapter = MyCardDetailAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line) ))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        // Row taps are given a listener that does nothing.
        adapter?.setOnItemClickListener(NoOpItemClickListener)

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        // The first load passes false for silence, while refresh and load-more pass true; the flag
        // goes into the ApiRequest.
        getData(false)
    }

    public override fun getData(silence: Boolean) {
        val model = BaseModel()
        model.page = currentPage.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/viplist", model, silence))
    }

    /**
     * For example, page 1 returns ten rows, which are appended, and currentPage becomes 2. If page
     * 2 then comes back empty, currentPage is not 1, so the footer is added and load-more is
     * switched off. An empty page 1 shows the header placeholder instead.
     */
    override fun showVipItems(list: List<VipItemVo>) {
        if (!list.isEmpty()) {
            adapter?.addMoreData(list)
            currentPage++
        }else if(currentPage ==1) {
            adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }else{
            adapter?.addFooterView(SampleFooter(this))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }
    }

    /**
     * Clears both the load-more and refresh spinners, because this method does not know which
     * gesture started the request.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.setRefreshing(false)
    }

    override fun onRefresh() {
        // Data, footer and header are all removed, and the page is reset before the request. That
        // way the next showVipItems starts from page 1 and load-more, which an earlier end of list
        // may have disabled, is on again.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        this.currentPage = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)

        getData(true)
    }

    /**
     * Requests currentPage, which showVipItems already advanced past the last page it received.
     */
    override fun onLoadMore() {
        getData(true)
    }

    private object NoOpItemClickListener : BaseQuickAdapter.OnItemClickListener{
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>? ,view :View? , position :Int){

        }
    }
}
