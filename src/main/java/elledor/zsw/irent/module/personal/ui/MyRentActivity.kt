/*
 * Shows the user's rental orders in a paged, pull-to-refresh list and sends taps on a row's child
 * views to the detail, delete, pay and agreement screens. initView sets the layout and presenter.
 * initData then wires the adapter and swipe listeners and requests the first page. The presenter
 * answers through showRenting, onDeleteSuccess and disLoading. The page field names the next page
 * to fetch, and the position field carries the row chosen in the delete dialog to onDeleteSuccess.
 * A "paySuccess" event only sets a flag, and the actual reload waits for onResume.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_recyclerview.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.RentingVo
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.module.personal.adapter.RentAdapter
import elledor.zsw.irent.module.personal.callback.RentingContract
import elledor.zsw.irent.module.personal.presenter.RentingPresenter
import elledor.zsw.irent.module.renting.ui.RentDetailActivity

/**
 * 我的租房
 */
class MyRentActivity : BaseMVPActivity<RentingContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, RentingContract.View {
    /**
     * Created in initData, so it is null until then and every use goes through a safe call or a
     * non-null assertion.
     */
    private var adapter: RentAdapter? = null
    private var paySuccess: Boolean = false
    /**
     * Row index of the order whose delete request was last sent; -1 means no delete has been
     * requested, and onDeleteSuccess does nothing while it is negative.
     */
    private var position = -1
    /**
     * One-based number of the next page to request. showRenting advances it after each non-empty
     * page, so after two pages with rows it is 3, and onRefresh puts it back to 1.
     */
    private var page: Int = 1

    override fun initArgs(intent: Intent?) {}

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        // Must run before initData, which calls mPresenter.load through getData.
        mPresenter = RentingPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我的租房")
        adapter = RentAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        // Inside this lambda, adapter and position are the callback's parameters and shadow the
        // fields of the same names; position is the tapped row's index.
        adapter?.setOnItemChildClickListener{ adapter, view, position ->
            val renting: RentingVo = adapter!!.getItem(position) as RentingVo
            when (view?.id!!) {
                R.id.layout -> {
                    val intent = Intent(this, RentDetailActivity::class.java)
                    intent.putExtra("id", renting.roomid)
                    start(intent)
                }
                R.id.iTvDelete -> {
                    showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认删除该订单?", "", "确定", "取消", object : SweetAlertDialog.OnSweetClickListener {
                        override fun onClick(dialog: SweetAlertDialog) {
                            val model = BaseModel()
                            model.orderid = renting.orderid
                            // Goes through setPosition because a bare position here names the
                            // lambda parameter, not the field; the index must be stored before the
                            // request so onDeleteSuccess knows which row to drop.
                            setPosition(position)
                            mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/orderdel", model))
                        }
                    }, null)
                }
                R.id.iTvAction -> {
                    val intent = Intent()
                    // Only an order with is_apply == 0 and status "0" opens PayRentNowActivity.
                    // Every other order opens PayRentActivity with "relet" set.
                    if (renting.is_apply == 0 && renting.status == "0") {
                        intent.setClass(this@MyRentActivity, PayRentNowActivity::class.java)
                        intent.putExtra("id", renting.orderid)
                    } else {
                        intent.setClass(this@MyRentActivity, PayRentActivity::class.java)
                        intent.putExtra("id", renting.orderid)
                        intent.putExtra("relet", true)
                    }
                    start(intent)
                }
                R.id.iTvDeal -> {
                    val intent = Intent(this@MyRentActivity, WebActivity::class.java)
                    intent.putExtra("title", "租房协议")
                    intent.putExtra("data", renting.orderid)
                    intent.putExtra("flag", 2)
                    start(intent)
                }
                else -> {
                }
            }
        }
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // False makes the first load non-silent; refresh and load-more both request silently.
        getData(false)
    }

    override fun onDeleteSuccess() {
        if (position >= 0) {
            adapter?.remove(position)
            // After the last row is removed, the end-of-list footer is dropped and the empty-state
            // header, sized to the list, takes its place.
            if (adapter!!.data.isEmpty()) {
                adapter?.removeAllFooterView()
                adapter?.addHeaderView(SampleHeader(this@MyRentActivity, swipe_target.width, swipe_target.height))
            }
        }
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel()
        model.page = page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/renting", model, silence))
    }

    /**
     * A non-empty page is appended and moves page forward. An empty answer for page 1 shows the
     * empty-state header, and an empty later page shows the end footer. Both empty cases turn
     * load-more off until onRefresh turns it back on.
     */
    override fun showRenting(list: List<RentingVo>) {
        if (list.isNotEmpty()) {
            adapter?.addMoreData(list)
            page++
        } else if (page == 1) {
            adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
            mSwipeToLoadLayout?.isLoadMoreEnabled = false
        } else {
            adapter?.addFooterView(SampleFooter(this))
            mSwipeToLoadLayout?.isLoadMoreEnabled = false
        }
    }

    /**
     * Clears both spinners, since either a refresh or a load-more may have started the request.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Clears rows, footer and header, and resets page before requesting. Load-more has to be
        // re-enabled here because an empty page turned it off.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        // page already holds the next page number, so no change is needed before asking.
        getData(true)
    }

    override fun onResume() {
        super.onResume()
        // paySuccess is set by the EventBus "paySuccess" event. The list reloads once on return so
        // the paid order shows its new state.
        if (paySuccess) {
            paySuccess = false
            onRefresh()
        }
    }

    @Subscribe
    fun onEvent(event: String) {
        // Events arrive as plain strings, and any other string is ignored.
        if (event == "paySuccess") {
            paySuccess = true
        }
    }

    /**
     * Lets the dialog callback reach the field despite the lambda parameter of the same name.
     */
    fun setPosition(position: Int) {
        this.position = position
    }
}
