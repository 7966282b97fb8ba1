/*
 * Shows one tab of the order list, with pull-to-refresh and load-more. It takes its tab index from
 * the "position" argument set by OrderActivity. It loads only while its tab is the pager's current
 * item: either at initData, or when it becomes visible with an empty list. A refresh clears the
 * list and reloads it; load-more appends to it.
 */
package elledor.zsw.irent.module.store.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import kotlinx.android.synthetic.main.fragment_recyclerview.*
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.module.store.adapter.OrderAdapter
import elledor.zsw.irent.module.store.contract.OrderListContract
import elledor.zsw.irent.module.store.presenter.OrderListPresenter
import elledor.zsw.irent.test.TestData

/**
 * 租聘单 筛选碎片
 */
class OrderFragment: BaseMVPFragment<OrderListContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, OrderListContract.View {
    private var orderAdapter: OrderAdapter? = null
    private var page = 0
    private var tabIndex = -1    //对应的 Tab 下标
    private var pageSize: Int = 15

    override fun initArgs(bundle: Bundle?) {
        // The !! throws when the fragment is created without arguments; OrderActivity's adapter
        // always supplies them.
        tabIndex = bundle?.getInt("position")!!

    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_recyclerview)
        mPresenter = OrderListPresenter(this)
    }

    override fun initData() {
        orderAdapter = OrderAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(1, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(activity)
        swipe_target.adapter = orderAdapter

        orderAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                start(OrderDetailActivity::class.java)
            }

        })

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        // The pager builds pages ahead of time. For example, opening on tab 0 also creates tab 1,
        // whose index 1 differs from 0, so that page waits instead of loading unseen.
        if ((activity as OrderActivity).getCurrentPosition() == tabIndex) {
            loadData(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Loads only if initData has already built the adapter, the list is still empty, and this
        // tab is current. Revisiting a filled tab does not reload. A tab first shown later, such
        // as tab 1, sees zero items and loads eight.
        if (isVisibleToUser && orderAdapter != null && orderAdapter?.itemCount == 0 && (activity as OrderActivity).getCurrentPosition() == tabIndex) {
            loadData(false)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag and page are not used here. Each call stops the indicators and adds
        // eight test goods (a refresh has cleared the list first).
        disLoading()
        orderAdapter?.addMoreData(TestData.getGoods(8))
    }

    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Clearing first matters because loadData appends; without it a refresh would pile eight
        // more goods onto the old ones.
        orderAdapter?.clear()
        orderAdapter?.removeAllFooterView()
        orderAdapter?.removeAllHeaderView()
        page = 0
        // Both gestures are re-enabled and page is reset to 0 before reloading.
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        loadData(true)
    }

    override fun onLoadMore() {
        // Each load-more appends another eight goods; nothing here ever ends the paging.
        loadData(true)
    }
}
