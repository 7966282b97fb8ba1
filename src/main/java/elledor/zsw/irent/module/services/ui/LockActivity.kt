/*
 * Lists the user's rooms and lets them ask for a door to be opened. initData wires the list, its
 * divider and the row click listener, then loads rooms through DoorPresenter. showRooms appends
 * the results or, when none come back, adds a placeholder header, and disLoading stops both swipe
 * indicators. Tapping a gate or room control in a row fills the shared requestModel and asks for
 * confirmation before the open request goes out. A pull-to-refresh first empties the adapter, its
 * headers and its footers, so reloaded rows and placeholders never stack on old ones.
 */
package elledor.zsw.irent.module.services.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.LockVo
import elledor.zsw.irent.module.services.adapter.LockAdapter
import elledor.zsw.irent.module.services.contract.DoorContract
import elledor.zsw.irent.module.services.presenter.DoorPresenterImpl
import elledor.zsw.irent.widget.SampleHeaderLock
import elledor.zsw.irent.widget.TitleBar

/**
 * 开锁
 */
class LockActivity : BaseMVPActivity<DoorContract.DoorPresenter>(), OnLoadMoreListener,
        OnRefreshListener, DoorContract.DoorView {

    private var adapter: LockAdapter? = null
    /**
     * The row click handler writes this field and the dialog's confirm callback reads it later, so
     * the request sent uses the most recent tap.
     */
    var requestModel = BaseModel()
    private var pageSize = 15

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        mPresenter = DoorPresenterImpl(this)
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.mTitleBar).setTitle("我要开锁")
        adapter = LockAdapter()
        findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast throws if the adapter holds anything other than a LockVo at this
                // position.
                val vo = adapter.getItem(position) as LockVo
                // The model is replaced on each tap so a type from an earlier tap cannot leak in.
                // A view other than the two controls leaves type unset.
                requestModel = BaseModel()
                requestModel.id = vo.roomid
                when (view.id) {
                    R.id.iTvGate -> requestModel.type = "1"
                    R.id.iTvRoom -> requestModel.type = "2"
                }
                showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认找人开门?", "", "确定", "取消",
                        object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog?) {
                                // This runs only on confirm and reads requestModel as it stands at
                                // that moment.
                                mPresenter.load(ApiRequest("https://www.rent-server.example/api/open/door", requestModel))
                            }
                        }, null)
            }
        })
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener(this)
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnLoadMoreListener(this)
        // The room list comes whole, as after a refresh: there is no more to load.
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setLoadMoreEnabled(false)
        getData(false)
    }

    override fun getData(silence: Boolean) {
        // The first load passes false for silence and refreshes pass true. The same endpoint and
        // empty model serve both.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/open/index", true, BaseModel(), silence).setFinish(true))
    }

    override fun showRooms(list: List<LockVo>) {
        if (list.isNotEmpty()) {
            adapter?.let {
                adapter?.addMoreData(list)
            }
        } else {
            // The placeholder is sized from the list's current width and height, which are zero if
            // the list has not yet been laid out.
            adapter?.addHeaderView(SampleHeaderLock(this, findViewById<RecyclerView>(R.id.swipe_target).width, findViewById<RecyclerView>(R.id.swipe_target).height))
        }
    }

    override fun disLoading() {
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadingMore = false
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
    }

    override fun onRefresh() {
        // Clearing headers here also removes any empty-list placeholder, so a refresh that again
        // returns nothing does not add a second one.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setLoadMoreEnabled(false)
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setRefreshEnabled(true)
        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }

}
