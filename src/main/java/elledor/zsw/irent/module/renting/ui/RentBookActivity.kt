/*
 * Books a viewing of a room. The room id comes from the launching intent and is stored in roomId.
 * The user enters a name, phone, optional remark and party size, and picks a date-only appointment
 * in a slide picker bounded by minDate and maxDate. The picker's callback records the date and
 * marks it chosen. Submit checks the fields in a fixed order and sends one request through the
 * presenter created in initView.
 */
package elledor.zsw.irent.module.renting.ui

import android.content.Intent
import android.graphics.Color
import android.view.View

import butterknife.OnClick

import java.util.Date

import kotlinx.android.synthetic.main.activity_rent_book.*

import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.common.CalendarUtil
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimeListener
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimePicker
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.module.renting.contract.ReservationContract
import elledor.zsw.irent.module.renting.presenter.ReservationPresenterImpl
import elledor.zsw.irent.net.ApiRequest

/**
 *
 *预约看房的界面
 */
class RentBookActivity : BaseMVPActivity<ReservationContract.ReservationPresenter>(), ReservationContract.ReservationView {



    /**
     * Stays false until onDateTimeSet runs, so the default value of selectedDate (the current
     * time) is never submitted unless the user has actually picked a date.
     */
    private var dateSelected: Boolean = false
    /**
     * This is set once when the activity object is created and is never updated, so the picker's
     * lower bound is that moment.
     */
    private var minDate: Date = Date()
    private var maxDate: Date = Date()
    /**
     * This seeds the picker's initial date and later becomes the appointment string that is sent.
     */
    private var selectedDate: Date = Date()
    /**
     * Stays empty when no "id" extra was passed, and is sent as roomid either way.
     */
    private var roomId: String = ""
    private val dateListener:DateTimeListener = DateTimeListener()

    //时间部分配置
    private inner class DateTimeListener: SlideDateTimeListener {
        override fun onDateTimeCancel() {

        }

        // Formats with the same pattern used at submit, so the text shown in mTvDate matches the
        // appointment value that is sent.
        override fun onDateTimeSet(date: Date) {
            selectedDate = date
            mTvDate.text = CalendarUtil.getDateString(selectedDate, CalendarUtil.STR_FOMATER_DATA)
            dateSelected = true;
        }
    }

    /**
     * getStringExtra returns null for a missing extra, and assigning that to the non-null roomId
     * would throw, hence the check.
     */
    override fun initArgs(intent: Intent) {
        //获取id
        if (intent.getStringExtra("id") != null) {
            roomId = intent.getStringExtra("id")
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_rent_book)
        mPresenter = ReservationPresenterImpl(this)
    }


    override fun initData() {
        //标题
        mTitleBar.setTitle("预约看房")

        //时间选择器的配置
        //初始时间和最大的时间
        selectedDate = Date();
        // Upper bound handed to the picker on every open.
        maxDate = CalendarUtil.getriqi(Date(), 30);
    }




    @OnClick(R.id.mTvSubmit, R.id.mTvDate)
    fun onClick(v: View) {
        when (v.id) {
            // A new picker is built on each tap, starting from the current selectedDate, so
            // reopening shows the last choice.
            R.id.mTvDate -> {
                //日历选择器
                SlideDateTimePicker.Builder(supportFragmentManager)
                        .setListener(dateListener)
                        .setInitialDate(selectedDate)
                        .setMinDate(minDate)
                        .setMaxDate(maxDate)
                        .setTheme(SlideDateTimePicker.HOLO_LIGHT)
                        .setIndicatorColor(Color.parseColor("#990000"))
                        .setShowTime(false)
                        .build()
                        .show();
            }
            R.id.mTvSubmit -> {

                val name: String = mEtName.text.toString().trim();
                //电话
                val phone: String = mEtPhone.text.toString().trim();
                //备注和预约人数
                val mark: String = mEtMark.text.toString().trim();
                val count: String = mEtCount.text.toString().trim();

                //时间
                val time = CalendarUtil.getDateString(selectedDate, CalendarUtil.STR_FOMATER_DATA);

                // Only the first failing check reports: a blank name together with a bad phone
                // shows just the name message and shakes only mEtName. The remark is never
                // checked, so it is optional here.
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    YoYo.with(Techniques.Shake).playOn(mEtName);

                } else if (StringUtils.isBlank(phone)) {
                    toast("请输入手机号码");
                    YoYo.with(Techniques.Shake).playOn(mEtPhone);
                } else if (!CheckUtil.isMobileNO(phone)) {
                    toast("请输入正确的手机号码");
                    YoYo.with(Techniques.Shake).playOn(mEtPhone);

                } else if (StringUtils.isBlank(count)) {
                    toast("请输入预约人数");
                    YoYo.with(Techniques.Shake).playOn(mEtCount);

                } else if (!dateSelected) {
                    toast("请选择约看时间");
                    YoYo.with(Techniques.Shake).playOn(mTvDate);
                } else {
                    //进行预约的请求
                    val base:BaseModel  = BaseModel();
                    base.name = name;
                    base.mobile = phone;
                    base.remark = mark;
                    base.appointment = time;
                    // The party size is sent as the trimmed text without any parsing to a number.
                    base.number_live = count;
                    base.roomid = roomId;

                    // Success and failure are left to the presenter and the view callbacks, and
                    // nothing here clears the form.
                    mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/aboutsee", base));
                }
            }
        }
    }


}
