/*
 * Shows the rooms of one village, taken from a map entry in the intent, as a paged pull-to-refresh
 * list, and opens RentDetailActivity with a row's id when that row is tapped. initData wires up
 * the list and sends the first request, and each reply reaches showVillageRooms, which appends
 * rows and advances page. page is the shared cursor: getData sends it, a non-empty reply
 * increments it, and onRefresh clears the rows and resets it to 1. An empty reply adds a header on
 * the first page or a footer on a later one, and turns load-more off until the next refresh.
 */
package elledor.zsw.irent.module.renting.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.MapItemVo
import elledor.zsw.irent.entitys.response.MapVo
import elledor.zsw.irent.module.renting.adapter.RentMapAdapter
import elledor.zsw.irent.module.renting.contract.VillageRoomContract
import elledor.zsw.irent.module.renting.presenter.VillageRoomPresenterImpl
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.irent.widget.TitleBar

class MapVillageActivity : BaseMVPActivity<VillageRoomContract.VillageRoomPresenter>(), OnLoadMoreListener, OnRefreshListener,
        VillageRoomContract.VillageRoomView {

    private var mapAdapter: RentMapAdapter? = null

    private var mapEntity: MapVo.MapEntity? = null

    private var selectedIndex = -1
    /**
     * Next page to request, starting at 1; only a non-empty reply moves it on.
     */
    private var page = 1

    override fun initArgs(intent: Intent) {
        // A missing extra leaves mapEntity null, which initData turns into an error dialog.
        if (intent.getSerializableExtra("data") != null)
            mapEntity = intent.getSerializableExtra("data") as MapVo.MapEntity
    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        mPresenter = VillageRoomPresenterImpl(this)

    }

    override fun initData() {
        if (mapEntity == null) {
            // With no entity there is no village to query, so all list setup and the first request
            // are skipped.
            showDialog(SweetAlertDialog.ERROR_TYPE, "获取房源信息失败", "", "确定", null, finishListener, null)
        } else {

            findViewById<TitleBar>(R.id.mTitleBar).setTitle(mapEntity?.name)

            mapAdapter = RentMapAdapter()
            findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
            findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.swipe_target).adapter = mapAdapter
            mapAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    val vo = adapter.getItem(position) as MapItemVo
                    val intent = Intent(this@MapVillageActivity, RentDetailActivity::class.java)
                    intent.putExtra("id", vo.id)
                    start(intent)
                }
            })
            findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnRefreshListener(this)
            findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).setOnLoadMoreListener(this)
            // The first load passes silence as false, while refresh and load-more pass true.
            getData(false)
        }
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel()
        model.cityid = SpUtil.getAreaId()
        model.villageid = mapEntity?.villageid
        model.userid = SpUtil.getUserId()
        model.page = page.toString()
        // setFinish receives true only while page is 1, that is, on the first request or right
        // after a refresh.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/map/villageRoom", model, silence).setFinish(page == 1))

    }

    /**
     * For example, a first reply with 10 rows appends them and sets page to 2; if the next reply
     * is empty, a footer is added and load-more is turned off. An empty reply while page is still
     * 1 adds a header sized to the list instead.
     */
    override fun showVillageRooms(list: List<MapItemVo>) {
        if (list.isNotEmpty()) {
            mapAdapter?.addMoreData(list)
            page++
        } else if (page == 1) {
            mapAdapter?.addHeaderView(SampleHeader(this, findViewById<RecyclerView>(R.id.swipe_target).width, findViewById<RecyclerView>(R.id.swipe_target).height))
            findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)?.isLoadMoreEnabled = false
        } else {
            mapAdapter?.addFooterView(SampleFooter(this))
            findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)?.isLoadMoreEnabled = false
        }
    }

    override fun disLoading() {
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadingMore = false
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshing = false
    }

    override fun onRefresh() {
        // The header and footer are removed and load-more is re-enabled, so the state left by an
        // empty reply does not carry into the new first page.
        mapAdapter?.clear()
        mapAdapter?.removeAllFooterView()
        mapAdapter?.removeAllHeaderView()
        page = 1
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled = true
        findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        // Sends the current page, which the last non-empty reply has already advanced.
        getData(true)
    }
}
