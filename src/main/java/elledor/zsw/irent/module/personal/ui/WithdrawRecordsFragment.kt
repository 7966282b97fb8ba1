/*
 * Shows one tab of a paged withdrawal list inside WithdrawActivity. Refresh and load-more gestures
 * on the swipe layout call requestWithdrawList, the presenter hands each page to showWithdraws,
 * and disLoading stops both spinners. page holds the next page to ask for: it moves forward only
 * when a page brings rows and goes back to 1 on refresh. A tab fetches its first page only while
 * it is WithdrawActivity's currentPage, either from initData or on becoming visible with an empty
 * list.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_recyclerview.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.WithdrawVo
import elledor.zsw.irent.module.personal.adapter.WithdrawAdapter
import elledor.zsw.irent.module.personal.callback.WithdrawsContract
import elledor.zsw.irent.module.personal.presenter.WithdrawListPresenter
import elledor.zsw.irent.net.ApiRequest

class WithdrawRecordsFragment : BaseMVPFragment<WithdrawsContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, WithdrawsContract.View {

    private var adapter: WithdrawAdapter? = null
    private var position: Int = -1
    /**
     * Next page to request, starting at 1; after two non-empty responses it is 3, so load-more
     * asks for page 3.
     */
    private var page = 1

    override fun initArgs(bundle: Bundle?) {
        position = bundle!!.getInt("position")
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_recyclerview)
        mPresenter = WithdrawListPresenter(this)
    }

    override fun initData() {
        adapter = WithdrawAdapter()

        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(activity)
        swipe_target.adapter = adapter

        // The listener's body is empty, so taps on rows have no effect.
        adapter?.setOnItemClickListener(NoOpItemClickListener)

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        // only the tab that is currently shown loads right away
        if ((activity as WithdrawActivity).currentPage == position)
            requestWithdrawList(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // The null check covers calls made before initData; only an empty list reloads, so
            // switching back to a filled tab costs nothing.
            if ( adapter!= null && adapter!!.itemCount==0)
                if ((activity as WithdrawActivity).currentPage == position)
                    requestWithdrawList(false)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * background is passed to ApiRequest unchanged: first-page loads pass false, and loads started
     * by a swipe gesture pass true.
     */
    fun requestWithdrawList(background: Boolean) {
        var requestBean = BaseModel()
        requestBean.page=page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/tixianlist", requestBean,background))
    }

    override fun showWithdraws(list: List<WithdrawVo>) {
        // An empty first page means there are no records, so a header sized to the list shows the
        // empty state. An empty later page means the end was reached, so a footer is added. Both
        // cases turn off load-more until the next refresh.
        if (list.isNotEmpty()) {
            adapter?.addMoreData(list)
            page++
        } else if (page == 1) {
            adapter?.addHeaderView(SampleHeader(activity, swipe_target.width, swipe_target.height))
            mSwipeToLoadLayout?.isLoadMoreEnabled = false
        } else {
            adapter?.addFooterView(SampleFooter(activity))
            mSwipeToLoadLayout?.isLoadMoreEnabled = false
        }
    }


    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Removes old rows and any empty-state header or end footer, then re-enables the load-more
        // that showWithdraws may have switched off. Without these steps a refreshed list would
        // keep the stale footer and never page again.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        requestWithdrawList(true)
    }

    override fun onLoadMore() {
        // Uses the current page value, which already points one past the last page received.
        requestWithdrawList(true)
    }

    @Subscribe
    fun onEvent(event:String) {
        // Other string events are ignored; without braces, this if governs only the adapter?.let
        // below.
        if(event=="withdrawSuccess")
        // Nothing happens before initData has created the adapter.
        adapter?.let {
            // Puts the swipe layout into its refreshing state rather than calling
            // requestWithdrawList directly.
            mSwipeToLoadLayout.isRefreshing=true
        }
    }

    /**
     * A shared listener whose onItemClick does nothing.
     */
    private object NoOpItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
        }
    }
}
