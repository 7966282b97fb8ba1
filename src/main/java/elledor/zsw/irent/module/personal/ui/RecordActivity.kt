/*
 * Shows the account flow as a paged list with pull-to-refresh and load-more. initView sets the
 * layout and the presenter. initData wires the adapter and swipe listeners and requests page 1
 * with silence set to false, while later refresh and load-more requests pass true. Each response
 * reaches showRecords, which either appends rows and advances pageNumber or, on an empty page,
 * ends paging with a header or footer. disLoading stops both spinners.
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
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.RecordVo
import elledor.zsw.irent.module.personal.adapter.RecordAdapter
import elledor.zsw.irent.module.personal.callback.RecordsContract
import elledor.zsw.irent.module.personal.presenter.AccountFlowPresenter
import elledor.zsw.irent.net.ApiRequest

class RecordActivity : BaseMVPActivity<RecordsContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, RecordsContract.View {
    override fun initArgs(intent: Intent?) {
    }

    private var adapter: RecordAdapter? = null

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        mPresenter = AccountFlowPresenter(this)

    }

    override fun initData() {
        mTitleBar.setTitle("账户流水")
        adapter = RecordAdapter()
        // The divider uses the line color here, while ProgressFragment uses a transparent divider.
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        // item clicks are intentionally ignored
        adapter?.setOnItemClickListener { _, _, _ -> }
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        getData(false)
    }


    /**
     * Sends the current pageNumber without changing it. A response with no rows leaves the counter
     * as it is, so the next load-more asks for the same page.
     */
    override fun getData(silence:Boolean) {
        val param = BaseModel()
        param.page = pageNumber.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/accountflow", param,silence))
    }

    /**
     * A 1-based page counter: after two non-empty pages it reads 3.
     */
    private var pageNumber = 1;
    override fun showRecords(list: List<RecordVo>) {
        if (list.isNotEmpty()) {
            adapter?.addMoreData(list)
            pageNumber++
        } else {
            // An empty first page means there are no records at all, so the full-size empty header
            // fills the list and load-more stays off until a refresh.
            if (pageNumber == 1) {
                //加上头部
                adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            } else {
                // A later empty page means every record has been shown, so a footer marks the end
                // and load-more is turned off.
                adapter?.addFooterView(SampleFooter(this))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            }
        }
    }


    /**
     * Called when a request ends, to stop whichever spinner is showing.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    /**
     * Resets to an empty list at page 1 and turns load-more back on, since an earlier empty page
     * may have switched it off.
     */
    override fun onRefresh() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        pageNumber = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    /**
     * Requests the page after the last one that returned rows, without resetting anything.
     */
    override fun onLoadMore() {
        getData(true)
    }
}
