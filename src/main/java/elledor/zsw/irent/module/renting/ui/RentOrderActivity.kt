/*
 * Runs a deposit-payment screen for one room. It loads the amount for the room id passed in. On
 * confirm it sends the chosen pay type to the server, and from the presenter's showPayResult reply
 * it launches Alipay or WeChat Pay, or posts success directly. Alipay runs on a worker thread and
 * returns its raw result to the main thread through ResultHandler. Other outcomes arrive as
 * EventBus strings in onEvent. The payType field ties these steps together: it is set on confirm
 * and read again when the server replies and when "paySuccess" arrives.
 */
package elledor.zsw.irent.module.renting.ui

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

import butterknife.OnClick

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.alipay.AlipayResult
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayInitVo
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.module.renting.contract.PayContract
import elledor.zsw.irent.module.renting.presenter.ReservePayPresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.widget.TitleBar
import elledor.zsw.irent.wxapi.WXUtil

class RentOrderActivity : BaseMVPActivity<PayContract.PayPresenter>(), PayContract.PayView {

    private var title: String = ""
    private var roomId: String = ""
    private var payType: String = ""
    /**
     * Message codes that ResultHandler tells apart: an Alipay result versus a check result.
     */
    private val alipayWhat = 1
    private val checkWhat = 2
    private val handler = ResultHandler()
    /**
     * Filled from the WeChat prepay response and later sent as out_trade_no by queryOrder, so a
     * query only carries a number after startWxPay has run.
     */
    private var orderNo: String = ""

    //支付宝接口的返回结果回调handler
    internal inner class ResultHandler : Handler() {

        /**
         * The handler is created with the activity, so with no looper argument it binds to the UI
         * thread. That lets dialogs be shown for a result produced on the Alipay worker thread.
         */
        override fun handleMessage(msg: Message) {
            KLog.v("msg.what = " + msg.what)
            if (msg.what == alipayWhat) {
                // msg.obj is the string returned by PayTask.pay, and it must be parsed before
                // resultStatus is read.
                val payResult = AlipayResult(msg.obj as String)
                payResult.parse()
                val resultStatus = payResult.resultStatus()

                KLog.v("resultStatus = $resultStatus")
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {

                    // Success is not shown here but routed through onEvent, which shows the dialog
                    // for non-WeChat payments.
                    EventBus.getDefault().post("paySuccess")

                } else {

                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showDialog(SweetAlertDialog.WARNING_TYPE, "支付失败", "支付结果确认中", null, null, null, null)
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", "用户主动取消支付", null, null, null, null)
                    }
                }
            } else if (msg.what == checkWhat) {
                showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败!", "检查结果为：" + msg.obj, null, null, null, null)
            }
        }
    }

    override fun initArgs(intent: Intent) {
        // Each extra is copied only when present, so a missing one leaves the empty default.
        if (intent.getStringExtra("id") != null) roomId = intent.getStringExtra("id")
        if (intent.getStringExtra("title") != null) title = intent.getStringExtra("title")
    }

    override fun initView() {
        setContentView(R.layout.activity_rent_order)
        // The presenter must exist before initData, which calls mPresenter.load.
        mPresenter = ReservePayPresenter(this)
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.mTitleBar).setTitle("支付定金")
        if (!StringUtils.isBlank(title))
            findViewById<TitleBar>(R.id.mTitleBar).setTitle(title)
        // The confirm button is enabled and clickable only while the checkbox is ticked.
        findViewById<CheckBox>(R.id.mCheckBox).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.mTvConfirm).isEnabled = isChecked
            findViewById<TextView>(R.id.mTvConfirm).isClickable = isChecked
        }
        val baseModel = BaseModel()
        baseModel.roomid = roomId
        // Requests the payment info for roomId; the amount is then shown by showPayInit.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/reserve", baseModel).setFinish(true))
    }

    override fun showPayInit(data: RentPayInitVo) {
        findViewById<TextView>(R.id.mTvMoney).text = data.payment
    }

    @OnClick(R.id.mTvConfirm, R.id.mTvClause)
    fun onClick(v: View) {
        when (v.id) {
            // The pay codes are "2" for mRbWX, "1" for mRbZFB and "3" for mRbHY. They are sent as
            // pay_type and matched again in showPayResult. If no button is checked, payType keeps
            // its previous value, which is empty on the first tap.
            R.id.mTvConfirm -> {
                //判断支付方式
                if (findViewById<RadioButton>(R.id.mRbWX).isChecked) {
                    payType = "2"
                } else if (findViewById<RadioButton>(R.id.mRbZFB).isChecked) {
                    payType = "1"
                } else if (findViewById<RadioButton>(R.id.mRbHY).isChecked) {
                    payType = "3"
                }
                //发送请求
                val baseModel = BaseModel()
                baseModel.roomid = roomId
                baseModel.pay_type = payType
                baseModel.hetong = "1"
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/querenreserve", baseModel))

                // Posted as soon as the request is queued, before any reply arrives.
                EventBus.getDefault().post("lockPay")
            }
            R.id.mTvClause -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "网站预约协议")
                intent.putExtra("data", "2")
                intent.putExtra("flag", 1)
                start(intent)
            }
        }
    }

    /**
     * Branches on payType as set at the last confirm tap. For "1" the sdk string must be non-null.
     * For "3" no external SDK is called and success is posted at once.
     */
    override fun showPayResult(data: PayVo) {
        when (payType) {
            "1" -> {
                //如果是支付宝支付
                startAlipay(data.sdk!!)
            }
            "2" -> {
                //如果是微信支付，调用微信支付接口
                startWxPay(data)
            }
            "3" -> {
                EventBus.getDefault().post("paySuccess")
            }
        }
    }

    fun showPaySuccessDialog() {
        showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功", "", "确定", null, finishListener, null)
    }

    /**
     * 唤醒支付宝进行支付
     * orderInfo 传入的参数
     */
    fun startAlipay(orderInfo: String) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
        // result to handler instead of touching views.
        val runnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@RentOrderActivity)
            // 调用支付接口
            val result = alipay.pay(orderInfo, true)

            val msg = Message()//支付查询子线程返回结果消息
            msg.what = alipayWhat
            msg.obj = result
            handler.sendMessage(msg)
        }

        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * 微信支付
     */
    private fun startWxPay(vo: PayVo) {
        orderNo = vo.orderno
        // 将该app注册到微信
        val wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxapi.registerApp("YOUR_WECHAT_APP_ID")
        val req = PayReq()
        req.appId = vo.appid
        req.partnerId = vo.mch_id
        req.prepayId = vo.prepay_id
        req.packageValue = "Sign=WXPay"
        req.nonceStr = vo.nonce_str
        // Converts to seconds since the epoch, for example 1700000000123 ms / 1000 gives
        // "1700000000".
        req.timeStamp = (Calendar.getInstance().timeInMillis / 1000).toString() + ""
        // The signature is computed last, over the fields already set, using the key from the
        // server response.
        req.sign = WXUtil.getSign(req, vo.KEY)
        // The boolean from sendReq is only logged; the payment outcome is not read here.
        KLog.e("flag=" + wxapi.sendReq(req))
    }

    override fun onPause() {
        // Closes any open dialog before the screen leaves the foreground.
        disDialog()
        super.onPause()
    }

    /**
     * 微信支付成功后，查询是否真的支付成功了
     */
    private fun queryOrder() {
        val baseModel = BaseModel()
        baseModel.out_trade_no = orderNo
        // Checks the WeChat payment on the server by order number before success is shown.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/WeixinPay/orderQuery", baseModel, true))
    }

    override fun onPayCompleted() {
        showPaySuccessDialog()
    }

    /**
     * Handles plain string events. "loginFailed", "payFailed" and "payCancel" all close the
     * screen, and the last two dismiss any dialog first.
     */
    @Subscribe
    fun onEvent(str: String) {
        if (str == "loginFailed") {//登录失效则关闭该页面
            finish()
        } else if (str == "paySuccess") {
            disDialog()
            // For WeChat, success is first confirmed through queryOrder; other pay types show the
            // success dialog straight away.
            if (payType == "2") {//如果是微信支付
                //查询订单是否支付
                queryOrder()
            } else
                showPaySuccessDialog()
        } else if (str == "payFailed") {
            disDialog()
            finish()
        } else if (str == "payCancel") {
            disDialog()
            finish()
        }

    }
}
