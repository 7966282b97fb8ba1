/*
 * Password reset screen: the send button checks the phone number and posts it to the send
 * endpoint. The reset button checks the phone, the code, a 6–20 character password and its repeat,
 * then posts all three to the reset endpoint through LoginPasswordPresenter. Each check stops at
 * the first failure, shows a toast and shakes the field at fault. onRefresh locks the phone field
 * and starts a once-per-second countdown, run by CountdownHandler, that keeps the send button
 * disabled. showEmpty reports success and closes the screen.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_forget.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.common.EditTextUtil
import elledor.zsw.baselibrary.util.string.StringUtils.isBlank
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.module.personal.callback.LoginPasswordContract
import elledor.zsw.irent.module.personal.presenter.LoginPasswordPresenter
import elledor.zsw.irent.net.ApiRequest

class ForgetActivity:BaseMVPActivity<LoginPasswordContract.Presenter>(),LoginPasswordContract.View {
    /**
     * Seconds left before the send button is enabled again. It goes back to 6 when the countdown
     * reaches zero, so every run shows 6 down to 1.
     */
    private var countdown:Int=6
    /**
     * Created with the activity, so it is bound to the thread that builds it. Its queued messages
     * are cleared in onDestroy.
     */
    private val countdownHandler=CountdownHandler()

    override fun initArgs(intent: Intent?) {}

    override fun initView() {
        setContentView(R.layout.activity_forget)
        mPresenter=LoginPasswordPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("找回密码")
    }

    /**
     * All four fields are read and trimmed once per click, so the checks and the request see the
     * same values.
     */
    @OnClick(R.id.mTvTip,R.id.mTvCode)fun onClick(v:View){
        var phone=mEtPhone.text.toString().trim()
        var code=mEtCode.text.toString().trim()
        var psd=mEtPsd.text.toString().trim()
        var psd2=mEtPsd2.text.toString().trim()
        when(v.id){
            R.id.mTvCode->{//验证码
                if (isBlank(phone)){
                    toast("请输入手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                }else if (isBlank(code)){
                    toast("请输入验证码")
                    YoYo.with(Techniques.Shake).playOn(mEtCode)
                }else if (!CheckUtil.isMobileNO(phone)){
                    toast("请输入正确手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                }else if (psd.length<6||psd.length>20||isBlank(psd)){
                    toast("请输入6~20位的密码")
                    YoYo.with(Techniques.Shake).playOn(mEtPsd)
                }else if (psd!=psd2){
                    toast("两次输入的密码不同")
                    YoYo.with(Techniques.Shake).playOn(mEtPsd2)
                }else{
                    var data=BaseModel()
                    data.mobile=phone
                    data.password=psd
                    data.code=code
                    mPresenter?.load(ApiRequest("https://www.rent-server.example/api/login/reset",false,data))
                }
            }
            R.id.mTvTip->{//发送
                if (isBlank(phone)){
                    toast("请输入手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                }else if (!CheckUtil.isMobileNO(phone)){
                    toast("请输入正确手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                }else{
                    var data=BaseModel()
                    data.mobile=phone
                    mPresenter?.load(ApiRequest("https://www.rent-server.example/api/login/send",false,data))
                }
            }
        }
    }

    override fun onRefresh() {
        EditTextUtil.lockEdit(mEtPhone,true)
        startCountdown()
    }

    private fun startCountdown(){
        // The message's what value carries the current count, but handleMessage reads the field
        // instead. The 1000 ms delay gives one tick per second.
        countdownHandler.sendEmptyMessageDelayed(countdown,1000)
        mTvTip.isEnabled=false
        mTvTip.text=countdown.toString()+"秒后可重试"
    }

    inner class CountdownHandler:Handler(){
        override fun handleMessage(msg: Message) {
            // Trace from 6: the label shows 6, and each tick lowers the count and schedules the
            // next tick. The tick that brings it to 0 restores the button and its text, so the
            // button stays disabled for about six seconds.
            --countdown
            if (countdown>0){
                startCountdown()
            }else {
                countdown=6
                mTvTip.isEnabled=true
                mTvTip.text="获取验证码"
            }
            super.handleMessage(msg)
        }
    }

    override fun onDestroy() {
        // Drops any queued tick so the handler does not touch the views after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun showEmpty(){
        toast("重置密码成功")
        finish()
    }
}
