/*
 * Shows the user's profile read-only on one page of InfoActivity. initArgs stores the page
 * position and the UserDetailVo from the fragment arguments. initData and setUserVisibleHint draw
 * the details only when the activity's currentPageIndex equals that position. onEvent swaps in
 * details posted over EventBus and redraws at once, so a save made on the edit page shows here
 * too.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_info1.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.response.UserDetailVo
import elledor.zsw.irent.module.personal.callback.ProfileDisplayContract
import elledor.zsw.irent.module.personal.presenter.ProfileDisplayPresenter
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class InfoDetailFragment : BaseMVPFragment<ProfileDisplayContract.Presenter>(), ProfileDisplayContract.View {
    /**
     * -1 matches no page index, so nothing is drawn until initArgs sets the real position.
     */
    private var position: Int = -1

    /**
     * Stays null when the arguments have no "data" entry, and then nothing is drawn until an event
     * arrives.
     */
    private var userDetail: UserDetailVo? = null


    override fun initArgs(bundle: Bundle) {
        position = bundle.getInt("position")
        if (bundle.getSerializable("data") != null) {
            userDetail = bundle.getSerializable("data") as UserDetailVo
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.fragment_info1)
        mPresenter = ProfileDisplayPresenter(this)
    }

    override fun initData() {
        (activity as InfoActivity?)?.let {
            // The position check keeps a page that is not on screen from filling its views.
            if (it.currentPageIndex == position) {
                if (userDetail != null) {
                    showUserDetail(userDetail!!)
                }
            }
        }
    }

    /**
     * Repeats initData's check when the page becomes visible, so details are drawn for whichever
     * page the activity is showing at that moment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && activity != null) {
            (activity as InfoActivity?)?.let {
                if (it.currentPageIndex == position) {
                    if (userDetail != null) {
                        showUserDetail(userDetail!!)
                    }
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * A sex of "0" is shown as male and any other value as female. A credentials_type of "0" is
     * shown as ID card and any other value as passport, so an unset value falls to the second
     * choice.
     */
    fun showUserDetail(data: UserDetailVo) {
        mTvName.text = data.truename
        mTvUser.text = data.username
        if (data.sex == "0") {
            mTvSex.text = "男"
        } else {
            mTvSex.text = "女"
        }
        mTvWork.text = data.work
        mTvPhone.text = data.tel
        mTvAddress.text = data.province + " " + data.city
        mTvInterest.text = data.savor
        if (data.credentials_type == "0") {
            mTvType.text = "二代身份证"
        } else {
            mTvType.text = "护照"
        }
        mTvIDNo.text = data.credentials_no
        mTvIDAddress.text = data.cre_address
        mTvNowAddress.text = data.now_address
        // All three photo views get the same height ratio before their images load.
        mIvLeft.setHeightRatio(0.628)
        mIvRight.setHeightRatio(0.628)
        mIvSelf.setHeightRatio(0.628)
        // Each picture field is passed through Constant.getPic and loaded with a center crop.
        ImageUtil.loadImgCenterCrop(mIvLeft, Constant.getPic(data.facade))
        ImageUtil.loadImgCenterCrop(mIvRight, Constant.getPic(data.backlit))
        ImageUtil.loadImgCenterCrop(mIvSelf, Constant.getPic(data.oneself))
    }

    /**
     * Receives the details InfoEditFragment posts after a successful save. Keeping them means later
     * visibility changes redraw the new values.
     */
    @Subscribe
    fun onEvent(event: UserDetailVo) {
        userDetail = event
        showUserDetail(event)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
