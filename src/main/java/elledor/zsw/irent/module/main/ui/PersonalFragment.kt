/*
 * Shows the signed-in user's account page and routes its menu taps. initView creates the
 * UserInfoPresenterImpl, and initData sizes the header and asks that presenter to load the
 * personal endpoint. The presenter answers through showUserInfo, which fills the balance, score,
 * name, status and avatar views. Every tap goes through one debounced onClick that opens a page,
 * calls into the host MainActivity, or sends a logout request whose success lands in
 * onLogoutSuccess. Two EventBus subscribers refresh the name or the avatar when user objects are
 * posted elsewhere.
 */
package elledor.zsw.irent.module.main.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_personal.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.UserDetailVo
import elledor.zsw.irent.entitys.response.UserInfoVo
import elledor.zsw.irent.module.main.contract.UserInfoContract
import elledor.zsw.irent.module.main.presenter.UserInfoPresenterImpl
import elledor.zsw.irent.module.personal.ui.AddressListActivity
import elledor.zsw.irent.module.personal.ui.ComplainActivity
import elledor.zsw.irent.module.personal.ui.HydroelectricActivity
import elledor.zsw.irent.module.personal.ui.InfoActivity
import elledor.zsw.irent.module.personal.ui.MyCardActivity
import elledor.zsw.irent.module.personal.ui.MyCollectActivity
import elledor.zsw.irent.module.personal.ui.MyLookActivity
import elledor.zsw.irent.module.personal.ui.MyReletActivity
import elledor.zsw.irent.module.personal.ui.MyRentActivity
import elledor.zsw.irent.module.personal.ui.MyScoreActivity
import elledor.zsw.irent.module.personal.ui.MySubscribeActivity
import elledor.zsw.irent.module.personal.ui.RecordActivity
import elledor.zsw.irent.module.personal.ui.ServiceActivity
import elledor.zsw.irent.module.store.ui.CartActivity
import elledor.zsw.irent.module.store.ui.OrderActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.irent.util.image.ImageUtil

class PersonalFragment : BaseMVPFragment<UserInfoContract.UserInfoPresenter>(), UserInfoContract.UserInfoView {

    override fun initArgs(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_personal)

        // mPresenter is only assigned here, so initView has to run before initData or onClick,
        // both of which call mPresenter.load.
        mPresenter = UserInfoPresenterImpl(this)

    }

    override fun initData() {
        // The header height is a share of the screen rather than a fixed size. For example, a
        // screen height of 1920 gives 1920 * 0.59 = 1132.8, which toInt truncates to 1132. If the
        // view has no layout params, the safe call skips the height change.
        val params: ViewGroup.LayoutParams? = mRLTop.layoutParams

        params?.height = (screenHeight() * 0.59).toInt()

        mRLTop.layoutParams = params

        val request: ApiRequest = ApiRequest("https://www.rent-server.example/api/user/personal", BaseModel(), true)
                .setType(1048576)

        mPresenter.load(request)
    }

    override fun showUserInfo(data: UserInfoVo) {
        mTvCount.text = data.balance
        mTvPercent.text = data.score
        mTvName.text = data.username

        // Only the exact string "0" hides the status label. Any other value leaves it visible.
        if ("0" == data.status) {
            mTvStatus.visibility = View.GONE
        } else {
            mTvStatus.visibility = View.VISIBLE
        }

        // The avatar value goes through Constant.getPic before it is loaded as a rounded image.
        ImageUtil.loadImageRound(mIvPhoto, Constant.getPic(data.headimgurl))
    }

    /**
     * Logout clears the session locally by blanking the stored token, user id, phone and avatar,
     * and by storing null under "OBJ_LOGIN". That is the same key StoreActivity and WebFragment
     * read to build their store URLs. The "GTM" string is posted only after storage has been
     * cleared.
     */
    override fun onLogoutSuccess() {
        SpUtil.saveString("TOKEN", "")
        SpUtil.saveString("USER_ID", "")
        SpUtil.saveString("PHONE", "")
        SpUtil.saveString("HEAD_IMG", "")
        SpUtil.saveObject("OBJ_LOGIN", null)

        EventBus.getDefault().post("GTM")

        showToast("账号登出成功")
    }

    @OnClick(R.id.mIvMsg, R.id.mTvMyInfo, R.id.mTvRent, R.id.mTvMyRelet, R.id.mTvMyElect, R.id.mTvShoppingCart, R.id.mTvMyOrder, R.id.mTvLogout, R.id.mIconText6, R.id.mTvLook, R.id.mTvSubscribe, R.id.mTvMyCard, R.id.mTvMyScore, R.id.mTvComplain, R.id.mTvMyCollect
            , R.id.mLLCard, R.id.mLLScore, R.id.mTvUpload, R.id.mTvRecord, R.id.mTvService)
    fun onClick(view: View) {

        // Repeated taps that isFastClick rejects are dropped before any branch runs.
        if (isFastClick()) {
            return
        }

        // Each id bound in the @OnClick annotation has a branch here, so a new clickable view must
        // be added in both places.
        when (view.id) {

            // Logout is a server request through the same presenter. Stored credentials are
            // cleared only later, in onLogoutSuccess, and not at the tap.
            R.id.mTvLogout -> mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/loginout", BaseModel())
                    .setType(1048576))

            R.id.mTvMyInfo -> {
                startPage(InfoActivity::class.java)
            }

            // This cast assumes the fragment is hosted by MainActivity; any other host throws a
            // ClassCastException.
            R.id.mIvMsg -> {
                (activity as MainActivity).openCamera()
            }

            R.id.mTvRent -> {
                startPage(MyRentActivity::class.java)
            }
            R.id.mTvMyRelet -> {
                startPage(MyReletActivity::class.java)
            }
            R.id.mTvMyElect -> {
                startPage(HydroelectricActivity::class.java)
            }
            R.id.mTvShoppingCart -> {
                startPage(CartActivity::class.java)
            }
            R.id.mTvMyOrder -> {
                startPage(OrderActivity::class.java)
            }

            R.id.mIconText6 -> {
                startPage(AddressListActivity::class.java)
            }


            R.id.mTvLook -> {
                startPage(MyLookActivity::class.java)
            }

            R.id.mTvSubscribe -> {
                startPage(MySubscribeActivity::class.java)
            }

            // The score text row and the mLLScore block share this branch, so either one opens
            // MyScoreActivity.
            R.id.mTvMyScore, R.id.mLLScore -> {
                startPage(MyScoreActivity::class.java)
            }


            // The card block and the card text row share this branch and both open MyCardActivity.
            R.id.mLLCard, R.id.mTvMyCard -> {
                startPage(MyCardActivity::class.java)
            }

            R.id.mTvUpload -> {
                (activity as MainActivity).checkVersion()
            }

            R.id.mTvMyCollect -> {
                startPage(MyCollectActivity::class.java)
            }

            R.id.mTvService -> {
                startPage(ServiceActivity::class.java)
            }

            R.id.mTvRecord -> {
                startPage(RecordActivity::class.java)
            }

            R.id.mTvComplain -> {
                startPage(ComplainActivity::class.java)
            }
        }
    }

    /**
     * EventBus picks a subscriber by its parameter type, so the two onEvent overloads are separate
     * subscriptions. A posted UserDetailVo updates only the name.
     */
    @Subscribe
    fun onEvent(event: UserDetailVo) {
        mTvName.text = event.username
    }

    @Subscribe
    fun onEvent(event: UserInfoVo) {
        // A posted UserInfoVo changes only the avatar, and only when headimgurl is non-blank, so a
        // blank value keeps the current photo.
        if (!StringUtils.isBlank(event.headimgurl)) {
            ImageUtil.loadImageRound(mIvPhoto, Constant.getPic(event.headimgurl))
        }
    }
}
