/*
 * Shows the user's reservations as a paged list with pull-to-refresh and load-more, requesting
 * pages through the presenter and receiving results through the contract's view callbacks. The
 * page counter moves forward only when a non-empty page arrives. An empty first page shows a
 * placeholder header, and an empty later page adds a footer; either one turns load-more off. Row
 * buttons open the detail or payment screens, or send a delete or cancel request after the user
 * confirms. A "paySuccess" event sets a flag that triggers a full refresh on the next onResume.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_recyclerview.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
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
import elledor.zsw.irent.entitys.response.RentBookVo
import elledor.zsw.irent.module.personal.adapter.SubscribeAdapter
import elledor.zsw.irent.module.personal.callback.RentBooksContract
import elledor.zsw.irent.module.personal.presenter.RentListPresenter
import elledor.zsw.irent.module.renting.ui.RentDetailActivity

/**
 * 我的预约、
 */
class MySubscribeActivity : BaseMVPActivity<RentBooksContract.Presenter>(),OnRefreshListener,OnLoadMoreListener,RentBooksContract.View{






    /**
     * Created in initData, so it is null before then and every use goes through a safe call.
     */
    private var adapter:SubscribeAdapter?=null
    /**
     * One-based page number of the next request; only showRentBooks advances it, and onRefresh and
     * showEmpty reset it to 1.
     */
    private var page:Int=1
    /**
     * Set by onEvent and cleared in onResume, so one payment causes at most one refresh.
     */
    private var paySucceeded:Boolean=false
    /**
     * Row index chosen in the last confirmed delete or cancel dialog; -1 means none, and
     * onDeleteSuccess then removes nothing.
     */
    private var position=-1
    
    fun setPosition(index: Int) {
        position=index
    }

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        // The presenter must exist before initData calls getData.
        mPresenter= RentListPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我的预约")
        adapter= SubscribeAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL,resources.getColor(R.color.line)))
        swipe_target.layoutManager=LinearLayoutManager(this)
        swipe_target.adapter=adapter
        // The lambda's adapter and position parameters shadow the fields, which is why setPosition
        // is used to write the field.
        adapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            var data:RentBookVo=adapter.getItem(position) as RentBookVo
            when (view.id){
                R.id.layout->{
                    var intent=Intent(this,RentDetailActivity::class.java)
                    // The detail screen takes the room id, while both payment screens take the
                    // order id.
                    intent.putExtra("id",data.roomid)
                    start(intent)
                }

                R.id.iTvDelete->{

                    showDialog(SweetAlertDialog.WARNING_TYPE,"是否确认删除该订单?","","确定","取消",
                            SweetAlertDialog.OnSweetClickListener { dialog -> var paramsModel=BaseModel()
                                paramsModel.orderid = data.orderid
                                // The index is recorded only when the user confirms, so cancelling
                                // the dialog leaves the earlier value.
                                setPosition(position)
                                mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/orderdel",paramsModel)) }, null)
                }
                R.id.iTvCancel->{
                    showDialog(SweetAlertDialog.WARNING_TYPE,"是否确认取消该订单?","","确定","取消",
                            SweetAlertDialog.OnSweetClickListener { dialog -> var paramsModel=BaseModel()
                                paramsModel.orderid = data.orderid
                                setPosition(position)
                                // Cancelling uses the same row bookkeeping as deleting and differs
                                // only in the endpoint.
                                mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/reservedel",paramsModel)) }, null)
                }
                R.id.iTvPay->{

                    var intent= Intent(this,PayRentActivity::class.java)
                    intent.putExtra("id",data.orderid)
                    start(intent)

                }
                R.id.iTvPayEarnest->{
                    var intent=Intent(this,PayRentNowActivity::class.java)
                    intent.putExtra("id",data.orderid)
                    start(intent)
                }
            }
        }
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // The first load is non-silent, while later loads from gestures pass true.
        getData(false)

    }

    /**
     * Removes the recorded row; if none remain, the footer is replaced by the empty-state header
     * sized to the list.
     */
    override fun onDeleteSuccess() {
        if (position>=0){
            adapter?.remove(position)
            var data = adapter?.data
            if (data!!.isEmpty()){
                adapter?.removeAllFooterView()
                adapter?.addHeaderView(SampleHeader(this,swipe_target.width,swipe_target.height))
            }
        }
    }

    /**
     * Same reset as onRefresh: stale rows and decorations are cleared before page 1 is requested
     * again.
     */
    override fun showEmpty() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page=1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        getData(true)
    }

    /**
     * Because page is advanced only after data arrives, a failed request is retried with the same
     * page on the next load.
     */
    override fun getData(silence: Boolean) {
        var paramsModel=BaseModel()
        paramsModel.page = page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/reservation",paramsModel,silence))
    }

    /**
     * Example: page 1 returns 10 items, which are appended, and page becomes 2; an empty reply to
     * page 2 then adds the footer and stops load-more.
     */
    override fun showRentBooks(list: List<RentBookVo>) {
        if (list.isNotEmpty()){
            adapter?.addMoreData(list)
            page++
        }else{
            if (page==1){
                adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
              }else{
                adapter?.addFooterView(SampleFooter(this))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            }
        }
    }

    /**
     * Stops both indicators, whichever gesture started the load.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore=false
        mSwipeToLoadLayout.isRefreshing=false
    }

    /**
     * Clearing first keeps the reloaded page 1 from being appended after old rows.
     */
    override fun onRefresh() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page=1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }
    /**
     * The refresh waits until the user is back on this screen after paying elsewhere.
     */
    override fun onResume() {
        super.onResume()
        if (paySucceeded) {
            paySucceeded = false
            onRefresh()
        }

    }

    /**
     * Every String event arrives here; only "paySuccess" matters.
     */
    @Subscribe
    fun onEvent(event: String) {
        if (event == "paySuccess") {
            paySucceeded = true
        }
    }




}
