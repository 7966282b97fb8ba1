/*
 * Pays an order whose id arrives in the "id" extra. initData fetches the order amount, which
 * showPayNow displays, and the confirm button sends a payment request with the chosen type.
 * showPay then hands the reply to Alipay or WeChat, or for type "3" posts success directly.
 * Results come back on two paths: the Alipay result reaches the main-thread handler, and EventBus
 * string events reach onEvent. payType is shared state: onClick sets it, and showPay and onEvent
 * branch on it.
 */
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
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_pay_now.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.alipay.AlipayResult
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.PayNowVo
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayItemVo
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.module.personal.callback.PayNowContract
import elledor.zsw.irent.module.personal.presenter.PayPresenter
import elledor.zsw.irent.wxapi.WXUtil

/**
 * 支付租金
 */
class PayRentNowActivity : BaseMVPActivity<PayNowContract.Presenter>(),PayNowContract.View{
    /**
     * Stays empty when no extra is supplied, and is sent as orderid in both requests.
     */
    private var orderId:String = ""
    /**
     * "1", "2" or "3" depending on the checked radio button; it keeps its previous value if none
     * is checked.
     */
    private var payType = ""

    /**
     * Message codes that let the handler tell an Alipay result from a query result.
     */
    private val alipayMsgWhat = 1
    private val queryMsgWhat = 2
    /**
     * Saved from the WeChat pay reply so queryWeChatOrder can look the order up later.
     */
    private var orderNo:String = ""
    /**
     * Read only with a safe call, so lease_term is sent as null while this is null.
     */
    private var rentPayItem: RentPayItemVo? = null

    /**
     * This handler is created as an activity field, so its messages are handled on the thread that
     * created it. payByAlipay posts to it from a worker thread, which lets the dialogs run on the
     * UI side.
     */
    private val handler=object :Handler() {
        override fun handleMessage(msg: Message) {
            KLog.v("msg.what = "+msg.what)
            when (msg.what) {
                alipayMsgWhat -> {
                    val payResult = AlipayResult(msg.obj as String)
                    payResult.parse()
                    val resultStatus = payResult.getResultStatus()
                    KLog.v("resultStatus = " + resultStatus)
                    // Status "9000" goes through the same "paySuccess" event as the other
                    // channels, so onEvent decides what to show.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("paySuccess")
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status "8000" gets a warning that the result is still being confirmed;
                        // any other status gets the cancellation error.
                        showDialog(SweetAlertDialog.WARNING_TYPE, "支付失败", "支付结果确认中", null, null, null, null)
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", "用户主动取消支付", null, null, null, null)
                    }
                }
                queryMsgWhat -> {
                    // Shows whatever text msg.obj holds as the check result.
                    showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败!", "检查结果为：" + msg.obj, null, null, null, null)

                }
            }
        }
    }



    override fun initArgs(intent: Intent)  {
        // The id is copied only when the extra exists; otherwise orderId stays empty.
        if (intent.getStringExtra("id") != null) {
            orderId= intent.getStringExtra("id")
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_pay_now)
        mPresenter= PayPresenter(this)
    }

    override fun initData() {
        mCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            mTvConfirm.setEnabled(isChecked)
            mTvConfirm.setClickable(isChecked)
        }
        var paramsModel=BaseModel()
        paramsModel.orderid = orderId
        mTitleBar.setTitle("立即支付")
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/gethouseorderinfo",paramsModel).setFinish(true))

    }

    @OnClick(R.id.mTvConfirm,R.id.mTvClause)
    fun onClick(v:View){
        when(v.id){
            R.id.mTvConfirm->{
                // Example: with the WeChat button checked, payType becomes "2", and showPay later
                // routes the reply to payByWeChat.
                if (mRbWX.isChecked()) {
                    payType = "2"
                } else if (mRbZFB.isChecked()) {
                    payType = "1"
                } else if (mRbHY.isChecked()) {
                    payType = "3"

                }
                var paramsModel=BaseModel()
                paramsModel.orderid = orderId
                paramsModel.lease_term = rentPayItem?.paymentid
                paramsModel.pay_type = payType
                paramsModel.hetong = "1"
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/houseimmediately", paramsModel))
            }
            R.id.mTvClause->{
                // Opens the rental contract text in a web screen.
                var intent= Intent(this,WebActivity::class.java)
                intent.putExtra("title","网站租赁合同")
                intent.putExtra("data","3")
                intent.putExtra("flag",1)
                start(intent)

            }
        }
    }

    override fun showPayNow(data: PayNowVo) {
        mTvMoney.setText(data.price)

    }

    /**
     * Type "1" needs a non-null sdk string, or the !! throws a NullPointerException. Type "3" uses
     * no third-party SDK, and any other value does nothing.
     */
    override fun showPay(data: PayVo) {
        when(payType){
            "1"->payByAlipay(data.sdk!!)
            "2"->payByWeChat(data)
            "3"->EventBus.getDefault().post("paySuccess")
        }
    }
    fun showPaySuccess() {
        showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功","", "确定",null,finishListener, null)
    }

    fun payByAlipay(payInfo: String) {
        // PayTask.pay blocks until the user finishes, so it runs on a new thread and hands the raw
        // result to the handler.
        var run=Runnable {
            var alipay = PayTask(this)
            var result = alipay.pay(payInfo, true)
            var msg = Message()
            msg.what = alipayMsgWhat
            msg.obj = result
            handler.sendMessage(msg)
        }

        //接口调用的耗时功能应该放子线程调用
        var thread = Thread(run)
        thread.start()
    }
    private fun payByWeChat(vo: PayVo) {
        orderNo = vo.orderno
        var msgApi=WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID")
        var request=PayReq()
        request.appId= vo.appid
        request.partnerId=vo.mch_id
        request.prepayId=vo.prepay_id
        request.packageValue="Sign=WXPay"
        request.nonceStr=vo.nonce_str
        // Seconds, not milliseconds: 1234567890123 ms becomes "1234567890".
        request.timeStamp=""+ Calendar.getInstance().getTimeInMillis() / 1000
        // The signature is computed only after every other field is filled, using the key carried
        // in the reply.
        request.sign=WXUtil.getSign(request,vo.getKEY())
        // The boolean only says whether the request was handed off and is just logged; the outcome
        // arrives later as an event.
        var resultBoolean = msgApi.sendReq(request)
        KLog.e("flag=$resultBoolean")

    }

    override fun onPause() {
        // Open dialogs are dismissed before the activity pauses.
        disDialog()
        super.onPause()
    }
    private fun queryWeChatOrder() {
        var paramsModel=BaseModel()
        paramsModel.out_trade_no = orderNo
        // A silent query by the saved order number; its outcome returns through the presenter's
        // callbacks.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/WeixinPay/orderQuery",paramsModel,true))
    }

    /**
     * When the presenter calls onRefresh, the success dialog is shown.
     */
    override fun onRefresh() {
        showPaySuccess()
    }
    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "loginFailed" -> finish()
            "paySuccess"->{disDialog()
                if (payType=="2"){
                    queryWeChatOrder()
                }else{
                    showPaySuccess()
                }}
            "payFailed"->{disDialog()
                finish()
            }
            "payCancel"->{disDialog()
                finish()
            }
        }
    }
}
