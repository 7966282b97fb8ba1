/*
 * Collects the old password and a new one entered twice, and checks them locally. Only if every
 * check passes does it send them through ChangePasswordPresenter to the repwd endpoint. showEmpty,
 * the view callback, clears the three fields and shows a success toast. position comes from the
 * arguments and is compared with InfoActivity's currentPageIndex in initData and
 * setUserVisibleHint.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_info4.*
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.module.personal.callback.ChangePasswordContract
import elledor.zsw.irent.module.personal.presenter.ChangePasswordPresenter

/**
 * Password change page of InfoActivity.
 */
class InfoPasswordFragment : BaseMVPFragment<ChangePasswordContract.Presenter>(), ChangePasswordContract.View {

    private var position: Int = -1
    protected override fun initArgs(bundle: Bundle?) {
        // A null bundle throws here. A missing "position" yields 0.
        position = bundle?.getInt("position")!!
    }

    /**
     * The layout is set before the presenter is created, and the presenter gets this fragment as
     * its view. onClick's request depends on this having run.
     */
    protected override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_info4)
        mPresenter = ChangePasswordPresenter(this)
    }

    protected override fun initData() {
        if (activity != null) {
            val activity = activity as InfoActivity
            if (activity.currentPageIndex == position) {

            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (activity != null) {
                val activity = activity as InfoActivity
                if (activity.currentPageIndex == position) {

                }
            }
        }

        super.setUserVisibleHint(isVisibleToUser)
    }

    @OnClick(R.id.mTvSubmit)
    fun onClick(v: View) {
        val oldPass = mEtOld.text.toString().trim()
        val newPass = mEtPass.text.toString().trim()
        val newPass2 = mEtPass2.text.toString().trim()
        // The checks run in order and stop at the first failure. That gives one message and one
        // shaken field per tap. Lengths are counted after trimming, so 6 to 20 characters are
        // accepted.
        if (oldPass.length < 6 || oldPass.length > 20 || StringUtils.isBlank(oldPass)) {
            // Example: an old password of 12345 is 5 characters after trimming, so this message
            // shows and the new-password fields are not checked.
            showToast("请输入正确的原密码")
            YoYo.with(Techniques.Shake).playOn(mEtOld)
        } else if (newPass.length < 6 || newPass.length > 20 || StringUtils.isBlank(newPass)) {
            showToast("请输入6~20位的新密码")
            YoYo.with(Techniques.Shake).playOn(mEtPass)
        } else if (oldPass == newPass) {
            // The comparison is exact on the trimmed text, so typing the old password with extra
            // spaces still lands here.
            showToast("新旧密码一致")
            YoYo.with(Techniques.Shake).playOn(mEtPass)
        } else if (newPass != newPass2) {
            // newPass2 has no length check of its own. It only has to equal newPass, which has
            // already passed the 6 to 20 range.
            showToast("两次输入的新密码不同")
            YoYo.with(Techniques.Shake).playOn(mEtPass2)
        } else {
            // Reached only when all four checks pass.
            val passwordModel = BaseModel()
            passwordModel.oldpassword = oldPass
            passwordModel.newspassword = newPass
            // The request goes only through the presenter set in initView. With a null presenter
            // the safe call makes no request.
            mPresenter?.load(ApiRequest("https://www.rent-server.example/api/user/repwd", passwordModel))
        }
    }

    /**
     * Success clears all three fields, so another change needs fresh input.
     */
    override fun showEmpty() {
        mEtOld.setText("")
        mEtPass.setText("")
        mEtPass2.setText("")
        showToast("修改密码成功")

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
