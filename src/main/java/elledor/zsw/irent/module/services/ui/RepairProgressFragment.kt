/*
 * Shows a paged, pull-to-refresh list of repair records, which are held as CleaningVo rows in a
 * CleaningAdapter, and lets the user delete one after confirming. A single presenter sends both
 * the list requests and the delete, and it answers through showProgress, onDeleted and disLoading.
 * The page counter moves forward only on non-empty results, and onRefresh resets it to 1. The
 * first page loads from initData or setUserVisibleHint only when the list is empty and this
 * fragment's position matches the current position of the host CleaningActivity.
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
import elledor.zsw.irent.module.services.contract.RepairProgressContract
import elledor.zsw.irent.module.services.presenter.RepairProgressPresenterImpl

/*
 * 维修进度
 */

class RepairProgressFragment : BaseMVPFragment<RepairProgressContract.RepairProgressPresenter>(), OnLoadMoreListener, OnRefreshListener, RepairProgressContract.RepairProgressView {

    private var adapter: CleaningAdapter? = null
    /**
     * Index from the arguments that identifies this fragment among the host's pages.
     */
    private var position = -1
    /**
     * Row that onDeleted removes. The default of -1 makes onDeleted a no-op.
     */
    private var removePosition = -1
    /**
     * Page number sent by loadData. Empty responses leave it unchanged.
     */
    private var page = 1

    fun setRemovePosition(removePosition: Int) {
        this.removePosition = removePosition
    }

    override fun initArgs(bundle: Bundle?) {
        // A null bundle throws here, so the fragment must be created with arguments.
        position = bundle!!.getInt("position")
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_cleaning2)
        mPresenter = RepairProgressPresenterImpl(this)
    }

    override fun initData() {

        adapter = CleaningAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(this.activity)
        swipe_target.adapter = adapter


        // 列表行内子控件点击
        adapter?.setOnItemChildClickListener { _, view, position ->
            val cleaningVo = this.adapter?.getItem(position) as CleaningVo
            when (view.id) {
                R.id.iTvDelete -> showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认删除该订单?", "", "确定", "取消", object : SweetAlertDialog.OnSweetClickListener {
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        val baseModel = BaseModel()
                        baseModel.id = cleaningVo.repairid
                        // The lambda parameter position hides the field, so this stores the tapped
                        // row, not the page index.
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

        // Loads only into an empty list, and only when the host, which must be a CleaningActivity
        // or the cast fails, shows this page.
        if (adapter != null && adapter?.getItemCount()!! <= 0 && (activity as CleaningActivity).getCurrentPosition() == position) {
            loadData(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Same rule as in initData. The null check covers calls made before initData has built
        // the adapter.
        if (isVisibleToUser && adapter != null && adapter?.getItemCount()!! <= 0 && (activity as CleaningActivity).getCurrentPosition() == position) {
            loadData(false)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDeleted() {

        // Once the last row is gone, the footer is replaced by the full-size empty header, so the
        // list looks the same as after an empty first page.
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
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/service/repairprogress", baseModel, showProgress))
    }

    override fun showProgress(repairs: List<CleaningVo>) {

        // Example: two pages of 10 rows move page from 1 to 3. An empty third response then adds
        // the end footer and disables load-more, so no page 4 is requested.
        if (repairs.isNotEmpty()) {
            adapter?.addMoreData(repairs)
            page++
        } else {

            if (page == 1) {
                // 该状态 item显示emptyView
                adapter?.addHeaderView(SampleHeader(this.activity, swipe_target.width, swipe_target.height))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            } else {

                adapter?.addFooterView(SampleFooter(this.activity))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            }
        }
    }

    override fun disLoading() {

        // Clears both the refreshing and loading-more states, because either listener may have
        // sent the request.
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.setRefreshing(false)
    }

    override fun onRefresh() {

        // Dropping all rows, headers and footers and resetting page to 1 lets the reload rebuild
        // the list from scratch. Load-more is re-enabled because an empty response had turned it
        // off.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()

        page = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        loadData(true)
    }

    override fun onLoadMore() {
        // Uses page unchanged, since showProgress already advanced it past the last page that had
        // rows.
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
