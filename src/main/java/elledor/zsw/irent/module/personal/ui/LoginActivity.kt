/*
 * Login screen: it checks the phone and password fields, sends the login request through
 * LoginPresenter, and handles the reply in showLogin. On success it stores the token, user id,
 * phone, avatar and the whole LoginVo in SpUtil. It may post "loginSuccess" on EventBus, may open
 * MainActivity, and always finishes. The intent extras back and toMain decide those two optional
 * steps, and the stored PHONE fills the user field the next time the screen opens.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.LoginVo
import elledor.zsw.irent.module.main.ui.MainActivity
import elledor.zsw.irent.module.personal.callback.LoginContract
import elledor.zsw.irent.module.personal.presenter.LoginPresenter
import elledor.zsw.irent.util.common.SpUtil

class LoginActivity : BaseMVPActivity<LoginContract.Presenter>(), LoginContract.View {
    /**
     * When true, showLogin skips posting the loginSuccess event.
     */
    private var back: Boolean = false
    /**
     * Defaults to true. When false, showLogin only finishes, which returns to whatever started
     * this screen.
     */
    private var toMain: Boolean = true

    override fun initArgs(intent: Intent) {
        back = intent.getBooleanExtra("back", false)
        toMain = intent.getBooleanExtra("toMain", true)
    }

    override fun initView() {
        setContentView(R.layout.activity_login)
        mPresenter = LoginPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("账号登录")
        // Uses the PHONE value that showLogin kept or cleared according to the checkbox.
        mEtUser.setText(SpUtil.getString("PHONE"))
    }

    // Back press is swallowed: exit() does nothing
    override fun onBackPressed() {
        exit()
    }

    fun exit() {

    }

    @OnClick(R.id.mTvForget, R.id.mTvRegister, R.id.mTvLogin)
    fun onClick(v: View) {
        when (v.id) {
            // The checks run in order, and the first one that fails shows a toast, shakes its
            // field and stops; a 5-character password, for example, fails the length check. The
            // request is sent only when all checks pass.
            R.id.mTvLogin -> {
                val user = mEtUser.text.toString().trim()
                val psd = mEtPsd.text.toString().trim()
                if (StringUtils.isBlank(user)) {
                    toast("请输入手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtUser)
                } else if (!CheckUtil.isMobileNO(user)) {
                    toast("请输入正确手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtUser)
                } else if (psd.length < 6 || psd.length > 20) {
                    toast("请输入6~20位的密码")
                    YoYo.with(Techniques.Shake).playOn(mEtPsd)
                } else if (StringUtils.isBlank(psd)) {
                    toast("请输入6~20位的密码")
                    YoYo.with(Techniques.Shake).playOn(mEtPsd)
                } else {
                    val model = BaseModel()
                    model.mobile = user
                    model.password = psd
                    mPresenter?.load(ApiRequest("https://www.rent-server.example/api/login/login", false, model))
                }
            }
            R.id.mTvForget -> start(ForgetActivity::class.java)
            R.id.mTvRegister -> start(RegisterActivity::class.java)
        }
    }

    override fun showLogin(data: LoginVo) {
        toast("登录成功")
        SpUtil.saveString("TOKEN", data.access_token)
        SpUtil.saveString("USER_ID", data.userid)
        SpUtil.saveString("PHONE", data.mobile)
        SpUtil.saveString("HEAD_IMG", data.headimgurl)
        SpUtil.saveObject("OBJ_LOGIN", data)
        // This overwrites the PHONE saved a few lines above: when checked it keeps the mobile
        // number, and when unchecked it stores an empty string, so the next initData shows a blank
        // field.
        if (mCheckBox.isChecked) {
            SpUtil.saveString("PHONE", data.mobile)
        } else {
            SpUtil.saveString("PHONE", "")
        }
        if (!back) {
            EventBus.getDefault().post("loginSuccess")
        }
        if (toMain) {
            start(MainActivity::class.java)
        }
        // Runs after any navigation, so the login screen leaves the back stack.
        finish()
    }
}
