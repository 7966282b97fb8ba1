/*
 * Lists one kind of application progress, chosen by the pager position it receives in its
 * arguments, with pull-to-refresh, paged load-more and per-item deletion. initArgs reads the
 * position, and initView sets the layout and the presenter. initData wires the adapter and
 * listeners and loads the first page only if this fragment's page is the one showing.
 * setUserVisibleHint covers pages that become visible later. Responses arrive through
 * showProgress, which appends rows and advances pageNumber, and through showEmpty, which drops the
 * row last confirmed for deletion.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_recyclerview.*
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.ProgressVo
import elledor.zsw.irent.module.personal.adapter.ProgressAdapter
import elledor.zsw.irent.module.personal.callback.ProgressContract
import elledor.zsw.irent.module.personal.presenter.ProgressPresenter
import elledor.zsw.irent.net.ApiRequest

class ProgressFragment : BaseMVPFragment<ProgressContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, ProgressContract.View {

    override fun initArgs(bundle: Bundle?) {
        // The position is 0, 1 or 2, set by ProgressActivity's getItem; loadData turns it into the
        // request type.
        pageIndex = bundle!!.getInt("position")
    }


    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_recyclerview)
        mPresenter = ProgressPresenter(this)
    }

    private var adapter: ProgressAdapter? = null
    /**
     * Stays -1 until initArgs runs; -1 never matches a pager position.
     */
    private var pageIndex=-1;
    /**
     * Adapter position of the row whose deletion was last confirmed; -1 means no deletion has been
     * confirmed yet.
     */
    private var removePosition=-1;
    override fun initData() {
        adapter = ProgressAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(activity)
        swipe_target.adapter = adapter
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The row's item is read at click time, and its applyid is what the delete request
                // sends.
                val item = this@ProgressFragment.adapter?.getItem(position)!! as ProgressVo
                showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认删除该申请?", "", "确定", "取消", SweetAlertDialog.OnSweetClickListener {
                    // Stored before the request goes out, so showEmpty knows which row to remove
                    // when the response arrives.
                    removePosition=position;
                    var param = BaseModel()
                    param.applyid = item.applyid
                    mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/applydel", param))
                }, null)
            }
        })
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // Loads only when the list is empty and this fragment is the current pager page. Offscreen
        // pages built early wait for setUserVisibleHint instead.
        if (adapter!=null&&adapter?.itemCount == 0) {
            if ((activity as ProgressActivity).getCurrentPage() == pageIndex) {
                loadData(false)
            }
        }
    }

    override fun showEmpty() {
        // Acts only after a deletion was confirmed. If that removes the last row, the footer is
        // swapped for the full-size empty header.
        if (removePosition>=0){
            adapter?.remove(removePosition)
            if (adapter!!.data.isEmpty()){
                //去掉底部
                adapter?.removeAllFooterView()
                //加上头部
                adapter?.addHeaderView(SampleHeader(activity, swipe_target.width, swipe_target.height))
            }
        }
    }


    /**
     * The next page to request, starting at 1. It advances only when a page returns rows.
     */
    private var pageNumber=1;
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The adapter check stops a load before initData has run. After that, becoming visible
        // with an empty list triggers the first load.
        if (isVisibleToUser&&adapter!=null&&adapter?.itemCount == 0) {
            if ((activity as ProgressActivity).getCurrentPage() == pageIndex) {
                loadData(false)
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun loadData(silence: Boolean) {
        val param = BaseModel()
        param.page = pageNumber.toString()
        // Pager position 0 sends type "1", and position 2 sends type "3".
        param.type = (pageIndex + 1).toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/apschedule", param,silence))
    }

    override fun showProgress(list: List<ProgressVo>) {
        if (list.isNotEmpty()) {
            adapter?.addMoreData(list)
            pageNumber++
        } else {
            // An empty first page means there is no data, so the empty header fills the list. An
            // empty later page means the end was reached, so a footer is added. Both cases turn
            // off load-more until the next refresh.
            if (pageNumber == 1) {
                //加上头部
                adapter?.addHeaderView(SampleHeader(activity, swipe_target.width, swipe_target.height))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            } else {
                adapter?.addFooterView(SampleFooter(activity))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            }
        }
    }


    /**
     * Runs when a request ends and stops whichever spinner, load-more or refresh, is showing.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Rows, header and footer are cleared and the page is reset to 1 before reloading, so
        // refreshed results are not appended to old ones.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        pageNumber = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        loadData(true)
    }

    override fun onLoadMore() {
        // Requests pageNumber as showProgress left it, which is the page after the last one that
        // returned rows.
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
