/*
 * Edits the user's credential details on one page of an InfoActivity pager: a spinner picks the
 * credential type, three text fields hold the number and addresses, and three image views show
 * pictures held by the activity. Stored UserDetailVo data fills the form only when the activity's
 * current page equals this fragment's position. Saving runs in order: the click validates the
 * fields, stores them in credentialsModel and asks the activity to upload images. An
 * "uploadImagesSuccess" event then sends the request with the picture URLs through the presenter.
 * showEmpty copies the saved values into userDetail and posts it on the default EventBus.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import java.util.Arrays
import kotlinx.android.synthetic.main.fragment_info3.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.UserDetailVo
import elledor.zsw.irent.module.personal.callback.UserInfoSaveContract
import elledor.zsw.irent.module.personal.presenter.UserInfoSavePresenter
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class InfoCredentialsFragment : BaseMVPFragment<UserInfoSaveContract.Presenter>(), UserInfoSaveContract.View {

    /**
     * Page index of this fragment in InfoActivity, read from the "position" argument; it stays -1
     * until initArgs runs, so no page matches it before then.
     */
    private var position: Int = -1
    protected override fun initArgs(bundle: Bundle?) {
        // The fragment must be created with arguments, since a null bundle makes the !! throw; a
        // missing "position" key reads as 0.
        position = bundle?.getInt("position")!!
        if (bundle != null && bundle.getSerializable("data") != null) {
            userDetail = bundle.getSerializable("data") as UserDetailVo
        }
    }

    /**
     * Holds the validated fields from the last Save click; it is replaced on each click and read
     * both by the request built in onEvent and by showEmpty.
     */
    private var credentialsModel: BaseModel = BaseModel()
    /**
     * Picture URLs taken from the activity when the request is built, kept so showEmpty can write
     * them back into userDetail.
     */
    private var facadeUrl: String = ""
    private var backlitUrl: String = ""
    private var oneselfUrl: String = ""
    protected override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_info3)
        mPresenter = UserInfoSavePresenter(this)
    }

    protected override fun initData() {
        // Spinner order matters: onClick sends type "0" for index 0 and "1" for any other index,
        // and fillUserDetail maps the type back the same way.
        val credentialTypes = ArrayList<String>(Arrays.asList("二代身份证", "护照"))
        mNiceSpinner.attachDataSource(credentialTypes)
        if (activity != null) {
            val activity = activity as InfoActivity
            // Fills the form only for the current page, so data is not applied while another page
            // is shown.
            if (activity.currentPageIndex == position && userDetail != null) {
                fillUserDetail(userDetail!!)
            }
        }
    }

    private var userDetail: UserDetailVo? = null

    /**
     * Re-applies userDetail each time the page becomes visible, which picks up data delivered by
     * onEvent after initData ran.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (activity != null) {
                val activity = activity as InfoActivity
                if (activity.currentPageIndex == position && userDetail != null) {
                    fillUserDetail(userDetail!!)
                }
            }
        }

        super.setUserVisibleHint(isVisibleToUser)
    }

    @OnClick(R.id.mTvSave, 2131558803, 2131558804, 2131558867)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvSave -> {
                credentialsModel = BaseModel()
                // Example: spinner index 1 keeps "1", while index 0 switches it to "0".
                var credentialsType = "1"

                if (mNiceSpinner.selectedIndex == 0) {
                    credentialsType = "0"
                }
                val idNumber = mEtIdCard.text.toString().trim()
                val idAddress = mEtIDAddress.text.toString().trim()
                val nowAddress = mEtNowAddress.text.toString().trim()

                // Checks run in field order and stop at the first failure, shaking that field;
                // nothing is stored in credentialsModel until all of them pass.
                if (StringUtils.isBlank(idNumber)) {
                    showToast("请输入证件号码")
                    YoYo.with(Techniques.Shake).playOn(mEtIdCard)
                    return
                }

                // Only the index-0 type is checked with CheckUtil.validateIDCard; the other type
                // needs only a non-blank number.
                if (mNiceSpinner.selectedIndex == 0) {
                    if (!CheckUtil.validateIDCard(idNumber)) {
                        showToast("请输入正确的二代证信息")
                        YoYo.with(Techniques.Shake).playOn(mEtIdCard)
                        return
                    }
                }

                if (StringUtils.isBlank(idAddress)) {
                    showToast("请输入证件上的地址")
                    YoYo.with(Techniques.Shake).playOn(mEtIDAddress)
                    return
                }

                if (StringUtils.isBlank(nowAddress)) {
                    showToast("请输入现在联系地址")
                    YoYo.with(Techniques.Shake).playOn(mEtNowAddress)
                    return
                }

                // a picture slot is still empty: point at it and stop
                if ((activity as InfoActivity).firstEmptySlot != 0) {
                    // Slot numbers 1 to 3 match the three image views and the choosePicture
                    // arguments; any other non-zero value ends the save with no message.
                    when ((activity as InfoActivity).firstEmptySlot) {
                        1 -> {
                            showToast("请选择证件正面照片")
                            YoYo.with(Techniques.Shake).playOn(mImageView1)
                            return

                        }

                        2 -> {
                            showToast("请选择证件背面照片")
                            YoYo.with(Techniques.Shake).playOn(mImageView2)
                            return

                        }

                        3 -> {
                            showToast("请选择本人正面照片")
                            YoYo.with(Techniques.Shake).playOn(mImageView3)
                            return

                        }

                        else -> return
                    }
                }

                // Fields are stored only after every check passes; the uploadPendingImages call
                // below leaves the request to the "uploadImagesSuccess" handler, which reads this
                // model. Example: index 0, a valid number and no empty slot give credentials_type
                // "0" with the three trimmed strings.
                credentialsModel.credentials_type = credentialsType
                credentialsModel.credentials_no = idNumber
                credentialsModel.cre_address = idAddress
                credentialsModel.now_address = nowAddress


                (activity as InfoActivity).uploadPendingImages()


            }

            // These ids open the activity's picture chooser for slots 1, 2 and 3 in turn.
            2131558803 -> (activity as InfoActivity).choosePicture(1)

            2131558804 -> (activity as InfoActivity).choosePicture(2)

            2131558867 -> (activity as InfoActivity).choosePicture(3)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun fillUserDetail(vo: UserDetailVo) {
        // Any credential type other than "0", including null, selects index 1.
        if (vo.credentials_type == "0") {
            mNiceSpinner.selectedIndex = 0
        } else {
            mNiceSpinner.selectedIndex = 1
        }
        mEtIdCard.setText(vo.credentials_no)
        mEtIDAddress.setText(vo.cre_address)
        mEtNowAddress.setText(vo.now_address)

        // Each non-blank stored picture path is handed to the activity for its slot and loaded
        // through Constant.getPic; a blank one leaves its slot and image view unchanged.
        if (!StringUtils.isBlank(vo.facade)) {
            (activity as InfoActivity).setPicture(1, vo.facade!!)
            ImageUtil.loadImgCenterCrop(mImageView1, Constant.getPic(vo.facade))
        }
        if (!StringUtils.isBlank(vo.backlit)) {
            (activity as InfoActivity).setPicture(2, vo.backlit!!)
            ImageUtil.loadImgCenterCrop(mImageView2, Constant.getPic(vo.backlit))
        }
        if (!StringUtils.isBlank(vo.oneself)) {
            (activity as InfoActivity).setPicture(3, vo.oneself!!)
            ImageUtil.loadImgCenterCrop(mImageView3, Constant.getPic(vo.oneself))
        }

    }

    /**
     * Presenter callback after a successful save: it dismisses the activity's dialog and loading
     * views, then, when userDetail exists, copies the submitted fields and picture URLs into it
     * and posts that object. With no userDetail only the toast shows.
     */
    override fun showEmpty() {
        (activity as InfoActivity).disDialog()
        (activity as InfoActivity).disLoading()
        showToast("保存用户信息成功")
        if (userDetail != null) {
            userDetail?.credentials_type = credentialsModel.credentials_type
            userDetail?.credentials_no = credentialsModel.credentials_no
            userDetail?.cre_address = credentialsModel.cre_address
            userDetail?.now_address = credentialsModel.now_address
            userDetail?.facade = facadeUrl
            userDetail?.backlit = backlitUrl
            userDetail?.oneself = oneselfUrl
            EventBus.getDefault().post(userDetail)
        }
    }


    @Subscribe fun onEvent(event: String) {
        if (event == "uploadImagesSuccess") {
            // Built from credentialsModel as filled by the last Save click; the three picture URLs
            // from the activity are then added as credimg[1] to credimg[3].
            val request = ApiRequest("https://www.rent-server.example/api/user/savecred", credentialsModel, true)
            facadeUrl = (activity as InfoActivity).getPicUrl(1)
            backlitUrl = (activity as InfoActivity).getPicUrl(2)
            oneselfUrl = (activity as InfoActivity).getPicUrl(3)
            request.params.put("credimg[1]", facadeUrl)
            request.params.put("credimg[2]", backlitUrl)
            request.params.put("credimg[3]", oneselfUrl)
            mPresenter.load(request)
        } else if (event == "picInfo1") {
            // Each picInfo event refreshes one image view from the activity's photo bitmap; a null
            // photo passes null to setImageBitmap.
            mImageView1.setImageBitmap((activity as InfoActivity).photo1?.bitmap)
        } else if (event == "picInfo2") {
            mImageView2.setImageBitmap((activity as InfoActivity).photo2?.bitmap)
        } else if (event == "picInfo3") {
            mImageView3.setImageBitmap((activity as InfoActivity).photo3?.bitmap)
        }
    }

    /**
     * Stores the latest detail object without filling the form; initData or setUserVisibleHint
     * applies it when this page is current.
     */
    @Subscribe fun onEvent(event: UserDetailVo) {
        userDetail = event
    }


}
