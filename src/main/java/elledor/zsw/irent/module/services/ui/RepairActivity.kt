/*
 * Collects a repair request for one room. It loads the rooms and problem categories, then the
 * detail questions for the chosen problem, and lets the user pick an appointment date, two cropped
 * photos and a description before posting the request. The spinners, the selected entries, qucaId
 * and the two PicDto slots are shared state: the view callbacks fill them and submitRepair reads
 * them. Submission is a chain. submitRepair uploads at most one picture per call, and the upload
 * callback stores that picture's url and calls submitRepair again. Only when both urls are set
 * does the repair request itself go out.
 */
package elledor.zsw.irent.module.services.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView

import butterknife.OnClick

import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.valuesfeng.picker.Picker
import io.valuesfeng.picker.engine.GlideEngine
import io.valuesfeng.picker.utils.PicturePickerUtils

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_repair.*

import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.common.CalendarUtil
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.util.key.MD5Util
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimeListener
import elledor.zsw.baselibrary.view.SlideDateTimePicker.SlideDateTimePicker
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.common.PicDto
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.BaseVo
import elledor.zsw.irent.entitys.response.CleanVo
import elledor.zsw.irent.entitys.response.RoomCleanVo
import elledor.zsw.irent.module.services.contract.RoomCleanContract
import elledor.zsw.irent.module.services.presenter.CleaningPresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil

class RepairActivity : BaseMVPActivity<RoomCleanContract.RoomCleanPresenter>(), RoomCleanContract.RoomCleanView {
    /**
     * The extra is read as optional here, but initData dereferences cleanVo's id with !!, so the
     * activity expects a CleanVo under "data".
     */
    override fun initArgs(intent: Intent) {
        intent.getSerializableExtra("data")?.also {
            cleanVo = intent.getSerializableExtra("data") as CleanVo
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_repair)
        mPresenter = CleaningPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle(cleanVo?.name)
        selectedDate = Date()
        // The picker's upper bound comes from CalendarUtil.getriqi with today and 30. minDate
        // keeps the time at which the activity was created.
        maxDate = CalendarUtil.getriqi(Date(), 30)
        // qucaId starts as the CleanVo's id. Each later problem or detail selection overwrites it,
        // so the most specific choice made so far is what gets submitted.
        qucaId=cleanVo?.id!!
        var postData = BaseModel()
        postData.id = cleanVo?.id
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/service/repairroom", postData).setFinish(true))
    }

    private var roomCleanVo: RoomCleanVo? = null
    private var cleanVo: CleanVo? = null

    /**
     * Fills the address spinner from romlist and the problem spinner from ercate, and keeps the
     * whole RoomCleanVo because submitRepair later maps the address index back to a roomid.
     */
    override fun showRoomClean(data: RoomCleanVo) {
        roomCleanVo = data
        // An empty or missing room list leaves nothing to repair, so a warning dialog is shown
        // with finishListener instead of the form.
        if (data.romlist != null && data.romlist!!.isNotEmpty()) {
            var addressList: MutableList<String> = ArrayList()
            // Addresses are added in romlist order, so spinner index i is romlist[i]. submitRepair
            // depends on this.
            data.romlist!!.forEach { addressList.add(it.address!!) }
            mNSAddress.attachDataSource(addressList)
            if (data.ercate != null && data.ercate!!.isNotEmpty()) {
                mLLP2.visibility = View.VISIBLE
                var problemList: MutableList<String> = ArrayList()
                data.ercate!!.forEach { problemList.add(it.name!!) }
                mNSProblem.attachDataSource(problemList)
                mNSArea.attachDataSource(areaList)
                // The first problem counts as selected before any spinner event, so questions can
                // load at once and qucaId has a problem id.
                selectedProblem = data.ercate!![0]
                qucaId=data.ercate!![0].id
                mNSProblem.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                        selectedProblem = data.ercate!![i]
                        qucaId=data.ercate!![i].id
                        // The detail row stays hidden until questions for the new problem arrive.
                        // Then showBaseList either shows it again or leaves it hidden when the
                        // list is empty.
                        mLLP3.visibility = View.GONE
                        loadQuestions()
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>) {
                        KLog.d()
                    }
                })
                loadQuestions()
            } else {
                // Without categories no questions are requested, and qucaId keeps the CleanVo's
                // id.
                mLLP2.visibility = View.GONE
            }
        } else {
            showDialog(SweetAlertDialog.WARNING_TYPE, "没有可进行维修保洁的房间", "", "确定", null, finishListener, null)
        }
    }

    /**
     * Requests the detail questions for selectedProblem. With OkGo's REQUEST_FAILED_READ_CACHE, a
     * failed network call falls back to a cached answer.
     */
    private fun loadQuestions() {
        var postData = BaseModel()
        postData.id = selectedProblem?.id
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/service/question", postData).setFinish(true).setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
    }

    var selectedProblem: BaseVo? = null
    private var detailList: List<BaseVo>? = null
    private var selectedDetail: BaseVo? = null

    /**
     * Shows the detail spinner for the current problem and preselects its first entry. For
     * example, entries A and B make A selected and set qucaId to A's id until the user picks B.
     */
    override fun showBaseList(list: List<BaseVo>) {
        if (list.isNotEmpty()) {
            mLLP3.visibility = View.VISIBLE
            detailList = list
            var detailString: MutableList<String> = ArrayList()
            list.forEach { detailString.add(it.name) }
            selectedDetail = list[0]
            qucaId=list[0].id
            mNSDetail.attachDataSource(detailString)
            mNSDetail.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                    selectedDetail = detailList!![i]
                    qucaId=detailList!![i].id
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    KLog.d()
                }
            })
        } else {
            // An empty list hides the row, and qucaId stays at the selected problem's id.
            mLLP3.visibility = View.GONE
        }
    }

    /**
     * pickType records which slot the next cropped image goes to: 1 for frontPic and mImageView1,
     * 2 for backPic and mImageView2. uploadIndex plays the same role for the upload in flight.
     */
    private var dateSelected = false
    var frontPic: PicDto? = null
    var backPic: PicDto? = null
    private var pickType = 0
    private var uploadIndex = 0

    /**
     * Commit checks are made in order (date, description, both pictures). The first failure shakes
     * the related view and stops, so submitRepair only runs once all three pass.
     */
    @OnClick(value = [R.id.mTvCommit, R.id.mTvDate, R.id.mImageView1, R.id.mImageView2])
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvCommit -> {
                describeText = mEtDescribe.text.toString().trim()
                if (!dateSelected) {
                    toast("请选择预约时间")
                    YoYo.with(Techniques.Shake).playOn(mTvDate)
                    return
                }
                if (StringUtils.isBlank(describeText)) {
                    toast("请描述您的问题")
                    YoYo.with(Techniques.Shake).playOn(mEtDescribe)
                    return
                }
                // Any nonzero value means one of the two slots is still empty. Both image views
                // shake, because only the first gap is reported.
                if (getMissingPicIndex() != 0) {
                    toast("请添加两张具体的图片,可以得到更好的服务")
                    YoYo.with(Techniques.Shake).playOn(mImageView1)
                    YoYo.with(Techniques.Shake).playOn(mImageView2)
                    return
                } else {
                    submitRepair()
                }
            }
            // The picker is bounded by minDate and maxDate and shows no time, so only a day is
            // chosen.
            R.id.mTvDate -> {
                //Perform action on click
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

            R.id.mImageView1 -> pickImage(1)
            R.id.mImageView2 -> pickImage(2)
        }
    }

    private var selectedDate: Date = Date()
    private var minDate: Date = Date()
    private var maxDate: Date = Date()
    /**
     * Order matters: mNSArea is attached to this list, and submitRepair reads areaList at the
     * spinner's selected index.
     */
    val areaList = arrayListOf("客厅", "卧室", "厨房", "卫生间", "阳台")

    /**
     * Setting a date formats it into appointment, which is the exact string posted, and sets
     * dateSelected to unlock the commit check.
     */
    private val dateListener = object : SlideDateTimeListener {
        override fun onDateTimeSet(date: Date) {
            selectedDate = date
            appointment= CalendarUtil.getDateString(selectedDate,CalendarUtil.STR_FOMATER_DATA)
            mTvDate.text = appointment
            dateSelected = true
        }

        override fun onDateTimeCancel() {}
    }

    /**
     * pickRequestCode and cropRequestCode tell apart the two results that onActivityResult
     * handles. Permission requests use code 0 instead.
     */
    val pickRequestCode = 10000
    val cropRequestCode = 10001
    private var selectedUris: MutableList<Uri> = ArrayList()
    /**
     * Without camera permission, the picker is not opened here. Instead, the permission result
     * handler opens it once the user has answered.
     */
    fun pickImage(type: Int) {
        pickType = type
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.CAMERA), 0)
        } else {
            Picker.from(this)
                    .singleChoice()
                    .enableCamera(true)
                    .setEngine(GlideEngine())
                    .resume(selectedUris)
                    .forResult(pickRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 0) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Picker.from(this)
                        .singleChoice()
                        .enableCamera(true)
                        .setEngine(GlideEngine())
                        .resume(selectedUris)
                        .forResult(pickRequestCode)
            } else {
                // When the user declines, the picker still opens, but from the gallery only, with
                // the camera disabled.
                Picker.from(this)
                        .singleChoice()
                        .enableCamera(false)
                        .setEngine(GlideEngine())
                        .resume(selectedUris)
                        .forResult(pickRequestCode)
                showToast("您可以在设置中重新打开摄像头权限")
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * A picked image is not used directly. Its first Uri goes to cropImage, and only the crop
     * result is stored into the slot chosen by pickType.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                var returnUri: List<Uri>? = PicturePickerUtils.obtainResult(data)
                if (returnUri != null && returnUri.size != 0) {
                    cropImage(returnUri[0])
                }
            } else if (requestCode == cropRequestCode) {
                var bundle: Bundle? = data?.extras
                if (bundle != null) {
                    // The crop intent asks for return-data, so the cropped image comes back as a
                    // Bitmap extra under "data".
                    val bitmap = bundle.getParcelable<Bitmap>("data")
                    when (pickType) {
                        1 -> {
                            if (frontPic != null) {
                                frontPic?.bitmap = bitmap
                            } else {
                                frontPic = PicDto(bitmap)
                            }
                            // Clearing url marks the new image as not yet uploaded, so
                            // submitRepair will upload it again even if an older version had a
                            // url.
                            frontPic?.url = ""
                            mImageView1.setImageBitmap(bitmap)
                            mImageView1.scaleType = ImageView.ScaleType.FIT_XY
                        }
                        2 -> {
                            if (backPic != null) {
                                backPic?.bitmap = bitmap
                            } else {
                                backPic = PicDto(bitmap)
                            }
                            backPic?.url = ""
                            mImageView2.setImageBitmap(bitmap)
                            mImageView2.scaleType = ImageView.ScaleType.FIT_XY
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the image to the system crop activity with a fixed frame. The cropped bitmap returns
     * through onActivityResult under cropRequestCode.
     */
    private fun cropImage(uri: Uri) {
        var intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 43)// 裁剪框比例
        intent.putExtra("aspectY", 27)
        // The output size keeps the frame ratio: 344x216 is 8 times 43x27.
        intent.putExtra("outputX", 344)// 输出图片大小
        intent.putExtra("outputY", 216)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, cropRequestCode)
    }

    //0如果不缺图片，否则返回缺失图片位置
    fun getMissingPicIndex(): Int {
        // The front slot is checked first, so with both slots empty this returns 1.
        if (frontPic == null) return 1
        return if (backPic == null) 2 else 0
    }

    /**
     * Holds whichever id was selected last: the CleanVo's id, then a problem's id, then a detail's
     * id.
     */
    var qucaId:String = ""
    private var describeText:String = ""
    private var appointment:String = ""
    //先逐张上传尚未上传的图片，全部上传完成后再提交报修
    fun submitRepair(): Boolean {
        // With two fresh pictures, the first call uploads frontPic and returns false. The upload
        // callback sets its url and calls again, which uploads backPic and returns false. The
        // third call finds both urls set, builds the request and returns true.
        showDialog()
        if ((frontPic?.bitmap) != null && StringUtils.isBlank(frontPic?.url)) {
            compressAndUpload(frontPic?.bitmap!!)
            // uploadIndex is read only in the upload callback, which reaches the main thread after
            // this method returns, so setting it after starting the upload still takes effect
            // first.
            uploadIndex = 1
            return false
        }
        if ((backPic?.bitmap) != null && StringUtils.isBlank(backPic?.url)) {
            compressAndUpload(backPic?.bitmap!!)
            uploadIndex = 2
            return false
        }
        // Both spinners are read by index, which relies on them being attached in romlist and
        // areaList order.
        var roomIndex = mNSAddress.selectedIndex
        var roomid = roomCleanVo?.romlist!![roomIndex].roomid
        var region=areaList[mNSArea.selectedIndex]
        var picList = ArrayList<String>()
        // By this point both url checks above have passed, so each slot holds a non-blank uploaded
        // url.
        picList.add(frontPic?.url!!)
        picList.add(backPic?.url!!)
        var postData = BaseModel()
        postData.roomid=roomid
        postData.qucaid=qucaId
        postData.region=region
        postData.describe=describeText
        postData.appointment=appointment
        postData.pic=picList
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/service/repair",postData))
        return true
    }

    /**
     * The bitmap is written to a file on an io thread through BitmapFileConverter, and uploadImage
     * is then called back on the main thread. A failure there shows an error dialog and ends the
     * chain.
     */
    private fun compressAndUpload(bitmap: Bitmap) {
        io.reactivex.Observable.just(bitmap).subscribeOn(Schedulers.computation()).observeOn(Schedulers.io()).map(BitmapFileConverter).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<File> {
            override fun accept(file: File) {
                uploadImage(file)
            }
        }, Consumer { showDialog(SweetAlertDialog.ERROR_TYPE, "上传图片失败", "") })
    }

    /**
     * Posts the file as multipart field "file". The query carries the stored token, the current
     * time in milliseconds, and a sign that Constant.getSign derives from that same timestamp.
     */
    private fun uploadImage(file: File) {
        showDialog()

        var token=SpUtil.getToken()
        var timeStamp=Calendar.getInstance().timeInMillis.toString()
        var request = OkGo.post<String>("https://www.rent-server.example/api/service/repairimg?asscee_token=" + token + "&timestamp=" + timeStamp + "&sign=" + Constant.getSign(timeStamp))
        // The token header is MD5Util.string2MD5 applied twice to the fixed seed string. Tagging
        // the request with the activity groups it under this screen in OkGo.
        request.tag(this).params("file", file).headers("token",MD5Util.string2MD5(MD5Util.string2MD5("YOUR_TOKEN_SEED"))).execute((object : StringCallback(){
            override fun onSuccess(response: Response<String>) {
                // The body is parsed off the main thread through ResponseParser, and the result is
                // handled on the main thread. A parse failure goes to onError, so it offers the
                // same retry as a network error.
                io.reactivex.Observable.just(response.body()).subscribeOn(Schedulers.computation()).observeOn(Schedulers.io()).map(ResponseParser).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<BaseResponse>{
                    override fun accept(response: BaseResponse) {
                        if(response.code==200){
                            val vo: BaseVo = JsonUtil.getObjectFromObject(response.data,BaseVo::class.java)
                            when(uploadIndex){
                                // uploadIndex picks which slot receives the returned pic url. A
                                // nonblank url is what lets the next submitRepair call move past
                                // that picture.
                                1->{frontPic?.url=vo.pic!!}
                                2->{backPic?.url=vo.pic!!}
                            }
                            submitRepair()
                        }else{
                            // On a non-200 code the server's message is shown. Retry calls
                            // submitRepair again, which restarts from the first picture whose url
                            // is still blank.
                            showDialog(SweetAlertDialog.ERROR_TYPE, "上传图片失败", response.message, "重试", "取消", SweetAlertDialog.OnSweetClickListener{
                                showDialog()
                                submitRepair()
                            }, null)
                        }
                    }
                }, Consumer { onError(response) })
            }

            override fun uploadProgress(progress: Progress?) {
                KLog.d("progress = ${progress!!}")
            }

            // Retry restarts the chain through submitRepair rather than re-posting this file, so
            // the bitmap is compressed and written again.
            override fun onError(response: Response<String>) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "上传图片失败", "", "重试", "取消", SweetAlertDialog.OnSweetClickListener{
                    showDialog()
                    submitRepair()
                }, null)
            }
        }))
    }
}
