/*
 * Shows the user's saved addresses in a pull-to-refresh list where each row can be set as default,
 * edited or deleted. initView creates the presenter before initData builds the adapter and sends
 * the first load. The presenter replies through showAddresses and disLoading. Set-default and
 * delete each send the row id after a confirmation dialog and store the row position. A
 * "refreshAddress" event raises a flag that makes onResume rebuild the list. refreshList and
 * onRefresh clear items, header and footer before reloading, so no extra footer or empty-state
 * header stacks up.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import butterknife.OnClick

import kotlinx.android.synthetic.main.activity_address.*

import org.greenrobot.eventbus.Subscribe

import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.AddressVo
import elledor.zsw.irent.module.personal.callback.AddressesContract
import elledor.zsw.irent.module.personal.adapter.AddressAdapter
import elledor.zsw.irent.module.personal.presenter.AddressListPresenter

class AddressListActivity : BaseMVPActivity<AddressesContract.Presenter>(),
        OnLoadMoreListener,OnRefreshListener, AddressesContract.View {

    /**
     * Created in initData and null until then, so callers use safe calls.
     */
    private var adapter: AddressAdapter? =null
    /**
     * Row index of the last set-default or delete request, -1 until one is made.
     */
    private var selectedPosition=-1
    // set by the "refreshAddress" event, reloads the list on the next resume
    private var refreshPending = false

    /**
     * Returns the adapter, which is null before initData runs.
     */
    fun getAdapter(): AddressAdapter? {
        return adapter
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun initArgs(intent: Intent?) {
    }

    override fun initView(){
        setContentView(R.layout.activity_address)
        // The presenter must exist before initData, which sends the first request through it.
        mPresenter = AddressListPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("收货地址")
        adapter  = AddressAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter

        // Child clicks are dispatched on the tapped view: the image or default label, edit, or
        // delete.
        adapter?.setOnItemChildClickListener { _, view, position ->
            val item = (adapter?.getItem(position) as AddressVo?)!!
            when(view.id){
                R.id.iImage,R.id.iTvDefault->{
                    showDialog(SweetAlertDialog.WARNING_TYPE,"是否确认设置该地址为默认?","","确定","取消",object : SweetAlertDialog.OnSweetClickListener {
                        override fun onClick(dialog: SweetAlertDialog) {
                            // The apply block runs while the argument is built, so the position is
                            // stored before the request reaches the presenter.
                            mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/setdefault", BaseModel().apply { id = item.id}).apply { this@AddressListActivity.setSelectedPosition(position) })
                        }
                    }, null)
                }
                R.id.iTvEdit ->{
                    // Passes the whole row under "data" to the edit screen.
                    start(Intent(this, AddressAddActivity::class.java).apply { putExtra("data",item) })
                }
                R.id.iTvDelete ->{
                    showDialog(SweetAlertDialog.WARNING_TYPE,"是否确认删除该地址信息?","","确定","取消",object : SweetAlertDialog.OnSweetClickListener {
                        override fun onClick(dialog: SweetAlertDialog) {
                            mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/deladdress", BaseModel().apply { id = item.id }).apply { this@AddressListActivity.setSelectedPosition(position) })
                        }
                    }, null)
                }
            }
        }

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // The first load is not silent, unlike pull-to-refresh and load-more.
        getData(false)
    }

    /**
     * The flag is checked here rather than in onEvent, so the list reloads when the screen comes
     * back into view.
     */
    override fun onResume() {
        super.onResume()
        if (refreshPending) {
            refreshList()
        }
    }

    override fun getData(silence: Boolean) {
        // The request carries an empty model with no page number, so each call asks for the full
        // list.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/listaddress", BaseModel(), silence))
    }

    @Subscribe
    fun onEvent(event: String) {
        // Any other string event is ignored.
        if (event == "refreshAddress") {
            refreshPending = true
        }
    }

    @OnClick(R.id.mTvAdd)
    fun onClick(v:View){
        when(v.id){
            R.id.mTvAdd->{
                start(AddressAddActivity::class.java)
            }
        }
    }

    /**
     * Same steps as onRefresh. Header and footer are removed because showAddresses adds a new one
     * on every result.
     */
    override fun refreshList() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        getData(true)
    }

    /**
     * Each response is treated as the whole list. A non-empty one adds its items plus an end
     * footer. An empty one adds a header sized to the list view as the empty state. Both cases
     * turn load-more off. For example, 3 addresses give 3 rows and one footer.
     */
    override fun showAddresses(list: List<AddressVo>) {
        if (list.isNotEmpty()){
            adapter?.addMoreData(list)
            adapter?.addFooterView(SampleFooter(this))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }else{
            adapter?.addHeaderView(SampleHeader(this,swipe_target.width,swipe_target.height))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }
    }

    /**
     * Stops both the refresh and the load-more spinner, whichever one started the request.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh(){
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        getData(true)
    }

    /**
     * Asks for the full list again silently, without clearing the adapter first.
     */
    override fun onLoadMore() {
        getData(true)
    }
}
