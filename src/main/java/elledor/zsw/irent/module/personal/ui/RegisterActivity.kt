/*
 * Runs the sign-up screen: the click handler reads and trims the five input fields, validates them
 * in a fixed order, and hands RegisterPresenter either a code request or a registration request as
 * an ApiRequest carrying a BaseModel. The presenter answers through the view contract: onRefresh
 * starts a resend countdown on the code button, and showEmpty confirms success and closes the
 * screen. The countdown field is shared by startCountdown and CountdownHandler, which reschedule
 * each other once a second until it runs out.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import butterknife.OnClick

import kotlinx.android.synthetic.main.activity_register.*

import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.common.EditTextUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.module.personal.callback.RegisterContract
import elledor.zsw.irent.module.personal.presenter.RegisterPresenter
import elledor.zsw.irent.net.ApiRequest

class RegisterActivity : BaseMVPActivity<RegisterContract.Presenter>(), RegisterContract.View {

    /**
     * Seconds left before another code can be requested; reset to 60 when a run ends, so every run
     * starts from 60.
     */
    private var countdown = 60


    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.activity_register)
        // Every request path calls the presenter with ?., so while it is null no request is sent.
        mPresenter = RegisterPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("立即注册")
    }

    @OnClick(R.id.mTvCode, R.id.mLLLogin, R.id.mTvApply, R.id.mTvAgreement)
    fun onClick(v: View) {
        // All five fields are read and trimmed on every click, even for buttons that use none of
        // them, so leading or trailing spaces never reach a request.
        val name = mEtUser.text.toString().trim()
        val phone = mEtPhone.text.toString().trim()
        val code = mEtCode.text.toString().trim()
        val password = mEtPsd.text.toString().trim()
        val password2 = mEtPsd2.text.toString().trim()
        when (v.id) {
            R.id.mTvCode -> {
                if (StringUtils.isBlank(phone)) {
                    toast("请输入手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                // Blank is checked before format so an empty field gets its own message; each
                // failed check shakes the offending field and returns without sending.
                if (!CheckUtil.isMobileNO(phone)) {
                    toast("请输入正确手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                // 发送验证码
                val baseModel = BaseModel()
                baseModel.mobile = phone
                // Only the mobile number is set here; the countdown is not started by this click
                // but later from onRefresh.
                mPresenter?.load(ApiRequest("https://www.rent-server.example/api/login/send", false, baseModel))
            }
            R.id.mTvApply -> {
                if (StringUtils.isBlank(name)) {
                    toast("请输入用户名")
                    YoYo.with(Techniques.Shake).playOn(mEtUser)
                    return
                }
                if (StringUtils.isBlank(phone)) {
                    toast("请输入手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                if (StringUtils.isBlank(code)) {
                    toast("请输入验证码")
                    YoYo.with(Techniques.Shake).playOn(mEtCode)
                    return
                }
                // Checks run as name, phone, code, phone format, password length, password match,
                // and the first failure wins, so a blank name is reported even if the phone is
                // also wrong.
                if (!CheckUtil.isMobileNO(phone)) {
                    toast("请输入正确手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }

                // After trimming, lengths 6 through 20 pass: "abc12" (5) is rejected, "abc123" (6)
                // accepted.
                if (password.length < 6 || password.length > 20 || StringUtils.isBlank(password)) {
                    toast("请输入6~20位的密码")
                    YoYo.with(Techniques.Shake).playOn(mEtPsd)
                    return
                }
                // Both values are trimmed, so "abc123 " and "abc123" count as equal.
                if (!password.equals(password2)) {
                    toast("两次输入的密码不同")
                    YoYo.with(Techniques.Shake).playOn(mEtPsd2)
                    return
                }
                // 注册接口
                val baseModel = BaseModel()
                baseModel.mobile = phone
                baseModel.password = password
                baseModel.code = code
                baseModel.username = name
                mPresenter?.load(ApiRequest("https://www.rent-server.example/api/login/reg", false, baseModel))
            }
            R.id.mLLLogin -> {
                // Closes this screen without sending anything.
                finish()
            }
            R.id.mTvAgreement -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "用户使用协议")
                intent.putExtra("data", "1")
                intent.putExtra("flag", 1)
                start(intent)
            }
        }
    }

    override fun onRefresh() {
        // Locks the phone field through EditTextUtil and starts the countdown on the code button.
        EditTextUtil.lockEdit(mEtPhone, true)
        startCountdown()
    }

    override fun showEmpty() {
        // Registration finished: reports success and closes the screen.
        toast("注册成功")
        finish()
    }

    // 每秒递减倒计时，结束后恢复获取验证码按钮
    private inner class CountdownHandler : Handler() {
        /**
         * Trace: with countdown at 2 the button shows 2; this tick drops it to 1 and reschedules,
         * the next drops it to 0, which resets it to 60 and restores the button, so a full run is
         * 60 ticks of about one second.
         */
        override fun handleMessage(msg: Message) {
            --countdown
            if (countdown > 0) {
                startCountdown()
            } else {
                countdown = 60
                mTvCode.isEnabled = true
                mTvCode.text = "获取验证码"
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Built during construction on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage may touch views.
     */
    private val countdownHandler = CountdownHandler()

    override fun onDestroy() {
        // Drops pending countdown messages so no tick runs against the views of a destroyed
        // activity.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun startCountdown() {
        // The message's what carries the count, but handleMessage reads the field instead; the
        // 1000 ms delay gives one tick per second.
        countdownHandler.sendEmptyMessageDelayed(countdown, 1000)
        mTvCode.isEnabled = false
        mTvCode.text = "${countdown}秒后可重试"
    }

}
