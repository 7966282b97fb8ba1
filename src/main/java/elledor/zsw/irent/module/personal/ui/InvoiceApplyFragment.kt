/*
 * Shows one tab of a paged invoice list inside InvoiceApplyActivity, with the tab index from the
 * arguments choosing the endpoint and passed on to the adapter. Loading begins only while this
 * fragment is the activity's current tab, either from initData or later from setUserVisibleHint
 * when its list is still empty. The presenter answers through showInvoices, which appends a page
 * and advances the page counter or shows an empty header or end footer, and through disLoading,
 * which stops both swipe spinners. A row's delete button stores that row's index before sending
 * the request, and showEmpty removes that row from the adapter.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_recyclerview.*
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
import elledor.zsw.irent.entitys.response.InvoiceVo
import elledor.zsw.irent.module.personal.adapter.InvoiceApplyAdapter
import elledor.zsw.irent.module.personal.callback.InvoicesContract
import elledor.zsw.irent.module.personal.presenter.InvoiceListPresenter

class InvoiceApplyFragment : BaseMVPFragment<InvoicesContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, InvoicesContract.View {

    private var adapter: InvoiceApplyAdapter? = null
    /**
     * Tab index read from the arguments; initArgs needs a non-null bundle, since the !! throws on
     * null, and a missing key gives 0.
     */
    private var position = -1
    /**
     * Adapter index of the row whose delete request was last sent; -1 means no delete has been
     * requested, and only showEmpty reads it.
     */
    private var removePosition = -1
    /**
     * Next page number to request: it starts at 1, goes up after each non-empty page, and goes
     * back to 1 on refresh.
     */
    private var page = 1

    override fun initArgs(bundle: Bundle?) {
        position = bundle?.getInt("position")!!
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_recyclerview)
        mPresenter = InvoiceListPresenter(this)
    }

    override fun initData() {
        adapter = InvoiceApplyAdapter(position)
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(activity)
        swipe_target.adapter = adapter
        // Rows have two clickable children, and both branches work on the clicked row's InvoiceVo.
        adapter?.setOnItemChildClickListener { adapter, view, itemPosition ->
            val item = this.adapter?.getItem(itemPosition)!! as InvoiceVo

            when (view.id) {
                R.id.iTvDelete -> {
                    showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认删除该订单?", "", "确定", "取消", SweetAlertDialog.OnSweetClickListener { dialog ->
                        val model = BaseModel()
                        model.orderid = item.orderid
                        // The index is stored before the request goes out, so that showEmpty knows
                        // which row to drop when it runs.
                        removePosition = itemPosition
                        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/invoicedel", model))
                    }, null)
                }
                R.id.iTvAction -> {
                    val intent = Intent(activity, InvoiceActivity::class.java)
                    intent.putExtra("data", item)
                    // The type extra is the row index plus one, so row 0 opens InvoiceActivity
                    // with type 1.
                    intent.putExtra("type", itemPosition + 1)
                    start(intent)
                }
                else -> {
                }
            }
        }

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // Only the tab that is showing loads here; the other tabs wait for setUserVisibleHint. The
        // cast requires the host to be InvoiceApplyActivity.
        if ((activity as InvoiceApplyActivity).getCurrentTab() == this.position) {
            loadData(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The adapter check is needed because this can run before initData has created the
        // adapter; a non-empty adapter is not loaded again.
        if (isVisibleToUser && adapter != null && adapter!!.itemCount == 0) {
            if ((activity as InvoiceApplyActivity).getCurrentTab() == position) {
                loadData(false)
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun showEmpty() {
        // Does nothing unless a delete was requested earlier.
        if (removePosition >= 0) {
            adapter?.remove(removePosition)
            val datas = adapter!!.data
            // When the last row is gone, the end footer is replaced by the empty-state header
            // sized to the list.
            if (datas.isEmpty()) {
                adapter?.removeAllFooterView()
                adapter?.addHeaderView(SampleHeader(activity, swipe_target.width, swipe_target.height))
            }
        }
    }

    override fun loadData(silence: Boolean) {
        val model = BaseModel()
        model.page = page.toString()
        // Tab 0 requests the invoice endpoint and every other tab requests the pinvoice endpoint,
        // both with the current page as a string.
        if (position == 0) {
            mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/invoice", model, silence))
        } else {
            mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/pinvoice", model, silence))
        }
    }


    override fun showInvoices(list: List<InvoiceVo>) {
        // A non-empty page is appended and the counter is advanced, so after page 1 returns rows
        // the next load-more asks for page 2.
        if (!list.isEmpty()) {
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

    /**
     * Clears the rows, headers and footers and resets the page to 1 before loading, so a refresh
     * refetches from the start. Load-more is switched back on because showInvoices may have turned
     * it off.
     */
    override fun onRefresh() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        // Swipe-triggered loads pass true, while the first load and loads triggered by visibility
        // pass false.
        loadData(true)
    }

    override fun onLoadMore() {
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
