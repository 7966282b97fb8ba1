/*
 * Lets the user file a rent-return application. The MyRoomVo from the "data" extra fills the
 * address spinner and the name field. An optional execution date is chosen in a date-only picker.
 * The commit button posts the form to the apply endpoint through TerminateRentPresenter. initData
 * reads the room set by initArgs, and onClick relies on the mPresenter created in initView. Unlike
 * RentExchangeActivity, it loads no areas or districts and sends type "1".
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import butterknife.OnClick
import java.util.Date
import kotlinx.android.synthetic.main.activity_rent_return.*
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
import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.module.personal.callback.TerminateRentContract
import elledor.zsw.irent.module.personal.presenter.TerminateRentPresenter
import elledor.zsw.irent.net.ApiRequest

class RentReturnActivity : BaseMVPActivity<TerminateRentContract.Presenter>(), TerminateRentContract.View {


    /**
     * Null until initArgs finds the "data" extra.
     */
    private var room : MyRoomVo? = null
    override fun initArgs(intent: Intent) {
        if (intent.getSerializableExtra("data") != null)
            room = intent.getSerializableExtra("data") as MyRoomVo
    }

    override fun initView() {
        setContentView(R.layout.activity_rent_return)
        // Has to be set before the commit button can reach mPresenter.load.
        mPresenter = TerminateRentPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("退租申请")
        // maxDate is CalendarUtil.getriqi of now and 30; minDate stays at the moment this object
        // was created.
        selectedDate = Date()
        maxDate = CalendarUtil.getriqi(Date(), 30)
        val list  = ArrayList<String>()
        // room, roomlist and every address must be non-null, or the !! assertions throw. Spinner
        // positions equal roomlist indices, which onClick uses to find the roomid.
        room?.roomlist!!.forEach {
            list.add(it.address!!)
        }
        mEtName.setText(room?.truename)
        mNSAddress.attachDataSource(list)
    }

    private var minDate : Date = Date()
    private var maxDate : Date = Date()
    private var selectedDate : Date = Date()
    /**
     * True only after a confirmed pick; it controls whether execution is sent.
     */
    private var executionSet : Boolean = false
    @OnClick(R.id.mBtnCommit, R.id.mTvDate)
    fun onClick(v : View) {
        when (v.id) {
            // Date-only picker, opened at the last chosen date and bounded by minDate and maxDate;
            // results come back through dateTimeListener.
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
            // Collects the form and resolves the roomid from the selected address index before
            // validating, so room and a valid index are needed even when the name is blank. A
            // blank name stops the submit with a toast and a shake.
            R.id.mBtnCommit-> {
                val name = mEtName.text.toString().trim()
                val require = mEtRequire.text.toString().trim()
                val mark = mEtMark.text.toString().trim()
                val index = mNSAddress.getSelectedIndex()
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
                // Unpicked dates are not sent, even though time holds today's formatted date.
                if (executionSet) {
                    data.execution = time
                }
                // Type "1" separates this request from RentExchangeActivity's "2" on the same
                // endpoint.
                data.type = "1"
                data.request = require
                data.remark = mark
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/apply", data))

            }
        }

    }
    /**
     * Stores the picked date, shows it in mTvDate and flags it for sending; cancelling keeps the
     * earlier state.
     */
    private val dateTimeListener = object : SlideDateTimeListener {
        override fun onDateTimeSet(date: Date) {
            selectedDate = date
            mTvDate.text = CalendarUtil.getDateString(selectedDate, CalendarUtil.STR_FOMATER_DATA)
            executionSet = true
        }
        override fun onDateTimeCancel() {
        }
    }

}
