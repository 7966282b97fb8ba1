/*
 * Drives the home screen: a RecyclerView whose header holds a banner slider, a search box, an area
 * label and shortcut icons, and whose body lists house, reservation and news sections. initData
 * builds the adapter, wires the swipe layout and header, then calls loadData, which sends an
 * ApiRequest for the stored area id through the presenter. showMainData later turns the MainVo
 * reply into banners and a flat list of typed rows. Clicks open activities, switch MainActivity
 * tabs or post EventBus events. An AreaVo event sets pendingRefresh, which onResume checks and
 * loadData clears.
 */
package elledor.zsw.irent.module.main.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.SliderLayout.Animations.NoAnimation
import elledor.zsw.baselibrary.view.SliderLayout.Indicators.PagerIndicator
import elledor.zsw.baselibrary.view.SliderLayout.SliderLayout
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.BaseSliderView
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.TextSliderView
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.common.HouseTypeEvent
import elledor.zsw.irent.entitys.common.SearchEvent
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.AreaVo
import elledor.zsw.irent.entitys.response.MainBannerVo
import elledor.zsw.irent.entitys.response.MainVo
import elledor.zsw.irent.module.common.ui.AreaActivity
import elledor.zsw.irent.module.main.adapter.MainAdapter
import elledor.zsw.irent.module.main.contract.IndexContract
import elledor.zsw.irent.module.main.presenter.IndexPresenterImpl
import elledor.zsw.irent.module.renting.ui.MapRentActivity
import elledor.zsw.irent.module.renting.ui.RentDetailActivity
import elledor.zsw.irent.module.renting.ui.TransitActivity
import elledor.zsw.irent.module.services.ui.CleaningActivity
import elledor.zsw.irent.module.services.ui.LockActivity
import elledor.zsw.irent.module.services.ui.SocialDetailActivity
import elledor.zsw.irent.module.services.ui.SocialLifeActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.test.TestMultipleDto
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.irent.widget.IconText

class HomeFragment : BaseMVPFragment<IndexContract.IndexPresenter>(), OnLoadMoreListener, OnRefreshListener, IndexContract.IndexView {

    private var adapter: MainAdapter? = null
    private var headView: View? = null
    private var footView: View? = null
    private var sliderLayout: SliderLayout? = null
    private var pagerIndicator: PagerIndicator? = null
    private var areaText: TextView? = null
    private var searchEdit: EditText? = null
    private var searchIcon: ImageView? = null
    private var mapRentIcon: IconText? = null
    private var houseTypeIcon: IconText? = null
    private var transitIcon: IconText? = null
    private var cleaningIcon: IconText? = null
    private var areaIcon: IconText? = null
    private var menuIcon: IconText? = null
    private var lockIcon: IconText? = null
    private var socialLifeIcon: IconText? = null
    /**
     * Set by an AreaVo event and cleared by each loadData call. While it is true, onResume posts
     * message 0 to the inherited handler with a one-second delay.
     */
    private var pendingRefresh: Boolean = false

    /**
     * Shared by all header icons and the area label, and branches on view id. The cleaning and
     * mIconText7 entries open their screens only when checkLogin(true) returns true. The areaIcon
     * and mIconText6 entries cast the host to MainActivity, so the fragment must be hosted there.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.mapRentIcon -> {
                    openActivity(MapRentActivity::class.java)
                }
                R.id.houseTypeIcon -> {
                    EventBus.getDefault().post(HouseTypeEvent(0))
                }
                R.id.transitIcon -> {
                    openActivity(TransitActivity::class.java)
                }
                R.id.cleaningIcon -> {
                    if (checkLogin(true))
                        openActivity(CleaningActivity::class.java)
                }
                R.id.areaIcon -> {
                    (activity as MainActivity).selectTab(3)
                }
                R.id.mIconText6 -> {
                    (activity as MainActivity).openStoreOrLogin()
                }

                R.id.areaText -> {
                    openActivity(AreaActivity::class.java)
                }

                R.id.mIconText7 -> {
                    if (checkLogin(true))
                        openActivity(LockActivity::class.java)
                }
                R.id.mIconText8 -> {
                    openActivity(SocialLifeActivity::class.java)
                }
            }
        }
    }

    /**
     * Reads back the MainBannerVo that showBanners stored under the "data" key in each slider's
     * bundle. A missing entry or a blank url makes the tap do nothing; otherwise the url is opened
     * with an ACTION_VIEW intent.
     */
    private val sliderClickListener = object : BaseSliderView.OnSliderClickListener {
        override fun onSliderClick(slider: BaseSliderView) {
            val data = slider.bundle.getSerializable("data")
            if (data != null) {
                val mainBannerVo = data as MainBannerVo
                if (!StringUtils.isBlank(mainBannerVo.url)) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(mainBannerVo.url)
                    startActivity(intent)
                }
            }
        }
    }

    private var pageNumber = 1
    private var pageSize = 15


    override fun initArgs(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.fragment_home)
        mPresenter = IndexPresenterImpl(this)
    }

    override fun initData() {
        // The adapter starts empty. setupHeaderViews must run after this line because it attaches
        // the header and footer to the adapter, and showMainData fills it later.
        adapter = MainAdapter(ArrayList())
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(activity)
        swipe_target.adapter = adapter
        // Routes a tap by the row's type. Discount and hot rows open RentDetailActivity with the
        // house or reservation id, and live rows open SocialDetailActivity with the news id. A
        // section head switches to tab 2. A MORE row posts HouseTypeEvent(1) when its title is
        // "house" and HouseTypeEvent(2) for any other title.
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val multipleDto: TestMultipleDto = this@HomeFragment.adapter?.getItem(position) as TestMultipleDto
                if (multipleDto.itemType == TestMultipleDto.DISCOUNTS) {
                    val intent = Intent(activity, RentDetailActivity::class.java)
                    intent.putExtra("id", multipleDto.house.id)
                    openActivity(intent)
                } else if (multipleDto.itemType == TestMultipleDto.HOT) {
                    val intent = Intent(activity, RentDetailActivity::class.java)
                    intent.putExtra("id", multipleDto.reservation.id)
                    openActivity(intent)
                } else if (multipleDto.itemType == TestMultipleDto.LIVE) {
                    val intent = Intent()
                    intent.setClass(activity, SocialDetailActivity::class.java)
                    intent.putExtra("id", multipleDto.news.id)
                    openActivity(intent)
                } else if (multipleDto.itemType == TestMultipleDto.HEAD) {
                    (activity as MainActivity).selectTab(2)
                } else if (multipleDto.itemType == TestMultipleDto.MORE) {
                    if ("house" == multipleDto.title) {
                        EventBus.getDefault().post(HouseTypeEvent(1))
                    } else {
                        EventBus.getDefault().post(HouseTypeEvent(2))
                    }
                }
            }
        })

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // Load-more starts disabled and onRefresh disables it again, so only pull-to-refresh
        // triggers a reload from the swipe layout.
        mSwipeToLoadLayout.isLoadMoreEnabled = false
        setupHeaderViews()
        // The first load passes false, so the request is built with its loading flag off.
        loadData(false)
    }

    /**
     * Inflates the list header and footer and wires up their views.
     */
    private fun setupHeaderViews() {
        headView = LayoutInflater.from(activity).inflate(R.layout.view_home_head, null)
        footView = LayoutInflater.from(activity).inflate(R.layout.view_home_foot, null)
        sliderLayout = headView?.findViewById<SliderLayout>(R.id.mSliderLayout)
        pagerIndicator = headView?.findViewById(R.id.mPagerIndicator)
        areaText = headView?.findViewById(R.id.areaText)
        searchEdit = headView?.findViewById(R.id.et_search_house)
        searchIcon = headView?.findViewById(R.id.mIvSearch)
        mapRentIcon = headView?.findViewById(R.id.mapRentIcon)
        houseTypeIcon = headView?.findViewById(R.id.houseTypeIcon)
        transitIcon = headView?.findViewById(R.id.transitIcon)
        cleaningIcon = headView?.findViewById(R.id.cleaningIcon)
        areaIcon = headView?.findViewById(R.id.areaIcon)
        menuIcon = headView?.findViewById(R.id.mIconText6)
        lockIcon = headView?.findViewById(R.id.mIconText7)
        socialLifeIcon = headView?.findViewById(R.id.mIconText8)

        // The slider height is 0.64 of the screen width, truncated to an int: a 1080-pixel screen
        // gives 691.2, so 691 pixels.
        val params = sliderLayout?.getLayoutParams()
        params?.height = (0.64 * getScreenWidth()).toInt()
        sliderLayout?.setLayoutParams(params)

        sliderLayout?.setCustomIndicator(pagerIndicator)
        sliderLayout?.setPresetTransformer(SliderLayout.Transformer.Stack)
        sliderLayout?.setCustomAnimation(NoAnimation())

        // The label starts from the stored area name; onEvent replaces it when a new AreaVo
        // arrives.
        areaText?.setText(SpUtil.getAreaName())
        areaText?.setOnClickListener(clickListener)
        mapRentIcon?.setOnClickListener(clickListener)
        houseTypeIcon?.setOnClickListener(clickListener)
        transitIcon?.setOnClickListener(clickListener)
        cleaningIcon?.setOnClickListener(clickListener)
        areaIcon?.setOnClickListener(clickListener)
        menuIcon?.setOnClickListener(clickListener)
        lockIcon?.setOnClickListener(clickListener)
        socialLifeIcon?.setOnClickListener(clickListener)

        adapter?.setHeaderView(headView)
        adapter?.setFooterView(footView)

        searchEdit?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                }
                // Returning false leaves the editor action unconsumed, so the default IME handling
                // still runs after the search.
                return false
            }
        })

        searchIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                performSearch()
            }
        })
    }

    /**
     * Posts the search keyword, or shakes the input when it is blank.
     */
    private fun performSearch() {
        // The keyword is trimmed before the blank check. Input made only of spaces therefore
        // counts as empty and triggers the toast and shake instead of a SearchEvent.
        val keyword = searchEdit?.text.toString().trim()
        if (StringUtils.isBlank(keyword)) {
            showToast("请输入搜索内容")
            YoYo.with(Techniques.Shake).playOn(searchEdit)
        } else {
            EventBus.getDefault().post(SearchEvent(keyword))
            hideKeyboard()
        }
    }

    /**
     * Flattens the reply into one list. Each non-null section adds a HEAD row and one row per
     * entry; house and reservation also add a trailing MORE row, whose title the item click uses
     * to pick the event. For example, three houses and no other sections give five rows: head,
     * three DISCOUNTS, MORE. A null section adds nothing, while an empty non-null one still adds
     * its head and any MORE row.
     */
    override fun showMainData(data: MainVo) {
        showBanners(data.carousel)
        //房源新闻
        val multipleDtoList = ArrayList<TestMultipleDto>()
        if (data.house != null) {
            val headTitle = TestMultipleDto(TestMultipleDto.HEAD, "限时特惠房源")
            multipleDtoList.add(headTitle)
            for (houseVo in data.house!!) {
                val multipleDto = TestMultipleDto(TestMultipleDto.DISCOUNTS, houseVo)
                multipleDtoList.add(multipleDto)
            }
            val multipleDto: TestMultipleDto = TestMultipleDto(TestMultipleDto.MORE, "house")
            multipleDtoList.add(multipleDto)
        }

        //预约新闻
        if (data.reservation != null) {
            val headTitle = TestMultipleDto(TestMultipleDto.HEAD, "火爆预约房源")
            multipleDtoList.add(headTitle)
            for (reservationVo in data.reservation!!) {
                val multipleDto = TestMultipleDto(TestMultipleDto.HOT, reservationVo)
                multipleDtoList.add(multipleDto)
            }
            val multipleDto = TestMultipleDto(TestMultipleDto.MORE, "reservation")
            multipleDtoList.add(multipleDto)
        }

        //社区新闻
        if (data.news != null) {
            val headTitle = TestMultipleDto(TestMultipleDto.HEAD, "社区生活")
            multipleDtoList.add(headTitle)
            for (communityVo in data.news!!) {
                val multipleDto = TestMultipleDto(TestMultipleDto.LIVE, communityVo)
                multipleDtoList.add(multipleDto)
            }
        }
        // setData replaces the whole list, so a reload does not append to old rows.
        adapter?.setData(multipleDtoList)
    }

    override fun onResume() {
        // Auto-cycling only starts with two or more banners, matching the rule in showBanners.
        sliderLayout?.run {
            if (sliderCount > 1) {
                startAutoCycle()
            }
        }
        if (pendingRefresh) {
            // The delayed message goes to the handler inherited from the base fragment. onDestroy
            // removes message 0, so it cannot arrive after the fragment is destroyed.
            handler.sendEmptyMessageDelayed(0, 1000)
        }
        super.onResume()
    }

    override fun onPause() {
        // Cycling stops while the fragment is paused and restarts in onResume when there is more
        // than one banner.
        sliderLayout?.stopAutoCycle()
        super.onPause()
    }

    override fun onDestroy() {
        sliderLayout?.removeAllSliders()
        handler.removeMessages(0)
        super.onDestroy()
    }


    private fun showBanners(mainBannerVos: List<MainBannerVo>?) {
        // Existing sliders are dropped first, so repeated replies do not stack duplicate banners.
        // A null list leaves the slider empty and its cycling state unchanged.
        sliderLayout?.let { it.removeAllSliders() }
        if (mainBannerVos != null) {
            for (mainBannerVo in mainBannerVos) {
                val sliderView = TextSliderView(getActivity())
                sliderView.description("")
                        .image(Constant.getPic(mainBannerVo.car_img))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(sliderClickListener)
                        .error(R.mipmap.i_error)
                        .empty(R.mipmap.i_picture)
                        .errorDisappear(false)
                // Each slider gets a fresh bundle carrying its own MainBannerVo, which
                // sliderClickListener reads back on tap.
                sliderView.bundle(Bundle())
                sliderView.bundle.putSerializable("data", mainBannerVo)
                sliderLayout?.let { it.addSlider(sliderView) }
            }
            // One banner or none stops cycling; two or more start it.
            sliderLayout?.let {
                if (it.sliderCount > 1) {
                    it.startAutoCycle()
                } else {
                    it.stopAutoCycle()
                }
            }
        }
    }

    override fun loadData(showLoading: Boolean) {
        val baseModel = BaseModel()
        // The request is scoped to the area id stored by SpUtil, so an area change only affects
        // results once loadData runs again.
        baseModel.areaid = SpUtil.getAreaId()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/index/index", false, baseModel, showLoading).setType(0x100000))
        // The flag is cleared as soon as the request is sent, not when the reply arrives.
        pendingRefresh = false
    }

    override fun disLoading() {
        // Both indicators are reset because the request may have come from either swipe gesture.
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Old rows are cleared before the request, so the list stays empty until showMainData
        // delivers new data.
        adapter?.clear()
        pageNumber = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = false
        mSwipeToLoadLayout.isRefreshEnabled = true
        loadData(true)
    }

    override fun onLoadMore() {
        // loadData takes no page arguments, so load-more sends the same request as a refresh.
        loadData(true)
    }

    /**
     * Receives AreaVo events through EventBus. It updates the label and sets pendingRefresh but
     * does not call loadData itself; onResume acts on the flag.
     */
    @Subscribe
    fun onEvent(event: AreaVo) {
        pendingRefresh = true
        areaText?.setText(event.name)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
