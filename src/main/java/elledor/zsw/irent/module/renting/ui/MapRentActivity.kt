/*
 * Shows rental listings both as markers on a Baidu map and as a paged list beneath it, narrowed by
 * a distance spinner, five drop-down filter menus and an address search. Every filter change, a
 * search or a pull to refresh goes through onRefresh, which clears the list, resets page to 1 and
 * calls getData. getData packs the current filter fields into a BaseModel and hands it to the
 * presenter. The presenter's answer comes back through showMap, which appends list items, moves
 * page forward and redraws all markers. Tapping a list item or a marker opens a detail screen.
 */
package elledor.zsw.irent.module.renting.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import butterknife.OnClick

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_map_rent.*

import org.greenrobot.eventbus.Subscribe

import elledor.zsw.baselibrary.util.common.DimenUtils
import elledor.zsw.baselibrary.util.common.EditTextUtil
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.DropDownMenu.ListDropDownAdapter
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.AreaVo
import elledor.zsw.irent.entitys.response.MapItemVo
import elledor.zsw.irent.entitys.response.MapVo
import elledor.zsw.irent.module.renting.adapter.RentMapAdapter
import elledor.zsw.irent.module.renting.contract.MapContract
import elledor.zsw.irent.module.renting.presenter.MapPresenterImpl
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.SpUtil

class MapRentActivity : BaseMVPActivity<MapContract.MapPresenter>(), BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener, OnLoadMoreListener, OnRefreshListener, MapContract.MapView {
    /**
     * The price dialog's two inputs, looked up only once when showPriceDialog first builds the
     * dialog and reused after that.
     */
    private var minPriceEdit: EditText? = null
    private var maxPriceEdit: EditText? = null
    private var geoCoder: GeoCoder? = null
    /**
     * 是否需要刷新 在area改变之后接受到event的时候 放置下一次resume的时候 刷新
     */
    private var needRefresh = false
    /**
     * The list adapter's first header is the inflated map layout, so the map scrolls together with
     * the listings.
     */
    private var rentMapAdapter: RentMapAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var swipeLayout: SwipeToLoadLayout? = null
    private var recyclerLayout: View? = null

    private var mapLayout: View? = null
    /**
     * The empty-state header that showMap adds when the first page comes back empty; onRefresh
     * removes it again.
     */
    private var emptyHeader: View? = null
    private var mapView: TextureMapView? = null

    private var areaAdapter: ListDropDownAdapter? = null
    private var typeAdapter: ListDropDownAdapter? = null

    private var areaListView : ListView? = null
    private var priceListView: ListView? = null
    private var typeListView: ListView? = null
    private var distanceListView: ListView? = null
    private var stateListView: ListView? = null

    private var priceDialog: Dialog? = null

    /**
     * Tab titles by position; each list added to dropDownViews takes the same index, and the click
     * handlers pass that index to setTabText and changeSelect.
     */
    private var menuTitles = listOf("区域 ", "房价 ", "房型类型 ", "房源状态 ", "更多 ")
    /**
     * areaNames and areaIds are parallel lists. Position 0 is the "全部" entry with an empty id, so
     * a click at position p sends areaIds[p] as the filter.
     */
    private var areaNames = ArrayList<String>()
    private var areaIds = ArrayList<String>()
    private var priceLabels = listOf("全部", "800及以下", "800-1500", "1500-2500", "2500以上", "自定义")
    /**
     * Index-aligned with priceLabels, but the click handler sets minPrice and maxPrice directly by
     * position and does not read these values.
     */
    private var priceValues = listOf("", "1", "2", "3", "4", "5")
    private var typeNames = ArrayList<String>()
    private var typeIds = ArrayList<String>()
    private var distanceLabels = listOf("全部", "立刻入住", "1周以内", "2周以内", "3周以内", "4周以内")
    /**
     * Index-aligned with distanceLabels. For example, picking "立刻入住" at position 1 sends checkTime
     * "5".
     */
    private var distanceValues = listOf("", "5", "1", "2", "3", "4")
    private var stateLabels = listOf("全部", "非预约房", "预约房")
    private var stateValues = listOf("", "1", "2")

    /**
     * Filled by initDropDownViews in tab order: area, price, type, check-in time, then state.
     */
    private val dropDownViews = mutableListOf<View>()

    /**
     * 排序方式
     */
    private var order = ""
    /**
     * 地铁线路
     */
    private var metroId = ""

    /**
     * Longitude first, then latitude, the same order onGetGeoCodeResult uses when it builds
     * center.
     */
    private val defaultCenter = "121.093011,31.300038"
    /**
     * The search centre sent as model.center; a blank search resets it to defaultCenter.
     */
    private var center = defaultCenter
    /**
     * Next page to request. onRefresh resets it to 1, and showMap adds one only when the list
     * comes back non-empty.
     */
    private var page = 1
    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_map_rent)

        mPresenter = MapPresenterImpl(this)
    }

    /**
     * The order matters: initDropDownViews inflates mapView, which initMap needs, and creates the
     * adapters that initFilterData fills. Only then does getData run the first load.
     */
    override fun initData() {
        val padding = DimenUtils.dpToPx(resources, 6)
        mNiceSpinner.setPadding(padding, padding, padding, padding)
        val ranges = arrayListOf("1000m", "2000m", "3000m", "4000m", "5000m")//附近几公里
        mNiceSpinner.attachDataSource(ranges)

        mTitleBar.setTitle("地图找房")


        initDropDownViews()

        initMap()
        initFilterData()
        getData(false)
    }

    @OnClick(R.id.mTvSearch)
    fun onClick(v: View) {

        // search runs only when isFastClick() returns false.
        if (!isFastClick()) {
            when (v.id) {
                R.id.mTvSearch -> search()
            }
        }
    }

    /**
     * 区域 房型 的数据 从本地拿出来，本地没有则请求接口
     */
    fun initFilterData() {
        // Reads the cached base data; the area and type blocks below each fall back to a server
        // request when their cached list is null.
        SpUtil.getBaseData().run {
            // These are new list objects, so the adapters, which were built over the old lists,
            // must be handed them again through setData.
            areaNames = arrayListOf()
            areaIds = arrayListOf()
            typeNames = arrayListOf()
            typeIds = arrayListOf()

            if (areas != null) {
                areas?.forEach {
                    areaNames.add(it.name)
                    areaIds.add(it.id)
                }
                // Inserted at index 0 after filling, so position 0 means "no filter" and the later
                // ids stay aligned with their names.
                areaNames.add(0, "全部")
                areaIds.add(0, "")
                if (areaAdapter != null) {
                    areaAdapter?.setData(areaNames)
                    areaAdapter?.setCheckItem(0)
                }
            } else {
                // With nothing cached, only the "全部" entry is shown for now; the request result is
                // handled elsewhere.
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/index/getarea", false, BaseModel(), true)
                        .setType(1048576)
                        .setEnd("?areaid=${SpUtil.getAreaId()}"))
                areaNames.add("全部")
                areaIds.add("")
                if (areaAdapter != null) {
                    areaAdapter?.setData(areaNames)
                    areaAdapter?.setCheckItem(0)
                }
            }
            if (houseType != null) {
                houseType?.forEach {
                    typeNames.add(it.name!!)
                    typeIds.add(it.id!!)
                }
                typeNames.add(0, "全部")
                typeIds.add(0, "")
                if (typeAdapter != null) {
                    typeAdapter?.setData(typeNames)
                    typeAdapter?.setCheckItem(0)
                }
            } else {
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/house/getHouseType", false, BaseModel(), true)
                        .setShowError(false))
                typeNames.add("全部")
                typeIds.add("")
                if (typeAdapter != null) {
                    typeAdapter?.setData(typeNames)
                    typeAdapter?.setCheckItem(0)
                }
            }
            // Hands the rebuilt lists to the adapters again whether they came from the cache or
            // the fallback path.
            areaAdapter?.setData(areaNames)
            typeAdapter?.setData(typeNames)
        }
    }

    /**
     * Builds the five filter lists, the list/map content view and its scroll and touch handling,
     * and attaches everything to mDropDownMenu.
     */
    private fun initDropDownViews() {
        areaListView = ListView(this)
        areaListView?.dividerHeight = 1
        areaListView?.setDivider(ColorDrawable(resources.getColor(R.color.line)))
        areaAdapter = ListDropDownAdapter(this@MapRentActivity, areaNames)
        areaListView?.adapter = areaAdapter
        // Choosing an area sets areaId from the parallel id list, closes the menu and reloads from
        // page 1.
        areaListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                areaAdapter?.setCheckItem(position)
                mDropDownMenu.setTabText(menuTitles[0])
                mDropDownMenu.changeSelect(0, position == 0)
                areaId = areaIds[position]
                mDropDownMenu.closeMenu()
                onRefresh()
            }

        }
        dropDownViews.add(areaListView!!)

        priceListView = ListView(this)
        priceListView?.dividerHeight = 1
        priceListView?.setDivider(ColorDrawable(resources.getColor(R.color.line)))
        val priceAdapter = ListDropDownAdapter(this@MapRentActivity, priceLabels)
        priceListView?.adapter = priceAdapter
        priceListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                priceAdapter.setCheckItem(position)
                mDropDownMenu.setTabText(menuTitles[1])
                mDropDownMenu.changeSelect(1, position == 0)
                mDropDownMenu.closeMenu()

                // Each fixed range sets both bounds and reloads; an empty string leaves that side
                // open. For example, position 4 sends min "2500" with no max.
                when (position) {
                    0 -> {
                        minPrice = ""
                        maxPrice = ""
                        onRefresh()
                    }
                    1 -> {
                        minPrice = "0"
                        maxPrice = "800"
                        onRefresh()
                    }
                    2 -> {
                        minPrice = "800"
                        maxPrice = "1500"
                        onRefresh()
                    }
                    3 -> {
                        minPrice = "1500"
                        maxPrice = "2500"
                        onRefresh()
                    }
                    4 -> {
                        minPrice = "2500"
                        maxPrice = ""
                        onRefresh()
                    }
                    // The custom range does not reload here; the dialog's confirm button does
                    // that.
                    5 -> {//自定义
                        showPriceDialog()
                    }
                }
            }
        }
        dropDownViews.add(priceListView!!)

        typeListView = ListView(this)
        typeListView?.dividerHeight = 1
        typeListView?.setDivider(ColorDrawable(resources.getColor(R.color.line)))
        typeAdapter = ListDropDownAdapter(this@MapRentActivity, typeNames)
        typeListView?.adapter = typeAdapter
        typeListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                typeAdapter?.setCheckItem(position)
                mDropDownMenu.setTabText(menuTitles[2])
                mDropDownMenu.changeSelect(2, position == 0)
                typeId = typeIds[position]
                mDropDownMenu.closeMenu()
                onRefresh()
            }
        }
        dropDownViews.add(typeListView!!)
        distanceListView = ListView(this)
        distanceListView?.dividerHeight = 1
        distanceListView?.setDivider(ColorDrawable(resources.getColor(R.color.line)))
        val distanceAdapter = ListDropDownAdapter(this@MapRentActivity, distanceLabels)
        distanceListView?.adapter = distanceAdapter
        distanceListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                distanceAdapter.setCheckItem(position)
                mDropDownMenu.setTabText(menuTitles[3])
                mDropDownMenu.changeSelect(3, position == 0)
                // Looks up the check-in value by position in distanceValues.
                checkTime = distanceValues[position]
                mDropDownMenu.closeMenu()
                onRefresh()
            }
        }
        dropDownViews.add(distanceListView!!)

        stateListView = ListView(this)
        stateListView?.dividerHeight = 1
        stateListView?.setDivider(ColorDrawable(resources.getColor(R.color.line)))
        val stateAdapter = ListDropDownAdapter(this@MapRentActivity, stateLabels)
        stateListView?.adapter = stateAdapter
        stateListView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                stateAdapter.setCheckItem(position)
                mDropDownMenu.setTabText(menuTitles[4])
                mDropDownMenu.changeSelect(4, position == 0)
                // Uses the same values as stateValues, with an empty string meaning all states.
                when (position) {
                    0 -> rentType = ""
                    1 -> rentType = "1"
                    2 -> rentType = "2"
                }
                mDropDownMenu.closeMenu()
                onRefresh()
            }
        }
        dropDownViews.add(stateListView!!)


        // Inflated without a parent because they are placed later: the recycler layout as the
        // menu's content and the map layout as a list header.
        recyclerLayout = LayoutInflater.from(this).inflate(R.layout.view_recycler, null)
        mapLayout = LayoutInflater.from(this).inflate(R.layout.view_map, null)

        mapView = mapLayout?.findViewById(R.id.bMapView)

        // While a finger is down on the map, the list is told not to intercept, so dragging pans
        // the map instead of scrolling the list. ACTION_UP hands control back. Returning false
        // lets the map still get the event.
        mapView?.getChildAt(0)?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    recyclerView?.requestDisallowInterceptTouchEvent(false)
                } else {
                    recyclerView?.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })

        recyclerView = recyclerLayout?.findViewById(R.id.recyclerView)
        swipeLayout = recyclerLayout?.findViewById(R.id.swipeToLoadLayout)
        rentMapAdapter = RentMapAdapter()

        // Opens the detail screen with the tapped item's id. Positions come from the adapter, so
        // the headers are accounted for there.
        rentMapAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val vo = adapter.getItem(position) as MapItemVo
                var intent = Intent(this@MapRentActivity, RentDetailActivity::class.java)
                intent.putExtra("id", vo.id)
                start(intent)
            }

        })
        recyclerView?.adapter = rentMapAdapter
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.addItemDecoration(DividerItemDecoration(this, LinearLayout.VERTICAL, R.color.transparent, 1, true))
        recyclerView?.layoutManager = LinearLayoutManager(this)

        // Once scrolling stops and the list cannot move further down, this sets the swipe layout's
        // loading-more flag, so reaching the bottom triggers load-more without an extra pull.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否已滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        // 加载更多
                        swipeLayout?.isLoadingMore = true
                    }
                }
            }
        })

        swipeLayout?.setOnRefreshListener(this)
        swipeLayout?.setOnLoadMoreListener(this)
        rentMapAdapter?.addHeaderView(mapLayout)
        // Uses recyclerLayout as the content below the tabs; the lists in dropDownViews become the
        // tabs' panels.
        mDropDownMenu.setDropDownMenu(menuTitles, dropDownViews, recyclerLayout)
    }

    /**
     * The dialog is built and wired only on its first use. Every later call just refills both
     * fields with the current bounds and shows it again.
     */
    private fun showPriceDialog() {
        if (priceDialog == null) {
            priceDialog = Dialog(this@MapRentActivity, R.style.dialog)
            priceDialog?.setContentView(R.layout.dialog_rent_price)
            priceDialog?.setCanceledOnTouchOutside(false)
            val defaultDisplay = window.windowManager.defaultDisplay
            val attributes = priceDialog?.window!!.attributes
            // Sets the dialog to 80% of the screen width, e.g. 864 px on a 1080 px display.
            attributes.width = (defaultDisplay.width * 0.8f).toInt()
            priceDialog?.window!!.attributes = attributes
            minPriceEdit = priceDialog?.findViewById(R.id.dEtMin)
            maxPriceEdit = priceDialog?.findViewById(R.id.dEtMax)
            EditTextUtil.setPriceNo0(minPriceEdit)
            EditTextUtil.setPriceNo0(maxPriceEdit)
            priceDialog?.findViewById<TextView>(R.id.dTvConfirm)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    minPrice = minPriceEdit?.text.toString().trim()
                    maxPrice = maxPriceEdit?.text.toString().trim()
                    // A blank field becomes -1, so the swap below happens only when both bounds
                    // are given.
                    val min = if (!StringUtils.isBlank(minPrice)) BigDecimal(minPrice).intValueExact() else -1
                    val max = if (!StringUtils.isBlank(maxPrice)) BigDecimal(maxPrice).intValueExact() else -1
                    // Reversed bounds are swapped, e.g. min "3000" with max "1000" is sent as min
                    // "1000" and max "3000".
                    if (min >= 0 && max >= 0) {
                        if (min > max) {
                            minPrice = max.toString()
                            maxPrice = min.toString()
                        }
                    }
                    onRefresh()
                    priceDialog?.dismiss()
                }
            })
        }
        // Shows the bounds in effect, including ones set by the fixed ranges, e.g. "800" and
        // "1500".
        minPriceEdit?.setText(minPrice)
        maxPriceEdit?.setText(maxPrice)
        priceDialog?.show()
    }

    /**
     * Filter values read by getData; an empty string leaves that filter unset.
     */
    var minPrice = ""
    var maxPrice = ""
    var areaId = ""
    var rentType = ""
    var typeId = ""
    var checkTime = ""

    /**
     * Also clears needRefresh, because any load satisfies a pending area change. silence is passed
     * to the ApiRequest unchanged.
     */
    override fun getData(silence: Boolean) {
        needRefresh = false
        val model = BaseModel()
        model.cityid = SpUtil.getAreaId()
        model.userid = SpUtil.getUserId()
        model.page = page.toString()
        //经纬度
        model.center = center
        //范围 1-5
        model.juli = "${mNiceSpinner.selectedIndex + 1}"
        model.order = order
        model.minp = minPrice
        model.maxp = maxPrice
        model.areaid = areaId
        model.metroid = metroId
        model.is_re = rentType
        model.typeid = typeId
        model.checktime = checkTime
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/map/ajaxAroundPages", false, model, silence))
    }

    /**
     * Appends the page's items and moves page forward. An empty first page shows an empty-state
     * header; an empty later page adds an end footer. Both empty cases turn load-more off.
     */
    override fun showMap(vo: MapVo) {
        if (vo.list.isNotEmpty()) {
            rentMapAdapter?.addMoreData(vo.list)
            page += 1
        } else {
            // An empty first page adds a header sized to the list as the empty state (onRefresh
            // removes it). This needs recyclerView to be laid out, or width and height are 0.
            if (page == 1) {
                emptyHeader = SampleHeader(this, recyclerView!!.width, recyclerView!!.height)
                rentMapAdapter?.addHeaderView(emptyHeader)
                swipeLayout?.setLoadMoreEnabled(false)
            } else {
                rentMapAdapter?.addFooterView(SampleFooter(this))
                swipeLayout?.setLoadMoreEnabled(false)
            }
        }
        // Each answer's markers (all pages' compounds) replace the previous ones, an empty map list too.
        mapView?.map?.clear()
        if (vo.map.isNotEmpty()) {
            vo.map.forEach {
                addMarker(it)
            }
        }
    }

    /**
     * Clears both flags, since either a pull to refresh or a load-more may have started the
     * request.
     */
    override fun disLoading() {
        swipeLayout?.isLoadingMore = false
        swipeLayout?.isRefreshing = false
    }


    /**
     * Uses the current page, which showMap already moved past the last loaded page.
     */
    override fun onLoadMore() {
        getData(true)
    }

    override fun onRefresh() {
        // The order matters here: clear the list, its empty state and end mark, and reset page to 1
        // before getData reads page. Load-more is re-enabled in case an earlier empty page turned it off.
        emptyHeader?.let { rentMapAdapter?.removeHeaderView(it) }
        rentMapAdapter?.removeAllFooterView()
        rentMapAdapter?.clear()
        page = 1
        swipeLayout?.setLoadMoreEnabled(true)
        swipeLayout?.setRefreshEnabled(true)
        getData(true)
    }

    /**
     * A blank key goes back to the default centre and reloads. Otherwise it geocodes the key
     * within the stored city, and the result arrives in onGetGeoCodeResult.
     */
    private fun search() {
        showDialog()
        val key = mEtSearch.text.toString().trim()
        if (StringUtils.isBlank(key)) {
            center = defaultCenter
            onRefresh()
        } else {
            // Created once and reused for later searches; onDestroy releases it.
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance()
                geoCoder?.setOnGetGeoCodeResultListener(this)
            }
            geoCoder?.geocode(GeoCodeOption()
                    .city(SpUtil.getAreaName())
                    .address(key))
        }
    }

    /**
     * Failures are ignored; on success it only logs and re-centres the map, and leaves center and
     * the list unchanged.
     */
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
        } else {
            KLog.d("result.poiList.size = ${result.poiList.size}")
            if (result.poiList.size > 0)
                KLog.d(result.poiList[0].address)
            KLog.d("lat = ${result.location.latitude}")
            KLog.d("lng = ${result.location.longitude}")
            moveMapTo(result.location)
        }
    }

    /**
     * On success it moves the map, stores the location as "longitude,latitude" in center and
     * reloads page 1 around it. On failure it shows an error dialog instead.
     */
    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showDialog(SweetAlertDialog.ERROR_TYPE, "未能搜索到相关位置", "请确认地址后重试")
        } else {
            KLog.d(result.address)
            KLog.d("lat = ${result.location.latitude}")
            KLog.d("lng = ${result.location.longitude}")
            moveMapTo(result.location)
            center = "${result.location.longitude},${result.location.latitude}"
            onRefresh()
        }
    }

    /**
     * Changes only the map's centre; the zoom from initMap stays as it is.
     */
    private fun moveMapTo(latLng: LatLng) {
        val update = MapStatusUpdateFactory.newLatLng(latLng)
        mapView?.map?.setMapStatus(update)
    }

    /**
     * Opens at zoom 16 over the same point as defaultCenter and registers this activity for marker
     * taps.
     */
    private fun initMap() {

        // LatLng takes latitude first, which is the reverse of the order in the center string.
        val latLng = LatLng(31.300038, 121.093011)
        //121.093011,31.300038
        val mapStatus = MapStatus.Builder()
                .target(latLng)
                .zoom(16f)
                .build()
        val status = MapStatusUpdateFactory.newMapStatus(mapStatus)

        mapView?.map?.setMapStatus(status)

        mapView?.map?.setOnMarkerClickListener(this)

        // onDestroy turns this off again.
        MapView.setMapCustomEnable(true)
    }

    /**
     * The entity is stored in the marker's extra bundle under "data", and onMarkerClick reads it
     * back under that same key.
     */
    private fun addMarker(entity: MapVo.MapEntity) {
        val latLng = LatLng(entity.baidu_lat, entity.baidu_lng)
        val bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.i_plc3)
        val bundle = Bundle()
        bundle.putSerializable("data", entity)
        val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .extraInfo(bundle)
        mapView?.map?.addOverlay(markerOptions)
    }

    /**
     * Passes the stored entity on to MapVillageActivity under the same "data" key. Returning true
     * marks the tap as handled.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val serializable = marker.extraInfo.getSerializable("data")
        var intent = Intent(this@MapRentActivity, MapVillageActivity::class.java)
        intent.putExtra("data", serializable)
        start(intent)
        return true
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        // A pending area change reloads here, before the map view resumes; getData then clears the
        // flag.
        if (needRefresh) {
            onRefresh()
        }
        super.onResume()
        mapView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns off the setting that initMap turned on, then releases the map view and the
        // geocoder.
        MapView.setMapCustomEnable(false)
        mapView?.onDestroy()
        geoCoder?.destroy()
    }

    /**
     * Only marks the list as stale; the reload waits until the next onResume.
     */
    @Subscribe
    fun onEvent(event: AreaVo) {
        needRefresh = true
    }
}
