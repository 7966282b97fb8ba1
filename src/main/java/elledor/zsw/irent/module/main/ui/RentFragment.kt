/*
 * Shows a paged list of rental houses that can be narrowed by a five-tab drop-down menu (area,
 * price, house type, check-in time, reserve state), a search keyword and the chosen city. Every
 * filter change writes a string field and calls onRefresh. That resets to page 1 and calls
 * requestHouses, which packs all filter fields into a BaseModel and sends it through the
 * presenter. The presenter answers through showHouseList, which appends rows and advances
 * pageNumber, or shows an empty header or a no-more footer, and through disLoading, which stops
 * the spinners. EventBus handlers change the city, rebuild the filter options, set the keyword or
 * pick a reserve option. initDropDownMenu must run before anything that touches the adapters or
 * list views.
 */
package elledor.zsw.irent.module.main.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import butterknife.OnClick

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe

import elledor.zsw.baselibrary.util.common.EditTextUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.DropDownMenu.DropDownMenu
import elledor.zsw.baselibrary.view.DropDownMenu.ListDropDownAdapter
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.common.HouseTypeEvent
import elledor.zsw.irent.entitys.common.SearchEvent
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.AreaVo
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.module.common.ui.AreaActivity
import elledor.zsw.irent.module.main.adapter.RentMainAdapter
import elledor.zsw.irent.module.main.contract.HouseListContract
import elledor.zsw.irent.module.main.presenter.HouseListPresenterImpl
import elledor.zsw.irent.module.renting.ui.MapRentActivity
import elledor.zsw.irent.module.renting.ui.RentDetailActivity
import elledor.zsw.irent.module.renting.ui.TransitActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.SpUtil

/**
 * Acts as the presenter's view, so house results come back into showHouseList. It also listens to
 * the swipe layout, which calls onRefresh on pull-down and onLoadMore on pull-up.
 */
class RentFragment : BaseMVPFragment<HouseListContract.HouseListPresenter>(), OnLoadMoreListener,
	OnRefreshListener, HouseListContract.HouseListView {
	private var priceDialog: Dialog? = null
	private var minPriceEdit: EditText? = null
	private var maxPriceEdit: EditText? = null
	/**
	 * Set by the city-change event and cleared by every requestHouses call; onResume and
	 * onHiddenChanged reload the list only while it is true.
	 */
	private var needRefresh = false
	private var houseAdapter: RentMainAdapter? = null
	private var contentView: View? = null
	private var recyclerView: RecyclerView? = null
	private var swipeLayout: SwipeToLoadLayout? = null
	/**
	 * Comes from the "type" argument; 0 means a plain first load, 1 or 2 starts with that reserve
	 * option selected.
	 */
	private var initialTab = 0
	private var areaAdapter: ListDropDownAdapter? = null
	private var houseTypeAdapter: ListDropDownAdapter? = null
	private var areaListView: ListView? = null
	private var priceListView: ListView? = null
	private var houseTypeListView: ListView? = null
	private var checkTimeListView: ListView? = null
	private var reserveListView: ListView? = null
	
	/**
	 * The order of these titles matches the order of dropDownViews and the tab index (0 to 4) that
	 * each list's click handler passes to changeSelect.
	 */
	private var tabTitles = arrayListOf("区域 ", "房价 ", "房型类型 ", "房源状态 ", "更多 ")
	
	private var areaNames = ArrayList<String>()
	/**
	 * Runs parallel to areaNames: index 0 pairs "全部" with an empty id, which sends no area filter.
	 */
	private var areaIds = ArrayList<String>()
	
	/**
	 * The price click handler maps each position to a fixed range; the last label opens the
	 * custom-price dialog instead.
	 */
	private var priceLabels = arrayListOf("全部", "800及以下", "800-1500", "1500-2500", "2500以上", "自定义")
	
	private val roomCounts = arrayListOf("", "1", "2", "3", "4", "5")
	
	private var houseTypeNames = ArrayList<String>()
	private var houseTypeIds = ArrayList<String>()
	
	private var checkTimeLabels = arrayListOf("全部", "立刻入住", "1周以内", "2周以内", "3周以内", "4周以内")
	/**
	 * Runs parallel to checkTimeLabels, so position 1 sends "5" and position 2 sends "1"; position
	 * 0 sends an empty value.
	 */
	private var checkTimeValues = arrayListOf("", "5", "1", "2", "3", "4")
	
	private var reserveLabels = arrayListOf("全部", "非预约房", "预约房")
	/**
	 * Runs parallel to reserveLabels; applyReserveFilter sets these same strings directly by
	 * position.
	 */
	private var reserveValues = arrayListOf("", "1", "2")
	
	
	/**
	 * Filled in tab order by initDropDownMenu and handed to DropDownMenu together with tabTitles.
	 */
	private val dropDownViews = ArrayList<View>()
	
	/**
	 * Filter fields are sent as they stand by requestHouses, where an empty string leaves that
	 * filter out.
	 */
	private var order = ""
	var minPrice = ""
	var maxPrice = ""
	var areaId = ""
	var metroId = ""
	private var reserveType = ""
	var houseTypeId = ""
	var checkTime = ""
	var keyword = ""
	/**
	 * One-based page to request next; it advances only after a non-empty page arrives and goes
	 * back to 1 in onRefresh.
	 */
	private var pageNumber = 1
	
	/**
	 * getInt never returns null, so initialTab is always overwritten, with 0 when "type" is
	 * missing.
	 */
	override fun initArgs(bundle: Bundle?) {
		bundle?.getString("keyword")?.let { keyword = it }
		bundle?.getInt("type", 0)?.let { initialTab = it }
	}
	
	override fun initView(bundle: Bundle?) {
		setContentLayout(R.layout.fragment_rent)
		mPresenter = HouseListPresenterImpl(this)
	}
	
	/**
	 * The menu is built first because applyReserveFilter needs reserveListView and
	 * loadFilterOptions fills the adapters it creates.
	 */
	override fun initData() {
		initDropDownMenu()
		if (initialTab == 0) {
			requestHouses(false)
		} else {
			applyReserveFilter(initialTab)
		}
		loadFilterOptions()
		view?.findViewById<TextView>(R.id.mTvCity)?.text = SpUtil.getAreaName()
		view!!.findViewById<EditText>(R.id.mEtSearch).setText(keyword)
		view?.findViewById<EditText>(R.id.mEtSearch)
			?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
				override fun onEditorAction(
					textView: TextView,
					actionId: Int,
					keyEvent: KeyEvent?
				): Boolean {
					// Only the IME search action triggers a reload, using the trimmed box text.
					// Returning false leaves the event unconsumed for the editor's default
					// handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						keyword = view?.findViewById<EditText>(R.id.mEtSearch)?.text.toString().trim()
						onRefresh()//重新加载
						hideKeyboard()
					}
					return false
				}
			})
		
	}
	
	@OnClick(R.id.mTvCity, R.id.mIvMap, R.id.mIvTransit)
	fun onClick(view: View) {
		when (view.id) {
			R.id.mTvCity -> openActivity(AreaActivity::class.java)
			R.id.mIvMap -> openActivity(MapRentActivity::class.java)
			R.id.mIvTransit -> openActivity(TransitActivity::class.java)
		}
	}
	
	/**
	 * The houseAdapter check skips the reload before initDropDownMenu has built the list.
	 */
	override fun onResume() {
		if (houseAdapter != null && needRefresh) {
			onRefresh()
		}
		super.onResume()
	}
	
	override fun onHiddenChanged(hidden: Boolean) {
		if (!hidden && houseAdapter != null && needRefresh) {
			onRefresh()
		}
		super.onHiddenChanged(hidden)
	}
	
	/**
	 * Rebuilds the area and house-type name/id lists from cached base data and puts "全部" with an
	 * empty id at index 0. When the cache has no entry, the method requests that data from the
	 * server and meanwhile shows only "全部". onEvent(String) later rebuilds the lists from the same
	 * cache.
	 */
	fun loadFilterOptions() {
		val vo = SpUtil.getBaseData()
		
		areaNames = ArrayList()
		areaIds = ArrayList()
		houseTypeNames = ArrayList()
		houseTypeIds = ArrayList()
		
		if (vo.areas != null) {
			vo.areas?.forEach { areaVo ->
				areaNames.add(areaVo.getName())
				areaIds.add(areaVo.getId())
			}
			areaNames.add(0, "全部")
			areaIds.add(0, "")
			if (areaAdapter != null) {
				areaAdapter!!.setData(areaNames)
				areaAdapter!!.setCheckItem(0)
			}
		} else {
			mPresenter.load(
				ApiRequest("https://www.rent-server.example/api/index/getarea", false, BaseModel(), true).setType(1048576)
					.setEnd("?areaid=" + SpUtil.getAreaId())
			)
			areaNames.add("全部")
			areaIds.add("")
			if (areaAdapter != null) {
				areaAdapter!!.setData(areaNames)
				areaAdapter!!.setCheckItem(0)
			}
		}
		
		if (vo.houseType != null) {
			vo.houseType?.forEach { dataStringVo ->
				houseTypeNames.add(dataStringVo.name!!)
				houseTypeIds.add(dataStringVo.id!!)
			}
			houseTypeNames.add(0, "全部")
			houseTypeIds.add(0, "")
			if (houseTypeAdapter != null) {
				houseTypeAdapter!!.setData(houseTypeNames)
				houseTypeAdapter!!.setCheckItem(0)
			}
		} else {
			mPresenter.load(
				ApiRequest("https://www.rent-server.example/api/house/getHouseType", false, BaseModel(), true).setShowError(false)
			)
			houseTypeNames.add("全部")
			houseTypeIds.add("")
			if (houseTypeAdapter != null) {
				houseTypeAdapter!!.setData(houseTypeNames)
				houseTypeAdapter!!.setCheckItem(0)
			}
		}
		if (areaAdapter != null) {
			areaAdapter!!.setData(areaNames)
		}
		if (houseTypeAdapter != null) {
			houseTypeAdapter!!.setData(houseTypeNames)
		}
	}
	
	/**
	 * Builds one ListView per tab in tab order, each with its own click handler that writes a
	 * filter field and reloads. It then inflates the recycler and swipe layout as the menu's
	 * content and passes all of it to DropDownMenu.
	 */
	private fun initDropDownMenu() {
		areaListView = ListView(activity)
		areaListView!!.dividerHeight = 1
		areaListView!!.divider = ColorDrawable(resources.getColor(R.color.line))
		areaAdapter = ListDropDownAdapter(activity, areaNames)
		areaListView!!.adapter = (areaAdapter)
		areaListView!!.onItemClickListener = (object : AdapterView.OnItemClickListener {
			override fun onItemClick(parent: AdapterView<*>, itemView: View, position: Int, id: Long) {
				areaAdapter?.setCheckItem(position)
				// Restores the tab title, and changeSelect receives whether the "全部" row (position
				// 0) was picked.
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).setTabText(tabTitles[0])
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu)
					.changeSelect(0, position == 0)
				// Reads the current areaIds field, so it sees the lists that loadFilterOptions or
				// the area event swapped in.
				areaId = areaIds[position]
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).closeMenu()
				onRefresh()//重新加载
			}
		})
		dropDownViews.add(areaListView!!)
		
		priceListView = ListView(activity)
		priceListView!!.dividerHeight = 1
		priceListView!!.divider = ColorDrawable(resources.getColor(R.color.line))
		val priceAdapter = ListDropDownAdapter(activity, priceLabels)
		priceListView!!.adapter = priceAdapter
		priceListView!!.onItemClickListener = (object : AdapterView.OnItemClickListener {
			override fun onItemClick(parent: AdapterView<*>, itemView: View, position: Int, id: Long) {
				priceAdapter.setCheckItem(position)
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).setTabText(tabTitles[1])
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu)
					.changeSelect(1, position == 0)
				
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).closeMenu()
				// Position 2 gives minPrice "800" and maxPrice "1500". Position 4 leaves maxPrice
				// empty, so there is no upper bound. Position 5 does not reload here, because the
				// dialog's confirm button does.
				if (position == 0) {
					minPrice = ""
					maxPrice = ""
					onRefresh()//重新加载
				} else if (position == 1) {
					minPrice = "0"
					maxPrice = "800"
					onRefresh()//重新加载
				} else if (position == 2) {
					minPrice = "800"
					maxPrice = "1500"
					onRefresh()//重新加载
				} else if (position == 3) {
					minPrice = "1500"
					maxPrice = "2500"
					onRefresh()//重新加载
				} else if (position == 4) {
					minPrice = "2500"
					maxPrice = ""
					onRefresh()//重新加载
				} else if (position == 5) {
					showPriceDialog()
				}
			}
		})
		dropDownViews.add(priceListView!!)
		
		houseTypeListView = ListView(activity)
		houseTypeListView!!.dividerHeight = 1
		houseTypeListView!!.divider = ColorDrawable(resources.getColor(R.color.line))
		houseTypeAdapter = ListDropDownAdapter(activity, houseTypeNames)
		houseTypeListView!!.adapter = houseTypeAdapter
		houseTypeListView!!.onItemClickListener = (object : AdapterView.OnItemClickListener {
			override fun onItemClick(parent: AdapterView<*>, itemView: View, position: Int, id: Long) {
				houseTypeAdapter?.setCheckItem(position)
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).setTabText(tabTitles[2])
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu)
					.changeSelect(2, position == 0)
				houseTypeId = houseTypeIds[position]
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).closeMenu()
				onRefresh()//重新加载
			}
		})
		dropDownViews.add(houseTypeListView!!)
		
		checkTimeListView = ListView(activity)
		checkTimeListView?.dividerHeight = 1
		checkTimeListView?.divider = ColorDrawable(resources.getColor(R.color.line))
		val checkTimeAdapter = ListDropDownAdapter(activity, checkTimeLabels)
		checkTimeListView!!.adapter = checkTimeAdapter
		checkTimeListView!!.onItemClickListener =
			(object : AdapterView.OnItemClickListener {
				override fun onItemClick(
					parent: AdapterView<*>,
					itemView: View,
					position: Int,
					id: Long
				) {
					checkTimeAdapter.setCheckItem(position)
					view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).setTabText(tabTitles[3])
					view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu)
						.changeSelect(3, position == 0)
					checkTime = checkTimeValues[position]
					view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).closeMenu()
					onRefresh()//重新加载
				}
			})
		dropDownViews.add(checkTimeListView!!)
		
		reserveListView = ListView(activity)
		reserveListView!!.dividerHeight = 1
		reserveListView!!.divider = ColorDrawable(resources.getColor(R.color.line))
		val reserveAdapter = ListDropDownAdapter(activity, reserveLabels)
		reserveListView!!.adapter = reserveAdapter
		reserveListView!!.onItemClickListener =
			(object : AdapterView.OnItemClickListener {
				override fun onItemClick(
					parent: AdapterView<*>,
					view: View,
					position: Int,
					id: Long
				) {
					// Shares applyReserveFilter with the initial tab argument and HouseTypeEvent,
					// so all three set the reserve filter the same way.
					applyReserveFilter(position)
				}
			})
		dropDownViews.add(reserveListView!!)
		
		contentView = LayoutInflater.from(activity).inflate(R.layout.view_recycler, null)
		recyclerView = contentView?.findViewById(R.id.recyclerView)
		swipeLayout = contentView?.findViewById(R.id.swipeToLoadLayout)
		houseAdapter = RentMainAdapter()
		// Opens the detail screen with the tapped house's id as the "id" extra.
		houseAdapter?.setOnItemClickListener { adapter, view, position ->
			val vo = adapter.getItem(position) as HouseVo
			val intent = Intent(activity, RentDetailActivity::class.java)
			intent.putExtra("id", vo.id)
			openActivity(intent)
		}
		recyclerView?.adapter = houseAdapter
		recyclerView?.itemAnimator = DefaultItemAnimator()
		recyclerView?.addItemDecoration(
			DividerItemDecoration(
				activity,
				LinearLayout.VERTICAL,
				R.color.transparent, 1, true
			)
		)
		recyclerView?.layoutManager = LinearLayoutManager(activity)
		
		// Once scrolling stops and the list cannot move further down, the layout is put into its
		// loading-more state, just as a pull-up would.
		recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				// 当不滚动时
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// 已滚动到底部时加载更多
					if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
						swipeLayout?.isLoadingMore = (true)
					}
				}
			}
		})
		swipeLayout?.setOnRefreshListener(this)
		swipeLayout?.setOnLoadMoreListener(this)
		view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu)
			.setDropDownMenu(tabTitles, dropDownViews, contentView)
	}
	
	/**
	 * Marks the row, flags tab 4, sets reserveType and reloads. Position 1 gives "1" and position
	 * 2 gives "2", while 0 clears the filter. Any other value leaves reserveType as it was.
	 */
	private fun applyReserveFilter(position: Int) {
		(reserveListView?.adapter as ListDropDownAdapter).setCheckItem(position)
		view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).changeSelect(4, position == 0)
		if (position == 0) {
			reserveType = ""
		} else if (position == 1) {
			reserveType = "1"
		} else if (position == 2) {
			reserveType = "2"
			
		}
		view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).closeMenu()
		onRefresh()//重新加载
	}
	
	/**
	 * Clears needRefresh, then copies the city and user id from SpUtil plus every filter field and
	 * the current page into the request. isDialog goes to ApiRequest as its fourth argument: the
	 * first load passes false, refresh and load-more pass true.
	 */
	fun requestHouses(isDialog: Boolean) {
		needRefresh = false
		val baseModel = BaseModel()
		baseModel.cityid = SpUtil.getAreaId()
		baseModel.userid = SpUtil.getUserId()
		baseModel.page = pageNumber.toString()
		baseModel.order = order
		baseModel.minp = minPrice
		baseModel.maxp = maxPrice
		
		
		baseModel.areaid = areaId
		baseModel.metroid = metroId
		baseModel.is_re = reserveType
		baseModel.typeid = houseTypeId
		baseModel.checktime = checkTime
		baseModel.keyword = keyword
		mPresenter.load(
			ApiRequest(
				"https://www.rent-server.example/api/House/index",
				false,
				baseModel,
				isDialog
			)
		)
	}
	
	/**
	 * With 20 houses on page 1, the rows are appended and pageNumber becomes 2, so the next
	 * load-more asks for page 2.
	 */
	override fun showHouseList(houseList: ArrayList<HouseVo>) {
		if (houseList.isNotEmpty()) {
			houseAdapter?.addMoreData(houseList)
			pageNumber++
		} else {
			// An empty first page means no results at all, so a header the size of the recycler
			// fills the list and load-more is turned off.
			if (pageNumber == 1) {
				houseAdapter?.addHeaderView(
					SampleHeader(
						activity,
						recyclerView?.width!!,
						recyclerView?.height!!
					)
				)
				swipeLayout?.isLoadMoreEnabled = (false)
			} else {
				// An empty later page means the end was reached, so a footer is added and
				// load-more is turned off until the next onRefresh.
				if (houseAdapter != null) {
					houseAdapter?.addFooterView(SampleFooter(activity))
				}
				//无更多数据
				swipeLayout?.isLoadMoreEnabled = (false)
				
			}
		}
	}
	
	/**
	 * Stops both the refresh and load-more spinners.
	 */
	override fun disLoading() {
		swipeLayout?.isLoadingMore = (false)
		swipeLayout?.isRefreshing = (false)
	}
	
	override fun onLoadMore() {
		requestHouses(true)
	}
	
	/**
	 * Steps run in this order: clear old rows, restart at page 1, turn load-more back on after an
	 * earlier empty page, remove leftover header and footer, and only then request.
	 */
	override fun onRefresh() {
		houseAdapter?.clear()
		pageNumber = 1
		swipeLayout?.isLoadMoreEnabled = (true)
		swipeLayout?.isRefreshEnabled = (true)
		houseAdapter?.removeAllFooterView()
		houseAdapter?.removeAllHeaderView()
		requestHouses(true)
	}
	
	/**
	 * The dialog is built once and reused. Each call refills both fields from the current minPrice
	 * and maxPrice before showing it.
	 */
	private fun showPriceDialog() {
		if (priceDialog == null) {
			priceDialog = Dialog(activity, R.style.dialog)
			priceDialog!!.setContentView(R.layout.dialog_rent_price)
			priceDialog!!.setCanceledOnTouchOutside(false)
			// 获取屏幕高宽
			val display = activity!!.window.windowManager.defaultDisplay
			// 调整dialog背景大小
			val params = priceDialog!!.window!!.attributes
			// The dialog width is 80% of the screen width, for example 1080 px gives 864.
			params.width = (display.width * 0.8f).toInt()//设置宽度
			priceDialog!!.window!!.attributes = params
			
			minPriceEdit = priceDialog!!.findViewById<EditText>(R.id.dEtMin)
			maxPriceEdit = priceDialog!!.findViewById<EditText>(R.id.dEtMax)
			EditTextUtil.setPriceNo0(minPriceEdit)
			EditTextUtil.setPriceNo0(maxPriceEdit)
			priceDialog!!.findViewById<TextView>(R.id.dTvConfirm)
				?.setOnClickListener(object : View.OnClickListener {
					override fun onClick(v: View?) {
						minPrice = minPriceEdit?.text.toString().trim()
						maxPrice = maxPriceEdit?.text.toString().trim()
						// -1 marks a blank bound. BigDecimal.intValueExact throws
						// ArithmeticException for a value with a fractional part or outside Int
						// range.
						var min = -1
						var max = -1
						if (!StringUtils.isBlank(minPrice)) {
							min = (BigDecimal(minPrice).intValueExact())
						}
						if (!StringUtils.isBlank(maxPrice)) {
							max = (BigDecimal(maxPrice).intValueExact())
						}
						// Swaps the bounds only when both are given and reversed: min "3000" with
						// max "1000" becomes minPrice "1000" and maxPrice "3000".
						if (min >= 0 && max >= 0 && min > max) {
							//互换位置
							val temp = min
							minPrice = max.toString()
							maxPrice = temp.toString()
						}
						onRefresh()//重新加载
						priceDialog?.dismiss()
					}
				})
		}
		minPriceEdit?.setText(minPrice)
		maxPriceEdit?.setText(maxPrice)
		priceDialog?.show()
	}
	
	/**
	 * A city change only updates the label and sets needRefresh, so the list reloads on the next
	 * resume or unhide instead of right away.
	 */
	@Subscribe
	fun onEvent(areaEvent: AreaVo) {
		needRefresh = true
		view?.findViewById<TextView>(R.id.mTvCity)?.text=(areaEvent.getName())
	}
	
	/**
	 * "BaseHouseArea" rebuilds the area options only when the cache has areas, and resets areaId
	 * to unfiltered. "BaseHouseType" always rebuilds the house-type options, leaving just "全部"
	 * when the cache has none. Each case then calls setTabTextCommon with its own index.
	 */
	@Subscribe
	fun onEvent(refresh: String) {
		if ("BaseHouseArea" == refresh) {
			val vo = SpUtil.getBaseData()
			
			if (vo.areas != null) {
				areaNames = ArrayList()
				areaIds = ArrayList()
				vo.areas?.forEach { areaVo ->
					areaNames.add(areaVo.getName())
					areaIds.add(areaVo.getId())
				}
				areaNames.add(0, "全部")
				areaIds.add(0, "")
				areaId = ""
				if (areaAdapter != null) {
					areaAdapter!!.setData(areaNames)
					areaAdapter!!.setCheckItem(0)
				}
				view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).setTabTextCommon(1)
			}
		} else if ("BaseHouseType" == refresh) {
			val vo = SpUtil.getBaseData()
			houseTypeNames = ArrayList()
			houseTypeIds = ArrayList()
			if ( vo.houseType != null) {
				vo.houseType?.forEach { dataStringVo ->
					houseTypeNames.add(dataStringVo.name!!)
					houseTypeIds.add(dataStringVo.id!!)
				}
			}
			houseTypeNames.add(0, "全部")
			houseTypeIds.add(0, "")
			if (houseTypeAdapter != null) {
				houseTypeAdapter!!.setData(houseTypeNames)
				houseTypeAdapter!!.setCheckItem(0)
			}
			view!!.findViewById<DropDownMenu>(R.id.mDropDownMenu).setTabTextCommon(3)
		}
	}
	
	/**
	 * Puts the event's keyword into the search box and reloads at once.
	 */
	@Subscribe
	fun onEvent(event: SearchEvent) {
		keyword = event.getKeyword()
		view!!.findViewById<EditText>(R.id.mEtSearch).setText(keyword)
		onRefresh()
	}

	
	/**
	 * Uses the event's type as a position in the reserve list.
	 */
	@Subscribe
	fun onEvent(event: HouseTypeEvent) {
		applyReserveFilter(event.getType())
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
}
