/*
 * Hosts a four-tab profile screen and manages up to three cropped images that are uploaded one at
 * a time. Once showUserDetail receives the profile requested in initData, the tabs and their
 * lazily created fragments are built, and each fragment receives the profile in its arguments. A
 * picture goes from choosePicture through the camera-permission check and the picker, then to a
 * system crop request. It lands as a bitmap in the photo slot recorded in index, with its url
 * cleared and a "picInfoN" string posted on EventBus. uploadPendingImages then saves and uploads
 * pending slots in order, writing each returned image url into the slot named by uploadIndex and
 * calling itself again until none remain.
 */
package elledor.zsw.irent.module.personal.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.valuesfeng.picker.Picker
import io.valuesfeng.picker.engine.GlideEngine
import io.valuesfeng.picker.utils.PicturePickerUtils

import java.io.File
import java.util.Calendar

import kotlinx.android.synthetic.main.custom_tablayout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.util.image.BitmapUtil
import elledor.zsw.baselibrary.util.key.MD5Util
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.common.PicDto
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.BaseVo
import elledor.zsw.irent.entitys.response.UserDetailVo
import elledor.zsw.irent.module.personal.callback.UserDetailContract
import elledor.zsw.irent.module.personal.presenter.UserProfilePresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil

class InfoActivity : BaseMVPActivity<UserDetailContract.Presenter>(), UserDetailContract.View {
    private var mPagerAdapter: InfoPagerAdapter? = null

    /**
     * Profile snapshot set by showUserDetail and replaced by onEvent; a fragment gets whatever
     * value it holds when that fragment is first created.
     */
    var userDetail: UserDetailVo? = null
        private set
    /**
     * Cache of page fragments indexed by tab position; initTabs adds one null per title, and
     * getItem replaces each null the first time that page is requested.
     */
    private val fragments: ArrayList<Fragment?> = arrayListOf()
    private val tabTitles: ArrayList<String> = arrayListOf()
    // 标题
    private val tabTitleResources = arrayOf("我的资料", "编辑个人资料", "上传身份证信息", "修改密码")


    /**
     * Request codes that let onActivityResult tell the picker's result (10000) apart from the crop
     * result (10001).
     */
    private val pickRequestCode = 10000
    private val cropRequestCode = 10001
    private var selected: List<Uri> = ArrayList()
    /**
     * The three image slots, numbered 1 to 3 throughout this class. A slot with a bitmap and a
     * blank url still needs uploading, a slot with a url came from setPicture or a finished
     * upload, and null means empty, which firstEmptySlot relies on.
     */
    var photo1: PicDto? = null
        private set
    var photo2: PicDto? = null
        private set
    var photo3: PicDto? = null
        private set
    // slot chosen for picking and cropping
    private var index = 0
    // slot whose image is currently being uploaded
    private var uploadIndex = 0

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = UserProfilePresenter(this)
    }

    /**
     * The tabs are not built here but in showUserDetail, once the profile has arrived.
     */
    override fun initData() {
        mTitleBar.setTitle("我的资料")
        var apiRequest = ApiRequest("https://www.rent-server.example/api/user/profile", BaseModel())
        apiRequest.setFinish(true)
        mPresenter.load(apiRequest)
    }

    /**
     * Stores the profile before calling initTabs so that every fragment's Bundle can carry it.
     */
    override fun showUserDetail(data: UserDetailVo) {
        this.userDetail = data
        initTabs()
    }

    /**
     * Appends one title, one null fragment slot and one tab per entry, so it is expected to run
     * once; a second call would add a second set of four.
     */
    private fun initTabs() {
        for (title in tabTitleResources) {
            tabTitles.add(title)
            fragments.add(null)
            mTabLayout.addTab(mTabLayout.newTab().setText(title))
        }
        mTabLayout.tabMode = TabLayout.MODE_SCROLLABLE

        //Fragment适配器
        mPagerAdapter = InfoPagerAdapter(supportFragmentManager, mTabLayout.getTabCount(), tabTitles)
        mViewPager.adapter = mPagerAdapter

        // Links the tabs to the pager so that selecting a tab switches pages and the tab labels
        // come from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setTabsFromPagerAdapter(mPagerAdapter)
        // With four titles the limit is 3, so every page stays attached once created and the pager
        // never destroys and recreates a fragment when tabs are switched.
        mViewPager.offscreenPageLimit = tabTitles.size - 1
    }

    /**
     * 适配器
     */
    private inner class InfoPagerAdapter
    (private val fm: FragmentManager, private val tabCount: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(fm) {

        // Returns the cached fragment for a position, creating it on first use. Only positions 0
        // to 3 create a fragment; any other position leaves the slot null, and the final !!
        // throws.
        override fun getItem(position: Int): Fragment {
            val transaction = fm.beginTransaction()
            hideAllFragments(transaction)
            if (fragments[position] == null) {
                //创建传递数据用的Bundle
                val bundle = Bundle()
                //往Bundle中存放数据
                bundle.putInt("position", position)
                // The profile is passed as Serializable, so the fragment gets the value as it
                // stood when its page was first created.
                bundle.putSerializable("data", userDetail)
                when (position) {
                    0 -> {
                        var fragment = InfoDetailFragment()
                        //把Bundle传递给当前Fragment
                        fragment.arguments = bundle
                        fragments[position] = fragment
                    }
                    1 -> {
                        var fragment = InfoEditFragment()
                        //把Bundle传递给当前Fragment
                        fragment.arguments = bundle
                        fragments[position] = fragment
                    }
                    2 -> {
                        var fragment = InfoCredentialsFragment()
                        //把Bundle传递给当前Fragment
                        fragment.arguments = bundle
                        fragments[position] = fragment
                    }
                    3 -> {
                        var fragment = InfoPasswordFragment()
                        //把Bundle传递给当前Fragment
                        fragment.arguments = bundle
                        fragments[position] = fragment
                    }
                }
            }
            return fragments[position]!!
        }

        // tabCount is fixed at construction from getTabCount, which is 4 after initTabs.
        override fun getCount(): Int {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        // Only fragments already created are hidden; filterNotNull skips slots still holding null.
        for (fragment in fragments.filterNotNull()) {
            transaction.hide(fragment)
        }
    }

    /**
     * Pager position from 0 to 3, in the same order as tabTitleResources.
     */
    val currentPageIndex: Int get() {
        return mViewPager.currentItem
    }

    /**
     * Fills a slot with an image that is already hosted, so bitmap is null and url is set, and
     * uploadPendingImages skips it. A blank url leaves the slot unchanged, and slot numbers other
     * than 1 to 3 are ignored.
     */
    fun setPicture(slot: Int, url: String) {
        if (StringUtils.isBlank(url)) {
            return
        }
        when (slot) {
            1 -> photo1 = PicDto(null, url)
            2 -> photo2 = PicDto(null, url)
            3 -> photo3 = PicDto(null, url)
        }
    }

    /**
     * Records the target slot first, because the crop result in onActivityResult is applied to
     * whatever index holds. Without camera permission, the picker is started later from
     * onRequestPermissionsResult under request code 0.
     */
    fun choosePicture(slot: Int) {
        index = slot
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
        } else {
            Picker.from(this)
                    .singleChoice()
                    .enableCamera(true)
                    .setEngine(GlideEngine())
                    .resume(selected)
                    .forResult(pickRequestCode)
        }
    }

    /**
     * Opens the picker in either case: with the camera when permission was granted, and otherwise
     * gallery-only plus a toast pointing to settings. An empty grantResults counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            0 -> {
                if (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Picker.from(this)
                            .singleChoice()
                            .enableCamera(true)
                            .setEngine(GlideEngine())
                            .resume(selected)
                            .forResult(pickRequestCode)
                } else {
                    Picker.from(this)
                            .singleChoice()
                            .enableCamera(false)
                            .setEngine(GlideEngine())
                            .resume(selected)
                            .forResult(pickRequestCode)
                    showToast("您可以在设置中重新打开摄像头权限")
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, and the slot stays as it was.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == pickRequestCode) {
            // This local hides the selected field; only the first uri is used, matching the
            // picker's single-choice mode.
            val selected = PicturePickerUtils.obtainResult(data)
            if (selected == null || selected.size == 0) {
                return
            }
            cropImage(selected[0])
        } else if (requestCode == cropRequestCode) {
            // The crop activity returns the bitmap itself in the extras under "data" because the
            // request set return-data; a result without extras is ignored.
            val bundle = data?.extras ?: return
            val bitmap = bundle.getParcelable<Bitmap>("data")
            // Setting url to "" marks the slot as pending, because uploadPendingImages uploads any
            // slot whose bitmap is set and whose url is blank. A slot replaced after an earlier
            // upload is therefore uploaded again. An index outside 1 to 3 does nothing.
            when (index) {
                1 -> {
                    if (photo1 != null) {
                        photo1!!.let {
                            it.bitmap = bitmap
                            it.url = ""
                        }
                    } else {
                        photo1 = PicDto(bitmap = bitmap)
                        photo1!!.url = ""
                    }
                    EventBus.getDefault().post("picInfo1")
                }
                2 -> {
                    if (photo2 != null) {
                        photo2!!.let {
                            it.bitmap = bitmap
                            it.url = ""
                        }
                    } else {
                        photo2 = PicDto(bitmap = bitmap)
                        photo2!!.url = ""
                    }
                    EventBus.getDefault().post("picInfo2")
                }
                3 -> {
                    if (photo3 != null) {
                        photo3!!.let {
                            it.bitmap = bitmap
                            it.url = ""
                        }
                    } else {
                        photo3 = PicDto(bitmap = bitmap)
                        photo3!!.url = ""
                    }
                    EventBus.getDefault().post("picInfo3")
                }
            }
        }
    }

    /**
     * Requests a 43:27 crop scaled to 344 x 216. The two agree, since 43 x 8 = 344 and 27 x 8 =
     * 216, so the output is not stretched.
     */
    private fun cropImage(uri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")

        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 43)
        intent.putExtra("aspectY", 27)
        intent.putExtra("outputX", 344)
        intent.putExtra("outputY", 216)
        intent.putExtra("return-data", true)

        startActivityForResult(intent, cropRequestCode)
    }

    /**
     * Returns the lowest-numbered null slot, or 0 when all three are filled. Only null counts as
     * empty: a slot holding a PicDto is taken even with no bitmap and no url.
     */
    val firstEmptySlot: Int
        get() {
            if (photo1 == null) {
                return 1
            }
            if (photo2 == null) {
                return 2
            }
            return if (photo3 == null) {
                3
            } else 0

        }

    /**
     * Any slot number other than 1 or 2 reads slot 3. The slot and its url must both be set,
     * because the !! operators throw otherwise.
     */
    fun getPicUrl(slot: Int): String {
        when (slot) {
            1 -> return photo1!!.url!!
            2 -> return photo2!!.url!!
            else -> return photo3!!.url!!
        }
    }

    /**
     * Starts at most one upload per call: the first pending slot, checked in the order 1, 2, 3, is
     * saved and sent, and false means work is still in progress. uploadFile's success handler
     * calls this again, so the slots drain one after another. Only when none is pending does it
     * post "uploadImagesSuccess" and return true. Example: if slots 1 and 3 are pending, slot 1
     * uploads, then slot 3, then the success event is posted.
     */
    fun uploadPendingImages(): Boolean {
        if (photo1?.bitmap != null && StringUtils.isBlank(photo1?.url)) {
            saveAndUpload(photo1?.bitmap!!)
            // Assigned after saveAndUpload starts but still in time: the file is delivered through
            // the main-thread scheduler, so a call made on the main thread finishes this
            // assignment before uploadFile runs.
            uploadIndex = 1
            return false
        }
        if (photo2?.bitmap != null && StringUtils.isBlank(photo2?.url)) {
            saveAndUpload(photo2?.bitmap!!)
            uploadIndex = 2
            return false
        }
        if (photo3?.bitmap != null && StringUtils.isBlank(photo3?.url)) {
            saveAndUpload(photo3?.bitmap!!)
            uploadIndex = 3
            return false
        }
        EventBus.getDefault().post("uploadImagesSuccess")
        return true
    }

    /**
     * The map follows observeOn(io), so the bitmap is compressed to a file on the io scheduler,
     * and the upload then starts back on the main thread. A save failure shows an error dialog
     * with no retry, and the chain stops there.
     */
    private fun saveAndUpload(bitmap: Bitmap) {
        val observable = Observable.just(bitmap)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .map(BitmapFileConverter)
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : Consumer<File> {
            override fun accept(file: File) {
                uploadFile(file)
            }
        }, Consumer { showDialog(SweetAlertDialog.ERROR_TYPE, "上传图片失败", "") })
    }

    /**
     * The query carries the stored token, the current time in milliseconds and a signature
     * computed from that same time string, so the timestamp and the signature always match.
     */
    private fun uploadFile(file: File) {
        showDialog()
        val token = SpUtil.getToken()
        val time = Calendar.getInstance().timeInMillis.toString()
        val url = "https://www.rent-server.example/api/user/uploadcred" + "?asscee_token=" + token + "&timestamp=" + time + "&sign=" + Constant.getSign(time)
        val request = OkGo.post<String>(url)
                .tag(this)
                .params("file", file)
                .headers("token", MD5Util.string2MD5(MD5Util.string2MD5("YOUR_API_SECRET")))
        request.execute(object : StringCallback() {
            override fun uploadProgress(progress: Progress?) {
                KLog.d("progress = " + progress!!)
            }

            override fun onSuccess(response: Response<String>) {
                // The body is parsed off the main thread by ResponseParser; a parse failure goes
                // to onError and offers the same retry dialog.
                val observable = Observable.just(response.body())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.io())
                        .map(ResponseParser)
                        .observeOn(AndroidSchedulers.mainThread())
                observable.subscribe(object : Consumer<BaseResponse> {
                    override fun accept(baseResponse: BaseResponse) {
                        // On code 200 the returned imgurl fills the slot that uploadIndex names,
                        // which makes that slot no longer pending, and uploadPendingImages moves
                        // on to the next one.
                        if (baseResponse.code == 200) {
                            var baseVo = JsonUtil.getObjectFromObject(baseResponse.data, BaseVo::class.java)
                            when (uploadIndex) {
                                1 -> {

                                    photo1?.url = baseVo.imgurl!!
                                }
                                2 -> {

                                    photo2?.url = baseVo.imgurl!!
                                }
                                3 -> {

                                    photo3?.url = baseVo.imgurl!!
                                }
                            }
                            uploadPendingImages()
                        } else {
                            // Retry runs uploadPendingImages again, which picks the failed slot
                            // once more because its url is still blank.
                            showDialog(SweetAlertDialog.ERROR_TYPE, "上传图片失败", baseResponse.message, "重试", "取消",
                                    object : SweetAlertDialog.OnSweetClickListener {
                                        override fun onClick(dialog: SweetAlertDialog) {
                                            showDialog()
                                            uploadPendingImages()
                                        }
                                    }, null)
                        }
                    }
                }, Consumer { onError(response) })
            }

            // A network failure also offers a retry, which resumes from the first slot that is
            // still pending.
            override fun onError(response: Response<String>) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "上传图片失败", "", "重试", "取消",
                        object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog) {
                                showDialog()
                                uploadPendingImages()
                            }
                        }, null)
            }
        })
    }

    /**
     * Logs the raw JSON and then maps it to BaseResponse; any exception thrown here reaches the
     * error consumer in onSuccess.
     */
    private object ResponseParser : Function<String, BaseResponse> {
        @Throws(Exception::class)
        override fun apply(source: String): BaseResponse {
            KLog.json(source)
            return JsonUtil.getObject(source, BaseResponse::class.java)
        }
    }

    /**
     * Saves the bitmap through BitmapUtil.saveFileZIP and passes the same name, file.jpg, on every
     * upload.
     */
    private object BitmapFileConverter : Function<Bitmap, File> {
        @Throws(Exception::class)
        override fun apply(source: Bitmap): File {
            return BitmapUtil.saveFileZIP(source, "file.jpg")
        }
    }


    /**
     * Replaces the stored profile when a UserDetailVo is posted on EventBus; only fragments
     * created after this point receive the new value in their Bundle.
     */
    @Subscribe
    fun onEvent(message: UserDetailVo) {
        userDetail = message
    }

}
