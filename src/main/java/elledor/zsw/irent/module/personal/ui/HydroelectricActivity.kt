/*
 * Lists hydropower records page by page, optionally filtered by start and end dates chosen in
 * SlideDateTimePicker dialogs. getData builds a BaseModel with the current page and any chosen
 * dates and passes it to HydroPresenter. showHydro appends the returned rows and advances the
 * page, and disLoading stops the swipe layout's spinners. The first load, search and
 * pull-to-refresh start again from page 1 with an empty adapter, while load-more requests the
 * current page. The picker listeners only store the date, show it and set the matching has-flag.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_hydroelectric.*
import elledor.zsw.baselibrary.util.common.CalendarUtil
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimeListener
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimePicker
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.HydroVo
import elledor.zsw.irent.module.personal.adapter.HydroelectricAdapter
import elledor.zsw.irent.module.personal.callback.HydroContract
import elledor.zsw.irent.module.personal.presenter.HydroPresenter
import elledor.zsw.irent.net.ApiRequest
import java.util.Date

class HydroelectricActivity:BaseMVPActivity<HydroContract.Presenter>(),OnLoadMoreListener,OnRefreshListener,HydroContract.View {
    private var adapter:HydroelectricAdapter?=null
    /**
     * These flags decide whether a date is sent at all. The default dates are only shown as the
     * pickers' starting values and are not used as filters until the user confirms a choice.
     */
    private var hasStartDate=false
    private var hasEndDate=false
    private var startDate=Date()
    private var endDate=Date()
    /**
     * Set when the activity is created, so it caps both pickers at that moment. minDate is
     * replaced in initData.
     */
    private var maxDate=Date()
    private var minDate=Date()
    private val startListener=StartDateListener()
    private val endListener=EndDateListener()
    /**
     * Next page to request, starting at 1. It advances only when a page returns rows, so after an
     * empty reply the next load-more asks for the same page again.
     */
    private var page=1

    override fun initArgs(intent: Intent?) {}

    override fun initView() {
        setContentView(R.layout.activity_hydroelectric)
        mPresenter=HydroPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("水电记录")
        adapter=HydroelectricAdapter(this)
        swipe_target.adapter=adapter
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // Seeds the start picker's initial date and the shared lower bound from
        // CalendarUtil.getriqi with offsets of -90 and -3650. Neither value reaches the request
        // until the user picks a date.
        startDate=CalendarUtil.getriqi(Date(),-90)
        minDate=CalendarUtil.getriqi(Date(),-3650)
        getData(false)
    }

    @OnClick(R.id.mTvEnd,R.id.mTvStart,R.id.mTvSearch)fun onClick(v:View){
        when(v.id){
            R.id.mTvStart->{
                SlideDateTimePicker.Builder(supportFragmentManager)
                        .setListener(startListener)
                        .setInitialDate(startDate)
                        .setMinDate(minDate)
                        .setMaxDate(maxDate)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .setIndicatorColor(Color.parseColor("#990000"))
                        .setShowTime(false)
                        .build()
                        .show()
            }
            R.id.mTvEnd->{
                SlideDateTimePicker.Builder(supportFragmentManager)
                        .setListener(endListener)
                        .setInitialDate(endDate)
                        .setMinDate(minDate)
                        .setMaxDate(maxDate)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .setIndicatorColor(Color.parseColor("#990000"))
                        .setShowTime(false)
                        .build()
                        .show()
            }
            R.id.mTvSearch->{
                // Same reset as onRefresh, except that it passes flush false, like the first load
                // in initData.
                adapter?.clear()
                page=1
                mSwipeToLoadLayout.isLoadMoreEnabled=true
                mSwipeToLoadLayout.isRefreshEnabled=true
                mRLHead.visibility=View.GONE
                getData(false)
            }
        }
    }

    /**
     * flush goes straight into ApiRequest: refresh and load-more pass true, while the first load
     * and search pass false.
     */
    override fun getData(flush: Boolean) {
        var baseModel=BaseModel()
        baseModel.page=page.toString()
        if (hasStartDate){
            baseModel.start_time=CalendarUtil.getDateString(startDate,CalendarUtil.STR_FOMATER_DATA)
        }
        if (hasEndDate){
            baseModel.end_time=CalendarUtil.getDateString(endDate,CalendarUtil.STR_FOMATER_DATA)
        }
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/hydropower",baseModel,flush))
    }

    override fun showHydro(hydros: List<HydroVo>) {
        // Example: page 1 returning 10 rows appends them and sets page to 2. An empty list on page
        // 1 shows mRLHead, while an empty list on a later page changes nothing.
        if (!hydros.isEmpty()){
            adapter?.addItems(hydros)
            mRLHead.visibility=View.GONE
            page++
        }else if (page==1){
            mRLHead.visibility=View.VISIBLE
        }
    }

    override fun disLoading() {
        // Clears both spinners, whichever one started the request.
        mSwipeToLoadLayout.isLoadingMore=false
        mSwipeToLoadLayout.isRefreshing=false
    }

    override fun onRefresh() {
        adapter?.clear()
        page=1
        mSwipeToLoadLayout.isLoadMoreEnabled=true
        mSwipeToLoadLayout.isRefreshEnabled=true
        mRLHead.visibility=View.GONE
        getData(true)
    }

    /**
     * Asks for the page left by the last non-empty showHydro and keeps the rows already loaded.
     */
    override fun onLoadMore() {
        getData(true)
    }

    inner class StartDateListener:SlideDateTimeListener{
        /**
         * Stores the date and sets hasStartDate, so the next getData sends start_time. It does not
         * reload by itself; the user must tap search or refresh.
         */
        override fun onDateTimeSet(date: Date) {
            startDate=date
            mTvStart.text= CalendarUtil.getDateString(startDate,CalendarUtil.STR_FOMATER_DATA)
            hasStartDate=true
        }

        override fun onDateTimeCancel() {}
    }

    inner class EndDateListener:SlideDateTimeListener{
        /**
         * Same as the start listener, but fills end_time for the next request.
         */
        override fun onDateTimeSet(date: Date) {
            endDate= date
            mTvEnd.text= CalendarUtil.getDateString(endDate,CalendarUtil.STR_FOMATER_DATA)
            hasEndDate=true
        }

        override fun onDateTimeCancel() {}
    }
}
