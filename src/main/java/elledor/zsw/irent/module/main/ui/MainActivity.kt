/*
 * Hosts five bottom tabs as tagged fragments in mFrameLayout. To switch, it hides every known tag
 * and then shows or adds the chosen fragment in a single transaction, while selectedTabId and the
 * icons' selected flags track the current tab. EventBus events (search, house type, plain strings)
 * and the back key also change tabs, and keyword and houseType reach the rental fragment only when
 * that fragment is first created. On start it shows home, sends delayed house-type and area
 * requests through the presenter and checks the version silently. It also runs the avatar flow:
 * pick an image, crop it to 200×200, write it to a file off the main thread, upload it with OkGo
 * and post the returned user info on EventBus.
 */
package elledor.zsw.irent.module.main.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import butterknife.OnClick
import com.lzy.okgo.OkGo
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
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.util.key.MD5Util
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.util.system.DeviceUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.common.HouseTypeEvent
import elledor.zsw.irent.entitys.common.PicDto
import elledor.zsw.irent.entitys.common.SearchEvent
import elledor.zsw.irent.entitys.common.WebBackEvent
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.UserInfoVo
import elledor.zsw.irent.entitys.response.VersionVo
import elledor.zsw.irent.module.main.contract.VersionContract
import elledor.zsw.irent.module.main.presenter.VersionPresenterImpl
import elledor.zsw.irent.module.personal.ui.LoginActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil

class MainActivity : BaseMVPActivity<VersionContract.VersionPresenter>(), VersionContract.VersionView {
    override fun initView() {
        setContentView(R.layout.activity_main)
        // mPresenter is assigned only here, and every load call in this class goes through it.
        mPresenter = VersionPresenterImpl(this)
    }

    override fun initData() {

        // Starts on the home tab without removing any fragment; this also marks mIconText1
        // selected.
        resetToHome(false)

        // handler handles both messages after 500 ms: 0 loads house types and 1 loads the area
        // list for the stored area id.
        handler.sendEmptyMessageDelayed(0,500)
        handler.sendEmptyMessageDelayed(1,500)


        // The startup version check is silent and hides errors, unlike checkVersion, which keeps
        // the request defaults.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/Version/index").setSilence(true).setShowError(false))
    }

    override fun initArgs(intent: Intent?) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only an intent carrying back=true resets the tabs; removing the other tab fragments
        // makes selectTab build them again the next time they are chosen.
        if (intent.getBooleanExtra("back",false)) {
            selectedTabId = 0
            resetToHome(true)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The index order pairs home, rooms, collocation, store and personal with mIconText1 to
        // mIconText5. Each restored fragment whose icon is not selected is hidden, so only the
        // current tab stays visible after restore.
        var tags = arrayListOf(homeTag,roomsTag,collocationTag,storeTag,personalTag)
        for (i in tags.indices) {
            val manager = supportFragmentManager
            val fragment = manager.findFragmentByTag(tags[i])
            val transaction = manager.beginTransaction()
            if (fragment !=null) {
                if (i == 0 && !mIconText1.getSelected()) {
                    transaction.hide(fragment)
                }
                if (i == 1 && !mIconText2.getSelected()) {
                    transaction.hide(fragment)
                }
                if (i == 2 && !mIconText3.getSelected()) {
                    transaction.hide(fragment)
                }
                if (i == 3 && !mIconText4.getSelected()) {
                    transaction.hide(fragment)
                }
                if (i == 4 && !mIconText5.getSelected()) {
                    transaction.hide(fragment)
                }
            }

            // One transaction is committed per tag, even when that tag had no fragment.
            transaction.commit()
        }

    }

    override fun onBackPressed() {
        // Back presses that isFastClick() flags are dropped. On home the user is asked whether to
        // exit, on the store tab a WebBackEvent is posted instead of leaving, and on any other tab
        // the app falls back to home.
        if (!isFastClick()) {
            when (selectedTabId) {
                R.id.mIconText1 -> {
                    showDialog(SweetAlertDialog.WARNING_TYPE,
                            "是否退出程序",
                            "",
                            "确定",
                            "取消",
                            object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                                    sweetAlertDialog.dismiss()
                                    mApplication.exitApp()
                                    this@MainActivity.finish()
                                }
                            },
                            null)
                }
                R.id.mIconText4 -> EventBus.getDefault().post(WebBackEvent())
                else -> selectTab(1)
            }
        }
    }

    /**
     * The store icon has its own handler: it opens StoreActivity, or LoginActivity when there is
     * no token, instead of switching to the in-activity store tab.
     */
    @OnClick(R.id.mIconText4)
    fun onStoreClick(v: View) {
        if (!isFastClick()) {
            openStoreOrLogin()
        }
    }

    fun openStoreOrLogin() {
        // A blank stored token counts as logged out and sends the user to LoginActivity with a
        // "log in first" toast.
        if (StringUtils.isBlank(SpUtil.getToken())) {
            toast("请先登录")
            start(LoginActivity::class.java)
        }else {
            start(StoreActivity::class.java)
        }
    }

    /**
     * Handles clicks on icons 1, 2, 3 and 5; fast repeat clicks and clicks on the tab already
     * selected are ignored.
     */
    @OnClick(R.id.mIconText1,R.id.mIconText2,R.id.mIconText3,R.id.mIconText5)
    fun onClick(v: View) {
        if (isFastClick()) return
        if (selectedTabId == v.id) return
        // The personal tab needs a token; without one the user is sent to login and the current
        // selection is left unchanged.
        if (v.id == R.id.mIconText5 || v.id == R.id.mIconText4) {
            if (StringUtils.isBlank(SpUtil.getToken())) {
                toast("请先登录")
                start(LoginActivity::class.java)
                return
            }
        }
        selectedTabId = v.id
        when (v.id) {
            R.id.mIconText1-> selectTab(tab = 1)
            R.id.mIconText2-> selectTab(tab = 2)
            R.id.mIconText3-> selectTab(tab = 3)
            R.id.mIconText4-> selectTab(tab = 4)
            R.id.mIconText5-> selectTab(tab = 5)
        }

    }

    /**
     * tab runs from 1 to 5 (home, rooms, collocation, store, personal); any other value hides
     * every fragment and selects no icon. A fragment is created the first time its tab is chosen
     * and after that is only shown or hidden, so its state survives tab switches.
     */
    fun selectTab(tab: Int) {
        clearTabSelection()
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val homeFragment = manager.findFragmentByTag(homeTag)
        val roomsFragment = manager.findFragmentByTag(roomsTag)
        val collocationFragment = manager.findFragmentByTag(collocationTag)
        val storeFragment = manager.findFragmentByTag(storeTag)
        val personalFragment = manager.findFragmentByTag(personalTag)

        // Hiding every existing fragment first means only the chosen one can be visible after the
        // commit.
        if (homeFragment != null) {
            transaction.hide(homeFragment)
        }
        if (roomsFragment != null) {
            transaction.hide(roomsFragment)
        }
        if (collocationFragment != null) {
            transaction.hide(collocationFragment)
        }
        if (storeFragment != null) {
            transaction.hide(storeFragment)
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment)
        }

        when (tab) {
            1 -> {
                mIconText1.isSelected = true
                selectedTabId = R.id.mIconText1
                if (homeFragment == null) {
                    transaction.add(R.id.mFrameLayout,HomeFragment(),homeTag)
                }else {
                    transaction.show(homeFragment)
                }
            }
            2 -> {
                mIconText2.isSelected = true
                selectedTabId = R.id.mIconText2
                // keyword and houseType reach RentFragment only here, as arguments at creation,
                // and this method does not pass later values to an existing fragment. For example,
                // a SearchEvent with keyword "x" that arrives before the rooms tab was ever opened
                // creates the fragment with keyword "x".
                if (roomsFragment == null) {
                    val bundle = Bundle()
                    bundle.putString("keyword",keyword)
                    bundle.putInt("type",houseType)
                    val roomsFragment = RentFragment()
                    roomsFragment.arguments = bundle
                    transaction.add(R.id.mFrameLayout,roomsFragment,roomsTag)
                }else {
                    transaction.show(roomsFragment)
                }
            }
            3 -> {
                mIconText3.isSelected = true
                selectedTabId = R.id.mIconText3
                if (collocationFragment == null) {
                    transaction.add(R.id.mFrameLayout,CollocationFragment(),collocationTag)
                }else {
                    transaction.show(collocationFragment)
                }
            }
            4 -> {
                mIconText4.isSelected = true
                selectedTabId = R.id.mIconText4
                if (storeFragment == null) {
                    transaction.add(R.id.mFrameLayout,WebFragment(),storeTag)
                }else {
                    transaction.show(storeFragment)
                }
            }
            5 -> {
                mIconText5.isSelected = true
                selectedTabId = R.id.mIconText5
                if (personalFragment == null) {
                    transaction.add(R.id.mFrameLayout,PersonalFragment(),personalTag)
                }else {
                    transaction.show(personalFragment)
                }
            }
        }
        // commit only schedules the transaction, so a lookup by tag made before it executes will
        // not find the fragments just added.
        transaction.commit()
    }

    /**
     * Clears only the icon highlights and leaves the fragments alone, so callers must select a new
     * icon themselves.
     */
    fun clearTabSelection() {
        mIconText1.isSelected = false
        mIconText2.isSelected = false
        mIconText3.isSelected = false
        mIconText4.isSelected = false
        mIconText5.isSelected = false
    }

    /**
     * Shows home and hides the other four tabs. With removeFragments=true those four are also
     * removed, so their next selectTab creates them again with the current keyword and houseType.
     * The home fragment is never removed here.
     */
    fun resetToHome(removeFragments : Boolean) {
        clearTabSelection()
        mIconText1.isSelected = true
        selectedTabId = mIconText1.id
        val manager = supportFragmentManager
        var transaction = manager.beginTransaction()
        var homeFragment = manager.findFragmentByTag(homeTag)
        var roomsFragment = manager.findFragmentByTag(roomsTag)
        var collocationFragment = manager.findFragmentByTag(collocationTag)
        var storeFragment = manager.findFragmentByTag(storeTag)
        var personalFragment = manager.findFragmentByTag(personalTag)
        if (roomsFragment != null) {
            transaction.hide(roomsFragment)
            if (removeFragments) transaction.remove(roomsFragment)
        }
        if (collocationFragment != null) {
            transaction.hide(collocationFragment)
            if (removeFragments) transaction.remove(collocationFragment)
        }
        if (storeFragment != null) {
            transaction.hide(storeFragment)
            if (removeFragments) transaction.remove(storeFragment)
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment)
            if (removeFragments) transaction.remove(personalFragment)
        }
        if (homeFragment == null) {
            transaction.add(R.id.mFrameLayout,HomeFragment(),homeTag)
        }else {
            transaction.show(homeFragment)
        }
        transaction.commit()
    }

    /**
     * Every fragment lookup uses these tags, including the one after state restore; renaming a tag
     * leaves fragments saved under the old name unfound.
     */
    private val homeTag = "home"
    private val roomsTag = "rooms"
    private val collocationTag = "collocation"
    private val storeTag = "store"
    private val personalTag = "personal"

    /**
     * Last type from HouseTypeEvent, passed to RentFragment when it is created.
     */
    private var houseType = 0
    /**
     * Holds the view id of the selected icon once a tab is chosen; onClick, onBackPressed and the
     * event handlers compare it against R.id values.
     */
    private var selectedTabId = 1
    /**
     * The handler is created with the activity on the main thread, so the delayed loads from
     * initData also run there. Message 0 fetches house types with errors hidden, and message 1
     * fetches areas with SpUtil.getAreaId() appended as the areaid query.
     */
    private val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/house/getHouseType", false, BaseModel(), true).setShowError(false))
            }else if (msg.what == 1) {
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/index/getarea", false, BaseModel(), true).setType(1048576).setEnd("?areaid=" + SpUtil.getAreaId()))
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Uses the same endpoint as the startup check but keeps the request's default silence and
     * error settings.
     */
    fun checkVersion() {
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/Version/index"))
    }

    /**
     * version_code is parsed as a BigDecimal and truncated to Int, then compared with the
     * installed versionCode. So "12" against installed 11 prompts an update while "11" does not,
     * and a non-numeric code throws NumberFormatException. When is_force is "1" the only choices
     * are update or exit; otherwise the user may cancel.
     */
    override fun showVersion(data: VersionVo, showLatestToast : Boolean) {
        if (BigDecimal(data.version_code).toInt() > DeviceUtil.getAppInfo(this).versionCode) {
            if (data.is_force == "1") {
                showDialog(SweetAlertDialog.WARNING_TYPE,
                        "您的app有更新",
                        "本次更新十分重要,如不更新将导致app无法使用",
                        "更新",
                        "退出",
                        object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                                sweetAlertDialog!!.dismiss()
                                // Updating opens Constant.SERVE plus apk_url in a VIEW intent and
                                // then closes this activity.
                                val uri = Uri.parse(Constant.SERVE + data.apk_url)
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                intent.data = uri
                                startActivity(intent)
                                finish()
                            }
                        },
                        object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                                sweetAlertDialog.dismiss()
                                mApplication.exitApp()
                                this@MainActivity.finish()
                            }
                        })
            }else {
                showDialog(SweetAlertDialog.WARNING_TYPE,
                        "您的app有更新,是否立即更新",
                        data.description,
                        "更新",
                        "取消",
                        object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
                                sweetAlertDialog!!.dismiss()
                                val uri = Uri.parse(Constant.SERVE + data.apk_url)
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                intent.data = uri
                                startActivity(intent)
                                finish()
                            }
                        },
                        null)
            }
        }else {
            // With no newer version, disDialog runs, and the up-to-date toast shows only when
            // showLatestToast is true.
            disDialog()
            if (showLatestToast) {
                showToast("您的版本已是最新!")
            }
        }
    }

    /**
     * Set from each cropped bitmap just before the upload starts.
     */
    private lateinit var avatarPic : PicDto
    /**
     * These request codes tell picker and crop results apart in onActivityResult; the camera
     * permission request uses code 0 separately.
     */
    private val pickRequestCode = 10000
    private val cropRequestCode = 10001

    /**
     * Without camera permission, the picker opens only after onRequestPermissionsResult with code
     * 0. Otherwise it opens straight away for a single image, with camera capture enabled.
     */
    fun openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.CAMERA),
                    0)
        } else {
            Picker.from(this)
                    .singleChoice()
                    .enableCamera(true)
                    .setEngine(GlideEngine())
                    .resume(selectedImages)
                    .forResult(pickRequestCode)
        }
    }

    /**
     * The picker opens whether or not permission is granted; a denial only turns off its camera
     * option and shows a hint about settings. An empty grantResults, as from a cancelled request,
     * counts as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            0 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Picker.from(this)
                            .singleChoice()
                            .enableCamera(true)
                            .setEngine(GlideEngine())
                            .resume(selectedImages)
                            .forResult(pickRequestCode)
                }else {
                    Picker.from(this)
                            .singleChoice()
                            .enableCamera(false)
                            .setEngine(GlideEngine())
                            .resume(selectedImages)
                            .forResult(pickRequestCode)
                    showToast("您可以在设置中重新打开摄像头权限")
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Results form a two-step chain: a pick result leads to cropImage, and the crop result carries
     * the bitmap to upload. Non-OK results, such as a cancelled pick or crop, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == cropRequestCode) {
                val extras = data?.extras
                if(extras != null){
                    // Because cropImage sets return-data, the cropped bitmap arrives in the "data"
                    // extra; saveAndUpload asserts that it is non-null.
                    val bitmap = extras.getParcelable<Bitmap>("data")
                    avatarPic = PicDto(bitmap)
                    saveAndUpload(bitmap!!)
                }
            }else if (requestCode == pickRequestCode) { // 图库选择图片返回
                val list = PicturePickerUtils.obtainResult(data)
                // Only the first URI is used, and a null or empty list ends the flow.
                if (list != null && list.size != 0) {
                    cropImage(list[0],200)
                }
            }
        }
    }

    /**
     * Asks a crop activity for a square size×size image (200×200 as called from onActivityResult),
     * returned inline under cropRequestCode.
     */
    private fun cropImage(uri: Uri,size : Int) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", size)
        intent.putExtra("outputY", size)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, cropRequestCode)
    }

    /**
     * Passed to Picker.resume every time the picker opens.
     */
    private var selectedImages : MutableList<Uri> = ArrayList()

    /**
     * BitmapToFile writes the file on the io scheduler, and uploadFile then runs on the main
     * thread. Any error in the chain shows the upload-failed dialog.
     */
    private fun saveAndUpload(bitmap: Bitmap) {
        io.reactivex.Observable.just(bitmap)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .map(BitmapToFile.instance)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { uploadFile(it) }, Consumer { showDialog(SweetAlertDialog.ERROR_TYPE,"上传头像失败","") })
    }

    /**
     * The query carries the stored token, a millisecond timestamp and Constant.getSign of that
     * same timestamp, and the image goes up as the multipart "file" param while a dialog is shown.
     */
    private fun uploadFile(file: File) {
        showDialog()
        val token = SpUtil.getToken()
        val timestamp = Calendar.getInstance().timeInMillis.toString() + ""
        val request = OkGo.post<String>("https://www.rent-server.example/api/user/uploadhead?asscee_token=$token&timestamp=$timestamp&sign=${Constant.getSign(timestamp)}")
        // Tagging the request with this activity lets OkGo cancel it by tag.
        request.tag(this)
                .params("file", file)
                .headers("token", MD5Util.string2MD5(MD5Util.string2MD5("APP_KEY")))
                .execute(object : StringCallback() {
                    override fun uploadProgress(progress: Progress?) {
                        KLog.d("progress = ${progress!!}")
                    }
                    override fun onSuccess(response: Response<String>) {
                        // ResponseParser parses the body into BaseResponse off the main thread,
                        // and the result is handled on the main thread. A parse error shows the
                        // generic failure dialog.
                        val observable = io.reactivex.Observable.just(response.body())
                        observable.subscribeOn(Schedulers.computation())
                                .observeOn(Schedulers.io())
                                .map(ResponseParser.instance)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    // Only code 200 counts as success: the dialog is dismissed and
                                    // data, converted to UserInfoVo, is posted on EventBus. Any
                                    // other code shows the server's message.
                                    if (it.code == 200) {
                                        disDialog()
                                        toast("上传头像成功")
                                        EventBus.getDefault().post(JsonUtil.getObjectFromObject(it.data,UserInfoVo::class.java))
                                    }else {
                                        showDialog(SweetAlertDialog.ERROR_TYPE,"上传头像失败",it.message)
                                    }
                                }, Consumer { showDialog(SweetAlertDialog.ERROR_TYPE,"上传头像失败","") })
                    }
                    override fun onError(response: Response<String>) {
                        // Network or HTTP failures show the same failure dialog, with no detail.
                        showDialog(SweetAlertDialog.ERROR_TYPE,"上传头像失败","")
                    }
                })
    }

    /**
     * A search stores the keyword and opens the rooms tab if it is not already selected; if that
     * tab is current, only the field changes.
     */
    @Subscribe fun onEvent(event : SearchEvent) {
        keyword = event.keyword
        if (selectedTabId != R.id.mIconText2) {
            selectTab(2)
        }
    }

    /**
     * Works like the search event, but stores the house type instead.
     */
    @Subscribe fun onEvent(event: HouseTypeEvent) {
        houseType = event.type
        if (selectedTabId != R.id.mIconText2) {
            selectTab(2)
        }
    }

    /**
     * Plain string commands: "closeMain" finishes the activity, "backToHome" shows home and keeps
     * the fragments, and "GTM" shows home and removes the other tab fragments. Any other string is
     * ignored.
     */
    @Subscribe fun onEvent(event: String) {
        if (event == "closeMain") {
            finish()
        }else if (event == "backToHome") {
            resetToHome(false)
        }else if (event == "GTM") {
            resetToHome(true)
        }
    }

    /**
     * Last search keyword, handed to RentFragment when it is created.
     */
    private var keyword = ""

}
