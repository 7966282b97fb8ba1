/*
 * Loads one house listing by its id and fills a long scrolling page with a photo banner, basic
 * facts, a configuration grid, a roommate list, housekeeper figures, two web sections, a map
 * marker and the bottom action buttons. initArgs stores the id, initView sets the layout and
 * creates the presenter, and initData either reports a missing id or sets up the lists and calls
 * getData, whose results arrive in showHouseDetail or showCollectResult. The click handlers read
 * the state that showHouseDetail saves: houseDetail, the coordinates and reserved. EventBus string
 * events either schedule a reload on the next onResume or lock the confirm button, and the
 * lifecycle methods pass their calls on to the banner timer and the MapView.
 */
package elledor.zsw.irent.module.renting.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.OnClick

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng

import java.math.BigDecimal
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_rent_detail.*

import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.common.DimenUtils
import elledor.zsw.baselibrary.util.common.MapUtil
import elledor.zsw.baselibrary.util.common.Util
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.LMBanners.LMBanners
import elledor.zsw.baselibrary.view.LMBanners.transformer.TransitionEffect
import elledor.zsw.baselibrary.view.RecyleView.DividerGridItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.BaseSliderView
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.TextSliderView
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.common.ItemDto
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.HouseDetailVo
import elledor.zsw.irent.module.common.ui.VideoActivity
import elledor.zsw.irent.module.personal.ui.LoginActivity
import elledor.zsw.irent.module.renting.contract.HouseDetailContract
import elledor.zsw.irent.module.renting.presenter.HouseDetailPresenterImpl
import elledor.zsw.irent.module.renting.adapter.RentConfigurationAdapter
import elledor.zsw.irent.module.renting.adapter.RentRoomieAdapter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.irent.widget.UrlImgAdapter

/**
 * 获取房源详情
 */
class RentDetailActivity : BaseMVPActivity<HouseDetailContract.HouseDetailPresenter>(), HouseDetailContract.HouseDetailView {

    /**
     * Created in initRecyclerViews and declared nullable, so each call made through it uses ?.
     */
    private var roomieAdapter: RentRoomieAdapter? = null
    private var configurationAdapter: RentConfigurationAdapter? = null

    /**
     * Set both by showCollectResult and by showHouseDetail from is_collect.
     */
    private var collected = false
    /**
     * Picks the screen that mTvConfirm opens: RentOrderActivity when true, RentPayActivity
     * otherwise; showHouseDetail sets it from is_reservation.
     */
    private var reserved = false
    /**
     * Stays 0.0 until showHouseDetail parses the coordinates, so a search tapped before that
     * passes "0.0" to the map page.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Stays null until the first detail arrives, so mTvNeed tapped before then sends a null
     * housekeeper id.
     */
    private var houseDetail: HouseDetailVo? = null
    /**
     * Set by the login event, cleared at the start of getData and checked in onResume, so each
     * login causes one refetch when this page is shown again.
     */
    private var needReload = false

    /**
     * EventBus subscriber for plain strings. Only "loginSuccess" and "lockPay" are handled and any
     * other string is ignored. "lockPay" gives mTvConfirm the same disabled "交易中" state that the
     * countdown branch of showHouseDetail sets.
     */
    @Subscribe
    fun onEvent(event: String) {
        if (event == "loginSuccess") {
            needReload = true
        } else if (event == "lockPay") {
            mTvConfirm.isEnabled = false
            mTvConfirm.text = "交易中"
        }
    }

    private val items = mutableListOf<ItemDto>()
    /**
     * houseId is replaced only when the extra exists, so a missing extra leaves "" and initData
     * then treats the id as blank.
     */
    override fun initArgs(intent: Intent) {
        intent.getStringExtra("id")?.let {
            houseId = it
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_rent_detail)
        // The presenter must exist before getData, which calls mPresenter.load.
        mPresenter = HouseDetailPresenterImpl(this)
    }

    override fun initData() {
        // With a blank id an error dialog is shown and neither list setup nor loading happens.
        if (StringUtils.isBlank(houseId)) {
            showDialog(SweetAlertDialog.ERROR_TYPE, "获取房源信息失败", "", "确定", null, finishListener, null)
        }else{
            initRecyclerViews()
            getData(false)
        }
    }

    /**
     * Both lists turn off nested scrolling so they move with the outer page instead of scrolling
     * on their own.
     */
    private fun initRecyclerViews() {
        configurationAdapter = RentConfigurationAdapter()
        mRvConfiguration.addItemDecoration(DividerGridItemDecoration(this, R.color.transparent, 0, 0, true))
        // Configuration items are laid out three per row.
        mRvConfiguration.layoutManager = GridLayoutManager(this, 3)
        mRvConfiguration.adapter = configurationAdapter
        mRvConfiguration.isNestedScrollingEnabled = false

        roomieAdapter = RentRoomieAdapter()
        mRvRoomie.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        mRvRoomie.layoutManager = LinearLayoutManager(this)
        mRvRoomie.adapter = roomieAdapter
        mRvRoomie.isNestedScrollingEnabled = false

        // A tap on a child view of a roommate row opens a fresh detail page for that row's id and
        // finishes this one, so detail pages replace each other on the back stack instead of
        // piling up.
        roomieAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = roomieAdapter?.getItem(position)
            val intent = Intent(this, RentDetailActivity::class.java)
            intent.putExtra("id", item!!.id)
            start(intent)
            finish()
        }
    }

    private var houseId = ""

    /**
     * The number dialed by mTvPhone; nothing in this class assigns it again.
     */
    private var servicePhone = "4000123456"
    @OnClick(R.id.mIvBack, R.id.mTvCollect, R.id.mTvBook, R.id.mTvPhone, R.id.mTvSearch, R.id.mTvNeed, R.id.mTvConfirm)
    fun onClick(v: View) {
        if (isFastClick()) {
            return
        }
        // Only phone and back work without a stored token. Any other button shows a toast, opens
        // LoginActivity with back=true and stops here.
        if (v.id != R.id.mTvPhone && v.id != R.id.mIvBack && StringUtils.isBlank(SpUtil.getToken())) {
            toast("请先登录")
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("back", true)
            start(intent)
            return
        }
        when (v.id) {
            R.id.mIvBack -> {
                finish()
            }
            R.id.mTvSearch -> {
                // The trimmed text becomes the route destination. Blank text opens the map around
                // the coordinates only. Otherwise it opens a route to that text, with the
                // coordinates sent as strings, e.g. 31.23 becomes "31.23".
                val searchText = mEtSearch.getText().toString()
                val end = searchText.trim()
                when {
                    StringUtils.isBlank(end) -> //打开百度地图不带终点
                        MapUtil.baiduMapWeb(this, latitude.toString(), longitude.toString())
                    else -> //打开百度地图带终点
                        MapUtil.baiduMapPathWeb(this, end, latitude.toString(), longitude.toString())
                }
            }
            R.id.mTvNeed -> {
                val intent = Intent(this, RentNeedActivity::class.java)
                intent.putExtra("id",houseDetail?.housekeeperid)
                start(intent)
            }
            R.id.mTvPhone -> {
                // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                // needed.
                val intent = Intent()
                val data = Uri.parse("tel:$servicePhone")
                intent.action = Intent.ACTION_DIAL
                intent.data = data
                startActivity(intent)
            }
            R.id.mTvCollect -> {
                // Only houseId is sent as roomid, and collected is not read here, so every tap
                // sends the same request.
                val baseModel = BaseModel()
                baseModel.roomid = houseId
                val apiRequest = ApiRequest("https://www.rent-server.example/api/user/collect", baseModel)
                mPresenter.load(apiRequest)
            }
            R.id.mTvBook -> {
                val intent = Intent(this, RentBookActivity::class.java)
                intent.putExtra("id", houseId)
                start(intent)
            }
            R.id.mTvConfirm -> {
                // A second login check through isLogin(true), applied only to the confirm button.
                if (isLogin(true)) {
                    val intent = Intent()
                    intent.putExtra("id", houseId)
                    if (reserved) {
                        intent.setClass(this, RentOrderActivity::class.java)
                    } else {
                        intent.setClass(this, RentPayActivity::class.java)
                    }
                    start(intent)
                }
            }
        }
    }

    override fun showCollectResult(result: String) {
        // The state is decided by the reply text alone: text containing "收藏" shows the filled
        // icon, and any other text shows the empty one.
        if (result.contains("收藏")) {
            collected = true
            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.i_collect_p, 0, 0)
        } else {
            collected = false
            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.i_collect_n, 0, 0)
        }
    }

    override fun getData(silence: Boolean) {
        // Cleared first so that an onResume during loading does not start a second request.
        needReload = false
        val baseModel = BaseModel()
        baseModel.id = houseId
        baseModel.userid = SpUtil.getUserId()
        KLog.a()
        // The id is sent both in the body and as a query suffix through setEnd.
        val apiRequest = ApiRequest("https://www.rent-server.example/api/house/detail", false, baseModel).setEnd("?id=$houseId")
        mPresenter.load(apiRequest)
    }

    //获取房源详情
    override fun showHouseDetail(data: HouseDetailVo) {
        KLog.a()
        houseDetail = data
        // Banner addresses list village pictures first and then car_img, skipping entries whose
        // pic is null. For example, two village pictures plus one car entry with a null pic give
        // two pages.
        val pathItems = arrayListOf<String>()
        data.village_pic?.forEach {
            it.pic?.let {
                pathItems.add(it)
            }
        }
        data.car_img?.forEach {
            it.pic?.let {
                pathItems.add(it)
            }
        }
        initBanner(pathItems)

        //房源基本信息
        mTvTitle.text = data.title
        // At most three labels are shown and extra ones are ignored. With two labels only mTvFlag1
        // and mTvFlag2 are made visible, and tags are never hidden again here.
        data.label?.let {
            if (it.size > 0) {
                mTvFlag1.text = it[0].name
                mTvFlag1.visibility = View.VISIBLE
            }
            if (it.size > 1) {
                mTvFlag2.text = it[1].name
                mTvFlag2.visibility = View.VISIBLE
            }
            if (it.size > 2) {
                mTvFlag3.text = it[2].name
                mTvFlag3.visibility = View.VISIBLE
            }
        }
        mTvPrice.text = "￥" + data.price
        mTvAddress.text = "地址：" + data.address
        mTvInfo.text = data.browse + "人浏览 | " + data.about_see + "人预约看房"
        // Only the exact string "1" shows the badge. Any other value, null included, hides it.
        if (data.is_self == "1") {
            mIvSelf.visibility = View.VISIBLE
        } else {
            mIvSelf.visibility = View.GONE
        }
        if (data.is_loan == "1") {
            mIvSupport.visibility = View.VISIBLE
        } else {
            mIvSupport.visibility = View.GONE
        }
        //1基本信息
        mTvRoom1.text = "房间编号：" + data.number
        data.village?.let {
            mTvRoom2.text = "所属小区：" + it.name
        }
        // For example, acreage 20, direction 南 and housetype 一室 give "房间概况：20㎡-向南-一室".
        mTvRoom3.text = "房间概况：" + data.acreage + "㎡-向" + data.room_direction + "-" + data.housetype
        // Square brackets are stripped and the text "null" becomes "无". So a null metroname reads
        // "地铁：无", and "[1号线]" reads "地铁：1号线".
        mTvRoom4.text = ("地铁：" + data.metroname).replace("[", "").replace("]", "").replace("null", "无")
        mTvRoom5.text = "楼层：" + data.floor + "/" + data.sumfloor + " " + data.type
        mTvRoom6.text = "公交：" + data.busNames

        //2配置
        configurationAdapter?.setData(data.hconfigid)

        //3室友
        roomieAdapter?.setNumber(data.number!!)
        // The roommate adapter first gets this house's number through setNumber and then the
        // roommate list.
        roomieAdapter?.setData(data.roommate)
        // Hidden when there is no housekeeper id; nothing here makes it visible again.
        if(StringUtils.isBlank(data.housekeeperid)){
            mTvNeed.visibility = View.GONE
        }
        //4房管家
        mTvService.visibility = View.VISIBLE
        // Each housekeeper row gets a label, the value (null when housekeeper is null) and a unit
        // suffix.
        Constant.setOrange(mTvInfo1, "房管家：", data.housekeeper?.name, "")
        Constant.setOrange(mTvInfo2, "联系电话：", data.housekeeper?.mobile, "")
        Constant.setOrange(mTvInfo3, "房源数量：", data.housekeeper?.count_room, "间")
        Constant.setOrange(mTvInfo4, "可住房源：", data.housekeeper?.kezhu_room, "间")
        Constant.setOrange(mTvInfo5, "服务人数：", data.housekeeper?.service, "人")
        Constant.setOrange(mTvInfo6, "近30天出房：", data.housekeeper?.order_num, "间")

        //5图文详情
        Util.setWebData(Util.cleanWebData(data.info), mWBRoomD, null)
        //6小区详情
        Util.setWebData(Util.cleanWebData(data.village?.content), mWBPlotD, null)

        //7配套设施
        latitude = BigDecimal(data.latitude).toDouble()
        // Both parsed coordinates are kept for the search button and also center the map.
        longitude = BigDecimal(data.longitude).toDouble()
        initMap(LatLng(latitude, longitude))

        //8底部
        if (data.isIs_collect) {
            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.i_collect_p, 0, 0)
        } else {
            mTvCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.i_collect_n, 0, 0)
        }
        // Keeps the flag in step with the icon just chosen from is_collect.
        collected = data.isIs_collect

        // Bottom button states. When is_reservation is "1" and status is "0" it reads "立即预约". When
        // is_reservation is "1" and status is anything else it reads "已预约" and is disabled.
        // Without a reservation, status "0" gives "立即租房" and any other status gives "已出租",
        // disabled. A true countdown on an available house turns the button into a disabled "交易中".
        if (data.is_reservation == "1") {
            reserved = true
            if (data.status == "0") {
                mTvConfirm.text = "立即预约"
                // The title is reset to plain text because a later reload may follow a state that
                // added a prefix.
                mTvTitle.text = data.title
                //交易中
                if (data.countdown) {
                    mTvConfirm.isEnabled = false
                    mTvConfirm.text = "交易中"
                    // Html.fromHtml turns the font tag into a colored status prefix in front of
                    // the title.
                    val tx = "<font color='#E3364B'>[交易中]</font>" + data.title
                    mTvTitle.text = Html.fromHtml(tx)
                }
            } else {
                mTvConfirm.isEnabled = false
                mTvConfirm.text = "已预约"
                val tx = "<font color='#E3364B'>[已预约]</font>" + data.title
                mTvTitle.text = Html.fromHtml(tx)
            }
        } else {
            reserved = false
            if (data.status == "0") {
                mTvConfirm.text = "立即租房"
                mTvTitle.text = data.title
                //交易中
                if (data.countdown) {
                    mTvConfirm.isEnabled = false
                    mTvConfirm.text = "交易中"
                    val tx = "<font color='#E3364B'>[交易中]</font>" + data.title
                    mTvTitle.text = Html.fromHtml(tx)
                }
            } else {
                mTvConfirm.isEnabled = false
                mTvConfirm.text = "已出租"
                val tx = "<font color='#E3364B'>[已出租]</font>" + data.title
                mTvTitle.text = Html.fromHtml(tx)
            }
        }
        KLog.a()
    }

    /**
     * The listener sits on the map's first child view. It returns false so the map still gets
     * every touch while the outer scroll view is told not to take it over.
     */
    private fun initMap(latLng: LatLng) {
        //触摸地图时禁止外层滚动视图拦截事件
        mMapView?.getChildAt(0)?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Interception is allowed again once the finger lifts.
                mNestedScrollView.requestDisallowInterceptTouchEvent(false)
            } else {
                mNestedScrollView.requestDisallowInterceptTouchEvent(true)
            }
            false
        }
        // The map is centered on the house at zoom 16, with one marker added at the same point.
        val update = MapStatusUpdateFactory.newMapStatus(
                MapStatus.Builder().target(latLng).zoom(16f).build())

        mMapView.getMap()?.setMapStatus(update)
        val bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.i_plc3)
        val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(bitmap)
        mMapView.getMap()?.addOverlay(markerOptions)
        // This static switch is turned on here and turned off in onDestroy.
        MapView.setMapCustomEnable(true)
    }

    override fun onResume() {
        // The auto-scroll timer restarts only when there is more than one page to cycle through.
        if (mLBanners != null && mLBanners.getItemCount() > 1) {
            mLBanners.startImageTimerTask()
        }
        mMapView?.onResume()
        // A refetch happens here if a login occurred while this page was in the background.
        if (needReload) {
            getData(false)
        }
        // Banner, map and reload work all run before super.onResume.
        super.onResume()
    }

    override fun onPause() {
        // The banner timer and the map are both paused while the page is not visible.
        mLBanners?.stopImageTimerTask()
        mMapView?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        if (mLBanners != null) {
            // The timer is cleared fully on destroy, not just stopped as in onPause.
            mLBanners.clearImageTimerTask()
        }
        // The map switch turned on in initMap is turned off before the map view is destroyed.
        MapView.setMapCustomEnable(false)
        mMapView?.onDestroy()
        super.onDestroy()
    }

    //初始化广告条
    private fun initBanner(paths: ArrayList<String>) {
        // With no picture addresses the banner is left unconfigured, and onResume's item-count
        // check then skips the timer.
        if (paths.isNotEmpty()) {
            // The banner height is 200dp converted to pixels for this screen.
            mLBanners.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(resources, 200)))
            mLBanners.isGuide(false)
            mLBanners.setAutoPlay(true)
            mLBanners.setVertical(false)
            mLBanners.setScrollDurtion(1000)
            mLBanners.setSelectIndicatorRes(R.drawable.shape_red_oval)
            mLBanners.setUnSelectUnIndicatorRes(R.drawable.shape_red_oval_s)
            mLBanners.setIndicatorBottomPadding(15)
            mLBanners.setIndicatorWidth(5)
            mLBanners.setHoriZontalTransitionEffect(TransitionEffect.Alpha)
            mLBanners.setDurtion(3000)
            mLBanners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID)
            // The adapter is given the screen width, and the addresses are passed along with it.
            mLBanners.setAdapter(UrlImgAdapter(this, scrnWidth), paths)
            // a tap on a page reaches the slider listener with the page's address (a video opens VideoActivity)
            mLBanners.setOnItemClickListener { _, data -> sliderClickListener.onSliderClick(TextSliderView(this).bundle(Bundle()).apply { bundle.putString("data", Constant.getPic(data)) }) }
            // The timer starts at once here and is restarted on each later onResume.
            mLBanners.startImageTimerTask()
            mLBanners.setCanLoop(true)
        }
    }

    private val sliderClickListener = object : BaseSliderView.OnSliderClickListener {
        // Only addresses containing ".mp4" open VideoActivity; taps on other pages do nothing.
        override fun onSliderClick(slider: BaseSliderView) {
            slider.bundle.getString("data")?.let {
                if (it.contains(".mp4")) {
                    val intent = Intent(this@RentDetailActivity, VideoActivity::class.java)
                    intent.putExtra("data", it)
                    start(intent)
                }
            }
        }
    }
}
