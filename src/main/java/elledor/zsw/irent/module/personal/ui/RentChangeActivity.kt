/*
 * Runs a sublet application screen for a MyRoomVo passed under the "data" extra. initData fills
 * the address spinner from the room list and sets the date window, the date picker writes the
 * chosen date back through DateTimeListener, and the apply click turns the selected address, name,
 * requirement, remark and optional date into a BaseModel sent through SubletApplyPresenter.
 * Spinner positions and room list positions must line up, since the room id is looked up by the
 * spinner's selected index.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.graphics.Color
import android.view.View

import butterknife.OnClick

import kotlinx.android.synthetic.main.activity_rent_change.*

import org.jetbrains.anko.toast

import java.util.ArrayList
import java.util.Date

import elledor.zsw.baselibrary.util.common.CalendarUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimeListener
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimePicker
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.module.personal.callback.SubletApplyContract
import elledor.zsw.irent.module.personal.presenter.SubletApplyPresenter
import elledor.zsw.irent.net.ApiRequest

class RentChangeActivity : BaseMVPActivity<SubletApplyContract.Presenter>(), SubletApplyContract.View {

    /**
     * Stays null when the intent has no "data" extra; initData and the apply click both
     * dereference it with !!, so they throw in that case.
     */
    private var room: MyRoomVo? = null

    /**
     * Set only by DateTimeListener; until the user picks a date no execution date is sent.
     */
    private var executionChosen = false
    /**
     * Taken when the activity object is built, so the picker's lower bound is that moment, not
     * when the picker opens.
     */
    private var minDate = Date()
    private var maxDate = Date()
    private var selectedDate = Date()

    override fun initArgs(intent: Intent) {
        if (intent.getSerializableExtra("data") != null) {
            room = intent.getSerializableExtra("data") as MyRoomVo
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_rent_change)
        mPresenter = SubletApplyPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("转租申请")
        selectedDate = Date()
        // maxDate is computed by CalendarUtil.getriqi from now and 30; with minDate it bounds the
        // picker.
        maxDate = CalendarUtil.getriqi(Date(), 30)
        val list = ArrayList<String>()
        // Addresses are added in roomlist order, so spinner index i maps to roomlist[i]; a null
        // address in any entry throws.
        room?.roomlist!!.forEach {
            list.add(it.address!!)
        }
        mEtName.setText(room?.truename)
        mNSAddress.attachDataSource(list)


    }

    @OnClick(R.id.mTvApply, R.id.mTvDate)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvApply -> {
                val name = mEtName.text.toString().trim()
                val require = mEtRequire.text.toString().trim()
                val mark = mEtMark.text.toString().trim()
                val position = mNSAddress.selectedIndex
                // The lookup by spinner index relies on the order built in initData.
                val roomlist = room!!.roomlist!!
                val roomid = roomlist[position].roomid
                // Formatted before validation and whether or not a date was chosen; it is used
                // only when executionChosen is true.
                val dateString = CalendarUtil.getDateString(selectedDate, CalendarUtil.STR_FOMATER_DATA)

                if (StringUtils.isBlank(name)) {
                    toast("请输入真实姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }
                val baseModel = BaseModel()
                baseModel.roomid = roomid
                baseModel.name = name
                // Without a picked date the execution field is left unset on the model.
                if (executionChosen) baseModel.execution = dateString
                baseModel.type = "3"
                baseModel.request = require
                baseModel.remark = mark
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/apply", baseModel))
            }

            R.id.mTvDate -> {
                // The picker opens on the last chosen date, is limited to minDate through maxDate,
                // shows no time, and reports back to dateListener.
                SlideDateTimePicker.Builder(supportFragmentManager)
                        .setListener(dateListener)
                        .setInitialDate(selectedDate)
                        .setMinDate(minDate)
                        .setMaxDate(maxDate)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .setIndicatorColor(Color.parseColor("#990000"))
                        .setShowTime(false)
                        .build()
                        .show()
            }
        }
    }

    private inner class DateTimeListener : SlideDateTimeListener {

        override fun onDateTimeSet(date: Date) {
            // Stores the date, shows it in the same format the apply click sends, and marks a date
            // as chosen.
            selectedDate = date
            mTvDate.text = CalendarUtil.getDateString(selectedDate, CalendarUtil.STR_FOMATER_DATA)
            executionChosen = true
        }

        /**
         * Cancelling keeps the previous date and the chosen flag unchanged.
         */
        override fun onDateTimeCancel() {}
    }

    /**
     * One listener instance serves every picker opened from this screen.
     */
    private val dateListener = DateTimeListener()

}
