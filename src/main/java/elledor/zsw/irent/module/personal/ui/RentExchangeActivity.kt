/*
 * Lets the user file a rent-exchange application for one of their rooms. The MyRoomVo from the
 * "data" extra fills the address and area spinners. Each area choice asks ChangeRentPresenter for
 * that area's districts, which come back through showBaseList into the district spinner. initData
 * depends on room being set by initArgs and on mPresenter being created in initView. On commit,
 * onClick turns the spinners, text fields and optional picked date into a BaseModel and posts it
 * to the apply endpoint.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import butterknife.OnClick
import java.util.Date
import kotlinx.android.synthetic.main.activity_rent_exchange.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.util.common.CalendarUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimeListener
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimePicker
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.BaseVo
import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.module.personal.callback.BaseListContract
import elledor.zsw.irent.module.personal.presenter.ChangeRentPresenter
import elledor.zsw.irent.net.ApiRequest

class RentExchangeActivity : BaseMVPActivity<BaseListContract.Presenter>(), BaseListContract.View {

    /**
     * Null until initArgs finds the "data" extra.
     */
    private var room : MyRoomVo? = null
    override fun initArgs(intent: Intent) {
        if (intent.getSerializableExtra("data") != null)
            room = intent.getSerializableExtra("data") as MyRoomVo
    }

    override fun initView() {
        setContentView(R.layout.activity_rent_exchange)
        // initData calls getData and so mPresenter.load, so the presenter has to exist first.
        mPresenter = ChangeRentPresenter(this)
    }



    override fun initData() {
        mTitleBar.setTitle("换租申请")

        // maxDate is whatever CalendarUtil.getriqi returns for now and 30, while minDate keeps the
        // instant this activity object was built.
        selectedDate = Date()
        maxDate = CalendarUtil.getriqi(Date(), 30)
        var list  = ArrayList<String>()
        // room, its roomlist and area, and every address and name must be non-null here, or the !!
        // assertions throw. Spinner positions equal roomlist indices, which onClick uses to map
        // the selected address back to a roomid.
        room?.roomlist!!.forEach {
            list.add(it.address!!)
        }
        mNSAddress.attachDataSource(list)
        list  = ArrayList<String>()
        room?.area!!.forEach {
            list.add(it.name!!)
        }
        mNSArea.attachDataSource(list)
        // Each area selection replaces selectedArea with the area at that position and reloads
        // districts, so the district spinner follows the area spinner.
        mNSArea.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
                selectedArea = room?.area!![position].name!!
                getData(false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}
        })

        mEtName.setText(room?.truename)
        // Seeds selectedArea from the area spinner's current item and loads its districts once,
        // without waiting for the listener.
        selectedArea = mNSArea.getSelectedString()
        getData(false)
    }

    /**
     * Sends selectedArea as model.name to the district endpoint, passing silence straight through
     * to ApiRequest.
     */
    override fun getData(silence: Boolean) {
        var model = BaseModel()
        model.name = selectedArea
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/district", model, silence))
    }

    /**
     * Presenter callback with the districts of the requested area; it replaces the district
     * spinner's items with their names, each of which must be non-null.
     */
    override fun showBaseList(list : List<BaseVo>) {
        val names  = ArrayList<String>()
        list.forEach {
            names.add(it.name!!)
        }
        mNSDistrict.attachDataSource(names)
    }

    private var minDate : Date = Date()
    private var maxDate : Date = Date()
    private var selectedDate : Date = Date()
    /**
     * Becomes true only after the user confirms a date, and decides whether the application
     * carries an execution date.
     */
    private var executionSet : Boolean = false
    private var selectedArea = ""
    @OnClick(R.id.mBtnCommit, R.id.mTvDate)
    fun onClick(v : View) {
        when (v.id) {
            // Opens a date-only picker at the last chosen date, bounded by minDate and maxDate;
            // the result arrives in dateTimeListener.
            R.id.mTvDate -> {
                SlideDateTimePicker.Builder(supportFragmentManager)
                        .setListener(dateTimeListener)
                        .setInitialDate(selectedDate)
                        .setMinDate(minDate)
                        .setMaxDate(maxDate)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .setIndicatorColor(Color.parseColor("#990000"))
                        .setShowTime(false)
                        .build()
                        .show()
            }
            // Resolves the roomid from the address spinner's index. For example, with addresses
            // [A, B] and B selected, index 1 gives roomlist[1].roomid.
            R.id.mBtnCommit -> {
                val name = mEtName.text.toString().trim()
                val require = mEtRequire.text.toString().trim()
                val mark = mEtMark.text.toString().trim()
                val index = mNSAddress.selectedIndex
                // This lookup runs before the name check, so room must be set and the index must
                // lie within roomlist even when the name is blank.
                val roomid = room!!.roomlist!![index].roomid
                val time = CalendarUtil.getDateString(selectedDate, CalendarUtil.STR_FOMATER_DATA)
                if (StringUtils.isBlank(name)){
                    toast("请输入真实姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }
                var data = BaseModel()
                data.roomid = roomid
                data.name = name
                // Without a confirmed pick, execution stays unset even though time was formatted
                // from selectedDate, which still holds today's date.
                if (executionSet) {
                    data.execution = time
                }
                // RentReturnActivity posts to the same URL with type "1", so this "2" is what
                // tells the two requests apart.
                data.type = "2"
                data.request = require
                data.remark = mark
                // City and district are the spinners' displayed strings rather than ids.
                data.city = mNSArea.getSelectedString()
                data.district = mNSDistrict.getSelectedString()
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/apply", data))
            }
        }
    }

    private val dateTimeListener = object : SlideDateTimeListener {
        override fun onDateTimeSet(date: Date) {
            selectedDate = date
            mTvDate.text = CalendarUtil.getDateString(selectedDate, CalendarUtil.STR_FOMATER_DATA)
            executionSet = true
        }

        // Cancelling leaves selectedDate, the label and executionSet as they were.
        override fun onDateTimeCancel() {
        }
    }

}
