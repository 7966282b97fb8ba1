/*
 * Shows a paged, pull-to-refresh list of cleaning records and lets the user delete a row after a
 * confirmation dialog. The presenter built in initView sends both the page requests and the delete
 * request, and results come back through showProgress, onDeleted and disLoading. The fragment
 * keeps three pieces of state: page, which is the next page to ask for; removePosition, which is
 * the row onDeleted removes; and the adapter, whose emptiness decides whether a first load runs.
 * That first load starts from initData or setUserVisibleHint, and only while the host
 * CleaningActivity reports this fragment's position as current.
 */
package elledor.zsw.irent.module.services.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_cleaning2.*
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.CleaningVo
import elledor.zsw.irent.module.services.adapter.CleaningAdapter
import elledor.zsw.irent.module.services.contract.CleaningProgressContract
import elledor.zsw.irent.module.services.presenter.CleaningProgressPresenterImpl

class CleaningProgressFragment : BaseMVPFragment<CleaningProgressContract.CleaningProgressPresenter>(), OnLoadMoreListener, OnRefreshListener, CleaningProgressContract.CleaningProgressView {

    private var adapter: CleaningAdapter? = null
    /**
     * Tab index read from the arguments. It is compared with the host's current position so that
     * only the tab on screen loads without a user gesture.
     */
    private var position = -1
    /**
     * Row index that onDeleted removes. While it is -1, onDeleted does nothing.
     */
    private var removePosition = -1
    /**
     * Next page to request, starting at 1. showProgress raises it only when a page brings rows.
     */
    private var page = 1

    fun setRemovePosition(removePosition: Int) {
        this.removePosition = removePosition
    }

    override fun initArgs(bundle: Bundle?) {
        // The arguments are required, because a null bundle throws here. A missing key yields 0.
        position = bundle!!.getInt("position")
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_cleaning2)
        mPresenter = CleaningProgressPresenterImpl(this)
    }

    override fun initData() {

        adapter = CleaningAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(this.activity)
        swipe_target.adapter = adapter

        adapter?.setOnItemChildClickListener { _, view, position ->
            val cleaningVo = this.adapter?.getItem(position) as CleaningVo
            when (view.id) {
                R.id.iTvDelete -> showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认删除该订单?", "", "确定", "取消", object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        val baseModel = BaseModel()
                        baseModel.id = cleaningVo.repairid
                        // Here position is the lambda's row index, which hides the tab-index
                        // field, so onDeleted later takes out the tapped row.
                        removePosition = position
                        mPresenter.load(ApiRequest("https://www.rent-server.example/api/service/questiondel", baseModel))
                    }
                }, null)
                else -> {
                }
            }
        }

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        // Loads page 1 only if the list is still empty and this tab is the current one. The cast
        // throws if the host is not a CleaningActivity.
        if (adapter != null && adapter?.getItemCount()!! <= 0 && (activity as CleaningActivity).getCurrentPosition() == position) {
            loadData(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        // The adapter check guards calls that arrive before initData. Other pages load when they
        // become visible.
        if (isVisibleToUser && adapter != null && adapter?.getItemCount()!! <= 0 && (activity as CleaningActivity).getCurrentPosition() == position) {
            loadData(false)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDeleted() {

        // Example: deleting row 1 of 3 leaves 2 rows and nothing else changes. Deleting the only
        // remaining row empties the data, so the end-of-list footer is dropped and the empty-state
        // header, sized to the list, replaces it.
        if (removePosition >= 0) {
            adapter?.remove(removePosition)
            if (adapter?.getData()!!.isEmpty()) {
                adapter?.removeAllFooterView()
                adapter?.addHeaderView(SampleHeader(this.activity, swipe_target.width, swipe_target.height))
            }
        }
    }

    override fun loadData(showProgress: Boolean) {

        val baseModel = BaseModel()
        baseModel.page = page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/service/cleaning", baseModel, showProgress))
    }

    override fun showProgress(cleanings: List<CleaningVo>) {

        // Example: page 1 returns 10 rows, so page becomes 2. If page 2 then returns none, the
        // footer is added and load-more is turned off. If page 1 itself returns none, the
        // empty-state header is shown instead.
        if (cleanings.isNotEmpty()) {
            adapter?.addMoreData(cleanings)
            page++
        } else {
            if (page == 1) {
                adapter?.addHeaderView(SampleHeader(this.activity, swipe_target.width, swipe_target.height))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            } else {
                adapter?.addFooterView(SampleFooter(this.activity))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            }
        }
    }

    override fun disLoading() {

        // Stops both indicators, whichever gesture started the request.
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.setRefreshing(false)
    }

    override fun onRefresh() {

        // Clears the rows, footer and header added by earlier pages or deletes. Load-more is
        // turned back on because an empty page may have disabled it.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()

        page = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        loadData(true)
    }

    override fun onLoadMore() {
        // Asks for the current page, which already points one past the last page that brought
        // rows.
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
