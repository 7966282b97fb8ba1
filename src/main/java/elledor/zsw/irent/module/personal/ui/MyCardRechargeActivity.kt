package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import butterknife.OnClick

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_mycard_recharge.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.common.EditTextUtil
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.alipay.AlipayResult
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.module.personal.callback.PayVoContract
import elledor.zsw.irent.module.personal.presenter.RechargePresenter
import elledor.zsw.irent.wxapi.WXUtil

class MyCardRechargeActivity : BaseMVPActivity<PayVoContract.Presenter>(), PayVoContract.View {

    /**
     * "1" means Alipay and "2" means WeChat. It is written on click and read later by showPay and
     * onEvent, so it must match the request in flight.
     */
    private var payType = ""
    private val alipayWhat = 1
    private val queryWhat = 2
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages from the Alipay worker thread are handled on that thread, where dialogs can be
     * shown.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg :Message) {
            KLog.v("msg.what = ${msg.what}")

            when(msg.what){
                alipayWhat -> {
                    val result = AlipayResult(msg.obj as String)
                    result.parse()
                    val resultStatus = result.resultStatus

                    KLog.v("resultStatus = $resultStatus")
                    // Status "9000" is not handled here. It posts the same "paySuccess" event that
                    // onEvent handles, so both payment channels share one success path.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("paySuccess")
                    } else {
                        // "8000" gets a warning dialog; every other status gets an error dialog.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showDialog(SweetAlertDialog.WARNING_TYPE, "支付失败", "支付结果确认中", null, null, null, null)
                        } else {
                            showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", "用户主动取消支付", null, null, null, null)
                        }
                    }
                }

                queryWhat -> {
                    showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败!", "检查结果为：" + msg.obj, null, null, null, null)
                }
            }
        }
    }

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.activity_mycard_recharge)
        mPresenter = RechargePresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("充值")

        EditTextUtil.setPricePoint(mEtMoney)
    }


    @OnClick(R.id.button1)
    fun onClick(v :View){
        when (v.id) {
            R.id.button1 -> {

                val money = mEtMoney.text.toString()
                val amount = money.trim()
                // A blank field maps to ZERO, so the BigDecimal constructor is never given an
                // empty string.
                val bigDecimal = if (StringUtils.isBlank(amount)) BigDecimal.ZERO else BigDecimal(amount)
                if(StringUtils.isBlank(amount)){
                    toast("请输入充值金额")
                    YoYo.with(Techniques.Shake).playOn(mEtMoney)
                }else if(bigDecimal.toDouble() == 0.0){
                    toast("请输入大于0的金额")
                    YoYo.with(Techniques.Shake).playOn(mEtMoney)
                }else{
                    val baseModel = BaseModel()
                    if (mRbWX.isChecked) {
                        baseModel.pay_type = "2"
                        payType = "2"
                    } else {
                        baseModel.pay_type = "1"
                        payType = "1"
                    }
                    // Rounds to two decimals and avoids exponent notation. For example, "12.345"
                    // becomes "12.35" and "5" becomes "5.00".
                    baseModel.amount = bigDecimal.setScale(2, RoundingMode.HALF_UP).toPlainString()
                    mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/recharge", baseModel))
                }
            }
            else -> {

            }
        }
    }

    /**
     * Branches on the channel saved at click time, not on the radio button's current state.
     */
    override fun showPay(data: PayVo) {

        if (payType == "1") {
            startAlipay(data.sdk)
            return
        } else {
            startWechatPay(data)
            return
        }
    }


    fun showPaySuccessDialog(){
        showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功", "", "确定", null, finishListener, null)
    }


    private var orderNo : String  = ""

    /**
     * 支付宝支付
     */
    fun startAlipay(orderInfo :String) {
        // pay blocks until the user leaves the Alipay screen. Its result string is therefore
        // posted to handler instead of being used on this thread.
        val payRunnable = Runnable {
            /**
             *
             * **必须异步调用**
             */
            val alipay = PayTask(this)
            val result = alipay.pay(orderInfo, true)

            val msg = Message()
            msg.what = alipayWhat
            msg.obj = result
            handler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun startWechatPay(vo : PayVo) {

        // Kept so that queryOrder can send it as out_trade_no after a WeChat "paySuccess" event.
        orderNo = vo.orderno

        val msgApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID")
        // 将该app注册到微信
        msgApi.registerApp("WECHAT_APP_ID")

        val request = PayReq()
        request.appId = vo.appid
        request.partnerId = vo.mch_id
        request.prepayId = vo.prepay_id
        request.packageValue = "Sign=WXPay"
        request.nonceStr = vo.nonce_str
        // Seconds since the epoch: timeInMillis / 1000 truncates, so 5999 ms gives "5".
        request.timeStamp = "" + Calendar.getInstance().timeInMillis / 1000
        // The request object itself is passed to getSign, so the signature is computed only after
        // all other fields are filled in.
        request.sign = WXUtil.getSign(request, vo.KEY)

        // The returned flag is only logged; nothing here branches on it.
        var flag=  msgApi.sendReq(request)
        KLog.e("flag="+flag)
    }

    override fun onPause() {
        // Closes any open dialog before the activity leaves the foreground.
        disDialog()
        super.onPause()
    }

    /**
     * A silent request that asks the server about the WeChat order recorded in orderNo.
     */
    private fun queryOrder(){
        val baseModel = BaseModel()
        baseModel.out_trade_no =orderNo
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/WeixinPay/orderQuery",baseModel,true))
    }

    /**
     * Reached through the view contract, and shows the same success dialog as an Alipay success.
     */
    override fun onRefresh() {
        showPaySuccessDialog()
    }

    /**
     * "loginFailed" closes the screen. "paySuccess" closes the open dialog and either queries the
     * order (WeChat) or shows success (Alipay). "payFailed" and "payCancel" only close the dialog.
     */
    @Subscribe
    fun onEvent(event :String){
        if(event == "loginFailed"){
            finish()
            return
        }else if(event == "paySuccess"){
            disDialog()

            if(payType == "2"){
                //微信需要查询订单
                queryOrder()
            }else{
                showPaySuccessDialog()
            }
        }else if(event == "payFailed"){
            disDialog()
        }else if(event == "payCancel"){
            disDialog()
        }
    }
}
