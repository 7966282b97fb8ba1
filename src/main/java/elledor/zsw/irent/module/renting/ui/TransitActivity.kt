/*
 * Shows a paged, sortable list of house listings below a header with a search box and three sort
 * tabs, with data loaded through the presenter. initData wires up the RecyclerView, item clicks
 * and swipe listeners, adds the header and asks for the first page. getData builds a request from
 * the filter fields and the current page, and the presenter answers through showHouseList and
 * disLoading. Every search or sort change goes through onRefresh, which clears the list and resets
 * page to 1 before reloading, while load-more reuses the current page. An empty reply marks the
 * end of the list: a footer is added and load-more stays disabled until the next refresh.
 */
package elledor.zsw.irent.module.renting.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import elledor.zsw.baselibrary.widget.image.DynamicHeightImageView
import elledor.zsw.baselibrary.widget.text.ClearEditText
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.module.main.adapter.RentMainAdapter
import elledor.zsw.irent.module.renting.contract.RoomListContract
import elledor.zsw.irent.module.renting.presenter.HouseSourcePresenter
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.irent.widget.TitleBar

/**
 * Serves as its own refresh and load-more listener and as the view the presenter reports back to.
 */
class TransitActivity : BaseMVPActivity<RoomListContract.RoomListPresenter>(),
        OnLoadMoreListener,
        OnRefreshListener, RoomListContract.RoomListView {
    /**
     * Reads nothing from the launching intent.
     */
    override fun initArgs(intent: Intent?) {
    }

    private var adapter: RentMainAdapter? = null
    var headerView: View? = null
    var searchEditText: ClearEditText? = null
    private var searchButton: TextView? = null
    private var topImage: DynamicHeightImageView? = null
    private var timeLayout: FrameLayout? = null
    var timeText: TextView? = null
    private var rentedLayout: FrameLayout? = null
    var rentedText: TextView? = null
    private var countLayout: FrameLayout? = null
    var countText: TextView? = null

    /**
     * Created lazily by getCachedView and maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun initView() {
        // The layout must be set before any getCachedView call, because every lookup runs
        // findViewById against this content.
        setContentView(R.layout.custom_recyclerview)
        // The presenter is created with this activity as its view, so it exists by the time
        // initData calls getData.
        mPresenter = HouseSourcePresenter(this)
    }

    override fun initData() {
        (getCachedView(R.id.mTitleBar) as TitleBar).setTitle("公交找房")
        // The adapter must exist before initHeaderView runs, because the header is attached
        // through adapter?.setHeaderView and would be skipped on a null adapter.
        adapter = RentMainAdapter()
        (getCachedView(R.id.swipe_target) as RecyclerView).addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        (getCachedView(R.id.swipe_target) as RecyclerView).layoutManager = LinearLayoutManager(this@TransitActivity)
        (getCachedView(R.id.swipe_target) as RecyclerView).adapter = adapter
        // Opens the detail screen for the tapped listing and passes its id under the "id" extra.
        adapter?.setOnItemClickListener({ adapter, view, position ->
            val vo = adapter.getItem(position) as HouseVo
            val intent = Intent(this@TransitActivity, RentDetailActivity::class.java)
            intent.putExtra("id", vo.id)
            start(intent)
        })
        (getCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout).setOnRefreshListener(this)
        (getCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout).setOnLoadMoreListener(this)
        initHeaderView()
        // The first load passes false for silence, with page still at 1.
        getData(false)
    }
    /**
     * These filter fields are sent with every request. Within this class only sortOrder and
     * keyword are ever assigned; areaId and townId stay empty unless set from outside.
     */
    var sortOrder = ""
    var areaId = ""
    var townId = ""
    var keyword = ""
    /**
     * The next page to request. It starts at 1, goes up only when a non-empty page arrives, and is
     * reset by onRefresh.
     */
    private var page = 1

    private fun initHeaderView() {
        headerView = layoutInflater.inflate(R.layout.view_transit, null)
        searchEditText = headerView?.findViewById(R.id.mEtSearch)
        searchButton = headerView?.findViewById(R.id.mTvSearch)
        topImage = headerView?.findViewById(R.id.mIvTop)
        timeLayout = headerView?.findViewById(R.id.mFLTime)
        timeText = headerView?.findViewById(R.id.mTvTime)
        rentedLayout = headerView?.findViewById(R.id.mFLRented)
        rentedText = headerView?.findViewById(R.id.mTvRented)
        countLayout = headerView?.findViewById(R.id.mFLCount)
        countText = headerView?.findViewById(R.id.mTvCount)
        topImage?.setHeightRatio(0.25)
        // All four header controls share one listener, which picks the action by view id.
        searchButton?.setOnClickListener(clickListener)
        timeLayout?.setOnClickListener(clickListener)
        rentedLayout?.setOnClickListener(clickListener)
        countLayout?.setOnClickListener(clickListener)
        adapter?.setHeaderView(headerView)
    }

    /**
     * Returns all three sort tabs to the grey down-arrow look and clears both sortOrder and
     * keyword. Choosing a sort tab therefore also drops any earlier search keyword.
     */
    fun resetSortState(){
        sortOrder = ""
        keyword = ""
        timeText?.setTextColor(resources.getColor(R.color.text_black2))
        timeText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down3, 0)
        rentedText?.setTextColor(resources.getColor(R.color.text_black2))
        rentedText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down3, 0)
        countText?.setTextColor(resources.getColor(R.color.text_black2))
        countText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down3, 0)
    }

    override fun getData(silence: Boolean) {
        // The page number is sent as a string, so page 3 goes out as "3".
        val model = BaseModel()
        // The city is read from SpUtil on each request rather than kept in a field.
        model.cityid = SpUtil.getAreaId()
        model.page = "$page"
        model.order = sortOrder
        model.areaid = areaId
        model.townid = townId
        model.keyword = keyword
        mPresenter.load(ApiRequest("https://www.rent-server.example/api//bus/index", false, model, silence))
    }

    /**
     * A non-empty list is appended, not swapped in, because onRefresh has already cleared the
     * adapter. For example, 10 items for page 1 are appended and page becomes 2, so the next
     * load-more asks for page 2. An empty reply adds the end footer instead.
     */
    override fun showHouseList(list: ArrayList<HouseVo>) {
        if (list.isNotEmpty()) {
            adapter?.addMoreData(list)
            page++
        } else {
            adapter?.addFooterView(SampleFooter(this@TransitActivity))
            //关掉加载更多
            (getCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)?.isLoadMoreEnabled = false
        }
    }

    /**
     * Stops both the load-more and the refresh indicators, whichever one started the request.
     */
    override fun disLoading() {
        (getCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout).isLoadingMore = false
        (getCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout).isRefreshing = false
    }

    /**
     * The list and footer are cleared and page reset before getData, so the reply lands in an
     * empty list starting at page 1. Load-more is re-enabled here because an empty page earlier
     * may have turned it off.
     */
    override fun onRefresh() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        page = 1
        (getCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout).isLoadMoreEnabled = true
        (getCachedView(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout).isRefreshEnabled = true
        getData(silence = true)
    }

    /**
     * Requests the current page value, which showHouseList has already moved past the last page
     * loaded.
     */
    override fun onLoadMore() {
        getData(true)
    }

    private val clickListener = View.OnClickListener {
        // Clicks are ignored while isFastClick is true.
        if (!isFastClick)
            when (it.id) {
                R.id.mTvSearch -> {
                    // Reloads only when the trimmed text differs from the current keyword, so
                    // tapping search twice with the same text loads once. After a sort tab has
                    // cleared the keyword, the same text reloads.
                    if (keyword != searchEditText?.text.toString().trim()) {
                        keyword = searchEditText?.text.toString().trim()
                        onRefresh()
                    }
                }
                //最新
                R.id.mFLTime -> {
                    // Resetting first means only the chosen tab ends up orange with an up arrow.
                    resetSortState()
                    sortOrder = "updatetime"
                    timeText?.setTextColor(resources.getColor(R.color.text_orange))
                    timeText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up3, 0)
                    onRefresh()
                }
                //租金
                R.id.mFLRented -> {
                    resetSortState()
                    sortOrder = "price"
                    rentedText?.setTextColor(resources.getColor(R.color.text_orange))
                    rentedText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up3, 0)
                    onRefresh()
                }
                //浏览量
                R.id.mFLCount -> {
                    resetSortState()
                    sortOrder = "browse"
                    countText?.setTextColor(resources.getColor(R.color.text_orange))
                    countText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_up3, 0)
                    onRefresh()
                }
            }
    }



    // Looks a view up once by id and caches it for later calls
    fun getCachedView(id: Int): View? {
        // The cache map is created on first use.
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            // A miss falls back to findViewById and stores the result, so later calls with the
            // same id skip the lookup.
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }
}
