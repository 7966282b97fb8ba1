/*
 * Shows the user's viewing appointments as a paged, pull-to-refresh list and lets each entry be
 * opened or deleted. initData builds the list and asks the presenter for the first page. Results
 * come back through showLooks, which appends items and advances page. The SwipeToLoadLayout
 * callbacks either fetch the next page or clear everything and start again from page 0. A deletion
 * stores the tapped position before sending its request, so onDeleteSuccess can later remove that
 * row and show the empty-state header once the list runs empty.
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
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.LookVo
import elledor.zsw.irent.module.personal.adapter.LookAdapter
import elledor.zsw.irent.module.personal.callback.LooksContract
import elledor.zsw.irent.module.personal.presenter.LookPresenter
import elledor.zsw.irent.module.renting.ui.RentDetailActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.widget.TitleBar

class MyLookActivity : BaseMVPActivity<LooksContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, LooksContract.View {

    /**
     * Zero-based index of the next page to request. It advances only after a page with items
     * arrives, so a load that returns nothing leaves the same page to be asked for again.
     */
    private var page = 0
    private var pageSize = 15;

    private var adapter: LookAdapter? = null

    // Remembers which item is being deleted
    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * Adapter position of the row awaiting deletion. While it stays -1, onDeleteSuccess removes
     * nothing.
     */
    private var position = -1

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        // initData sends its first request through mPresenter, so the presenter must be assigned
        // here first.
        mPresenter = LookPresenter(this)
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.mTitleBar).setTitle("我的约看")
        adapter = LookAdapter()

        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.setLayoutManager(LinearLayoutManager(this))
        swipe_target.setAdapter(adapter)

        // Child clicks are dispatched by view id. The row layout opens the room detail screen with
        // the item's roomid, and the delete view asks for confirmation first.
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                val item = adapter.getItem(position) as LookVo

                when (view.id) {
                    R.id.layout -> {
                        val intent = Intent(this@MyLookActivity, RentDetailActivity::class.java)
                        intent.putExtra("id", item.roomid)
                        start(intent)
                    }
                    R.id.iTvDelete -> showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认删除?", "", "确定", "取消", SweetAlertDialog.OnSweetClickListener { sweetAlertDialog ->
                        setPosition(position)

                        // The position is stored and the request built with the item's seeid only
                        // inside the confirm listener. Cancelling the dialog leaves both position
                        // and the list untouched.
                        val baseModel = BaseModel()
                        baseModel.seeid = item.seeid
                        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/mylookdel", baseModel))
                    }, null)
                }
            }
        })

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        // The first load passes silence = false, unlike refresh and load-more, which pass true.
        getData(false)
    }

    // Removes the deleted item and shows the empty view when nothing is left
    override fun onDeleteSuccess() {
        if (position >= 0) {
            adapter?.remove(position)

            val objects = adapter?.data
            if (objects != null) {
                if (objects.isEmpty()) {
                    adapter?.removeAllFooterView()
                    // When the last row is gone, the end footer is dropped and a SampleHeader
                    // sized to the list's current width and height is added, as on an empty first
                    // page.
                    adapter?.addHeaderView(SampleHeader(this, swipe_target.getWidth(), swipe_target.getHeight()))
                }
            } else {
                throw NullPointerException()
            }
        }
    }

    override fun getData(silence: Boolean) {
        val baseModel = BaseModel()
        // The current page counter is sent as a string, and silence is forwarded unchanged to
        // ApiRequest.
        baseModel.page = page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/mylook", baseModel, silence))
    }

    override fun showLooks(looks: List<LookVo>) {
        // Example: the first load returns 15 items, so page goes from 0 to 1. If the next load
        // returns nothing, page is 1, so the end footer is added instead of the empty header. In
        // both empty cases load-more is switched off.
        if (!looks.isEmpty()) {
            adapter?.addMoreData(looks)

            page++
        } else {
            if (page == 0) {
                adapter?.addHeaderView(SampleHeader(this, swipe_target.getWidth(), swipe_target.getHeight()))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            } else {
                adapter?.addFooterView(SampleFooter(this))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            }
        }
    }

    override fun disLoading() {
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.setRefreshing(false)
    }

    override fun onRefresh() {
        // Items, footer and header are all cleared before page is reset, so an end footer or empty
        // header from the previous run does not sit beside fresh results.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()

        page = 0
        // Load-more was disabled when the last page was reached and has to be re-enabled for the
        // new run.
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)

        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }
}
