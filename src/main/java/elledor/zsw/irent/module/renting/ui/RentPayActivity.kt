/*
 * Runs the rent payment screen for one room: it loads the payment plans and card deposits, shows a
 * running total, submits an order and hands it to Alipay, WeChat Pay or a third method. Control
 * starts in initData, which asks the presenter for the room's rent details; these come back
 * through showPayInit, which builds the plan list, selects the first plan and calls
 * updateTotalMoney. The confirm click sets payType, submits the order, and showPayResult then
 * dispatches on that same payType. Payment outcomes come back as EventBus strings handled in
 * onEvent. payType, orderNo and selectedItem are shared state that later steps read.
 */
package elledor.zsw.irent.module.renting.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import butterknife.OnClick
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_rent_pay.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.alipay.AlipayResult
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayInitVo
import elledor.zsw.irent.entitys.response.RentPayItemVo
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.module.personal.ui.InfoActivity
import elledor.zsw.irent.module.renting.adapter.PayRentAdapter
import elledor.zsw.irent.module.renting.contract.RentPayContract
import elledor.zsw.irent.module.renting.presenter.RentPayPresenter
import elledor.zsw.irent.wxapi.WXUtil

/**
 * The presenter is created in initView, so initView must run before initData or onClick use
 * mPresenter.
 */
public class RentPayActivity : BaseMVPActivity<RentPayContract.RentPayPresenter>(), RentPayContract.RentPayView {

    var paymentAdapter: PayRentAdapter? = null

    var selectedItem : RentPayItemVo? = null
    /**
     * Stays -1 until showPayInit selects the first plan and sets it to 0; the list click listener
     * compares against it.
     */
    private var selectedIndex = -1
    private var roomId = ""
    private var payType = ""

    /**
     * Each card deposit stays zero unless the server value differs from the string "0.00"; all
     * three are always added into the total.
     */
    private  var electricCard = BigDecimal("0")

    private  var doorCard = BigDecimal("0")

    private  var ownerCard = BigDecimal("0")

    /**
     * Maps the spinner position to the lease value that is sent: position 0 gives "1", and
     * position 11 gives "12".
     */
    private val leaseTerms = ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"))

    private val alipayMsg = 1
    private val checkResultMsg = 2

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and can show dialogs even when the message comes from the Alipay
     * worker thread.
     */
    private val handler = ResultHandler()

    /**
     * Set from the WeChat response in startWechatPay so that queryOrder can send it later.
     */
    private var orderNo = ""

    private inner class ResultHandler : Handler() {
        override fun handleMessage(msg: Message) {
            KLog.v("msg.what = " + msg.what)
            when (msg.what) {
                alipayMsg-> {
                    val rawResult = msg.obj as String
                    val alipayResult = AlipayResult(rawResult)
                    alipayResult.parse()
                    val resultStatus = alipayResult.getResultStatus()
                    KLog.v("resultStatus = $resultStatus")
                    // Status "9000" is treated as success and reuses the "paySuccess" event path;
                    // "8000" gives a warning dialog; any other status gives an error dialog.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("paySuccess")
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showDialog(SweetAlertDialog.WARNING_TYPE, "支付失败", "支付结果确认中", null, null, null, null)
                    } else {
                        showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", "用户主动取消支付", null, null, null, null)
                    }
                }
                checkResultMsg -> showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败!", "检查结果为：" + msg.obj, null, null, null, null)

            }
        }
    }

    override fun initArgs(intent: Intent) {
        if (intent.getStringExtra("id") != null) {
            // If the "id" extra is missing, roomId stays an empty string and is sent as is.
            roomId = intent.getStringExtra("id")
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_rent_pay)
        mPresenter = RentPayPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("支付租金")
        // The confirm button is enabled and clickable only while the checkbox is checked.
        mCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            mTvConfirm.isEnabled = isChecked
            mTvConfirm.isClickable = isChecked
        }
        val request = BaseModel()
        request.roomid = roomId
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/rent" , request ).setFinish(true))
        //支付租金时下拉列表中的选项
        val monthList = ArrayList(Arrays.asList("一个月", "两个月", "三个月", "四个月", "五个月", "六个月", "七个月", "八个月", "九个月", "十个月", "十一个月", "一年"))
        mNiceSpinner.attachDataSource(monthList)
        // Index 11 is the last month option, so by default leaseTerms[11] = "12" is sent as the
        // lease.
        mNiceSpinner.selectedIndex = 11
    }

    @OnClick(R.id.mTvConfirm, R.id.mTvClause)
    fun onClick(v : View) {
        when (v.id) {
            R.id.mTvConfirm -> {
                // If no radio button is checked, payType keeps its previous value, which is an
                // empty string on the first click.
                when {
                    mRbWX.isChecked -> payType = "2"
                    mRbZFB.isChecked -> payType = "1"
                    mRbHY.isChecked -> payType = "3"
                }

                val request = BaseModel()
                request.roomid = roomId
                // Null when no plan has been selected yet.
                request.lease_term = selectedItem?.paymentid

                request.pay_type = payType
                request.hetong = "1"
                request.lease = leaseTerms[mNiceSpinner.selectedIndex]
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/querenrent", request))
                // "lockPay" is posted right after the request is started, without waiting for the
                // response.
                EventBus.getDefault().post("lockPay")
            }
            R.id.mTvClause-> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "网站租赁合同")
                intent.putExtra("data", "3")
                intent.putExtra("flag", 1)
                start(intent)
            }
        }
    }

    /**
     * 租金详情初始化
     */
    @SuppressLint("SetTextI18n")
    override fun showPayInit(data: RentPayInitVo) {
        // A null or empty plan list shows an error dialog whose button uses finishListener.
        if (data.payment_method != null && !data.payment_method!!.isEmpty()) {
            mExpandableLayout.visibility = View.VISIBLE
            mExpandableLayout.setImageView(mIvArrow, R.mipmap.arrow_down, R.mipmap.arrow_up)

            paymentAdapter = PayRentAdapter(this, data.deposit)
            mMyListView.adapter = paymentAdapter
            mMyListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, i, id ->
                val item = paymentAdapter?.getItem(i) as RentPayItemVo
                        // Clicking the row that is already selected does nothing; otherwise the
                        // selected flag moves, the total is recomputed and the list is redrawn.
                        if (selectedIndex != i) {
                            data.payment_method!![selectedIndex].selected = false
                            data.payment_method!![i].selected = true
                            selectedIndex = i
                            selectedItem = item
                            updateTotalMoney()
                            paymentAdapter?.notifyDataSetChanged()
                        }
            }


            // This is an exact string comparison, so a value of "50.00" sets electricCard to 50
            // and shows its label.
            if ("0.00" != data.electric_card) {
                electricCard = BigDecimal(data.electric_card)
                mTvElectric.visibility = View.VISIBLE
                mTvElectric.text = "电卡押金：" + data.electric_card

            }
            if ("0.00" != data.door_card) {
                doorCard = BigDecimal(data.door_card)
                mTvDoor.visibility = View.VISIBLE
                mTvDoor.text = "门卡押金：" + data.door_card
            }
            if ("0.00" != data.owner_card) {
                ownerCard = BigDecimal(data.owner_card)
                mTvOwner.visibility = View.VISIBLE
                mTvOwner.text = "业主卡押金：" + data.owner_card
            }

            // The first plan is selected by default, so showPayInit always ends with a computed
            // total.
            data.payment_method!![0].selected = true
            selectedIndex = 0
            paymentAdapter?.setDatas(data.payment_method)
            selectedItem = data.payment_method!![0]
            updateTotalMoney()
        } else {
            showDialog(SweetAlertDialog.ERROR_TYPE, "无法完成支付!", "该房源暂时没有设置租赁周期\n请联系管理员处理", "确定", null, finishListener, null)
        }
    }

    private fun updateTotalMoney() {
        if(selectedItem!=null){
            // For example, price 1000, deposit 2000, electric card 50, door and owner cards 0 and
            // water 30 give the text "3080.00". The sum is rounded HALF_UP to two decimal places.
            val price = BigDecimal(selectedItem!!.price)
            val deposit = BigDecimal(paymentAdapter?.getDeposit())
            val water = BigDecimal(selectedItem!!.water)
            mTvMoney.text = price.add(deposit).add(electricCard).add(doorCard).add(ownerCard).add(water).setScale(2, RoundingMode.HALF_UP).toPlainString()
        }
    }

    /**
     * 未完善用户信息就订租
     */
    override fun onUserInfoIncomplete() {
        showDialog(SweetAlertDialog.WARNING_TYPE, "请先完善用户信息!", "", "确定", null, object : SweetAlertDialog.OnSweetClickListener {
            override fun onClick(dialog: SweetAlertDialog) {
                start(InfoActivity::class.java)
                finish()
            }
        }, null)
    }

    /**
     * 支付结果
     */
    override fun showPayResult(data: PayVo) {
        // For type "3" no SDK is called; success is posted at once. Any other payType value does
        // nothing.
        when(payType){
            "1" -> startAlipay(data.sdk!!)
            "2" -> startWechatPay(data)
            "3" -> EventBus.getDefault().post("paySuccess")
        }
    }

    fun showPaySuccessDialog() {
        showDialog(SweetAlertDialog.SUCCESS_TYPE, "支付成功", "", "确定", null, finishListener, null)
    }

    fun startAlipay(orderInfo: String) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw
        // result goes to the handler as an alipayMsg message.
        val runnable = Runnable {
            val alipay = PayTask(this)
            // 调用支付接口，获取支付结果
            val result = alipay.pay(orderInfo, true)

            val msg = Message()
            msg.what = alipayMsg
            msg.obj = result

            handler.sendMessage(msg)
        }

        // 异步调用
        Thread(runnable).start()
    }

    /**
     * 调用微信sdk支付
     */
    private fun startWechatPay(vo: PayVo) {
        // Stored before the SDK call so that the "paySuccess" path can query this order.
        orderNo = vo.orderno
        val msgApi  = WXAPIFactory.createWXAPI(this , "YOUR_WECHAT_APP_ID")
        msgApi.registerApp("YOUR_WECHAT_APP_ID")
        val req  = PayReq()
        req.appId = vo.appid
        req.partnerId = vo.mch_id
        req.prepayId = vo.prepay_id
        req.packageValue = "Sign=WXPay"
        req.nonceStr = vo.nonce_str
        // The timestamp is in seconds: milliseconds divided by 1000.
        req.timeStamp= "" + Calendar.getInstance().timeInMillis / 1000
        // The signature covers the request fields set above, so any field changed after this line
        // would not match it.
        req.sign = WXUtil.getSign(req, vo.KEY)

        // The return value is only logged; the payment outcome comes back later as an EventBus
        // string.
        val flag = msgApi.sendReq(req)
        KLog.e("flag=$flag")
    }


    override fun onPause() {
        // The dialog is dismissed before super.onPause so that it does not stay attached while the
        // activity is paused.
        disDialog()
        super.onPause()
    }

    /**
     * 查询服务器订单支付结果
     */
    private fun queryOrder() {

        val request = BaseModel()
        request.out_trade_no = orderNo
        // Sends orderNo as out_trade_no so the server can report the WeChat order state.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/WeixinPay/orderQuery" , request , true))
    }

    /**
     * 租金支付成功
     */
    override fun onRentCompleted() {
        showPaySuccessDialog()
    }

    @Subscribe
    fun onEvent(event: String) {
        // Events are plain strings; "payFailed" and "payCancel" both close the screen after
        // dismissing the dialog.
        when (event) {
            "loginFailed" -> finish()
            "paySuccess" -> {
                disDialog()
                // For WeChat payments the server is queried with orderNo instead of showing the
                // success dialog at once; Alipay and type "3" show it directly.
                if (payType == "2") {
                    queryOrder()
                } else {
                    showPaySuccessDialog()
                }
            }
            "payFailed" -> {
                disDialog()
                finish()
            }
            "payCancel" -> {
                disDialog()
                finish()
            }
        }
    }


}
