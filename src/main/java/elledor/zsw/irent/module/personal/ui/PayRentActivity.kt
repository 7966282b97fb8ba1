/*
 * Shows the rent or renewal ("relet") payment screen for one order and takes the payment through
 * Alipay, WeChat Pay or a third option. initData asks the presenter for the order's payment
 * methods, and showPayBook or showPayRelet fills the list, the card-deposit rows and the totals,
 * which updateAmounts recomputes whenever the selected item changes. Confirm sends the pay
 * request; showPay then starts the matching SDK flow, which ends in a "paySuccess" event, an
 * Alipay handler message or an error dialog. A "paySuccess" event for WeChat first triggers an
 * order query keyed by orderNo, so startWechatPay must run before it.
 */
package elledor.zsw.irent.module.personal.ui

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
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_pay_rent.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.alipay.AlipayResult
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.PayBookVo
import elledor.zsw.irent.entitys.response.PayReletVo
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayItemVo
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.module.personal.callback.PaymentContract
import elledor.zsw.irent.module.personal.presenter.PayRentPresenter
import elledor.zsw.irent.module.renting.adapter.PayRentAdapter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.wxapi.WXUtil

class PayRentActivity : BaseMVPActivity<PaymentContract.Presenter>(), PaymentContract.View {
    var adapter: PayRentAdapter? = null
    var payItem: RentPayItemVo? = null
    /**
     * Set from the "relet" intent extra; chooses between the renewal and first-rent endpoints and
     * which show* callback fills the screen.
     */
    private var relet = false
    /**
     * Index of the highlighted payment method; -1 until a show* callback resets it to 0 and marks
     * item 0 selected.
     */
    private var selectedIndex = -1
    private var orderId = ""
    /**
     * "1" Alipay, "2" WeChat, "3" the third option; set on confirm and read later by showPay and
     * onEvent.
     */
    private var payType = ""

    private var paidDeposit = BigDecimal("0") // 已付的押金
    private var deposit = BigDecimal("0") // 未付的押金
    /**
     * Card deposits stay zero unless the server sends a value other than the exact text "0.00".
     */
    private var electricCard = BigDecimal("0")
    private var doorCard = BigDecimal("0")
    private var ownerCard = BigDecimal("0")
    /**
     * Lease values sent to the server, index-aligned with the spinner labels in initData, so
     * spinner index 11 ("一年") sends "12".
     */
    private val leaseTerms = ArrayList(
            listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"))

    private val payResultWhat = 1
    private val payCheckWhat = 2

    /**
     * A no-argument Handler binds to the looper of the thread that builds it, the main thread for
     * an activity, so the Alipay result posted from the worker thread in startAlipay is handled on
     * the UI thread.
     */
    private val handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            KLog.v("msg.what = ${msg.what}")
            when (msg.what) {
                payResultWhat -> {
                    val resultInfo = msg.obj as String
                    val alipayResult = AlipayResult(resultInfo)
                    alipayResult.parse()
                    val resultStatus = alipayResult.getResultStatus()
                    KLog.v("resultStatus = $resultStatus")
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("paySuccess")
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // For the "8000" status, shows a warning that the result is still being
                        // confirmed; OK closes the screen.
                        showDialog(SweetAlertDialog.WARNING_TYPE,
                                "支付失败",
                                "支付结果确认中",
                                "确定",
                                null,
                                SweetAlertDialog.OnSweetClickListener {
                                    it.dismiss()
                                    finish()
                                },
                                null
                        )
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showDialog(SweetAlertDialog.ERROR_TYPE,
                                "支付失败",
                                "用户主动取消支付",
                                "确定",
                                null,
                                SweetAlertDialog.OnSweetClickListener {
                                    it.dismiss()
                                    finish()
                                },
                                null
                        )
                    }
                }

                // Shows the checked result held in msg.obj; only this handler and its message
                // codes use payCheckWhat.
                payCheckWhat -> {
                    showDialog(SweetAlertDialog.ERROR_TYPE,
                            "支付失败!",
                            "检查结果为：${msg.obj}",
                            "确定",
                            null,
                            SweetAlertDialog.OnSweetClickListener {
                                it.dismiss()
                                finish()
                            },
                            null)
                }
                else -> {
                }
            }
        }
    }

    /**
     * WeChat out_trade_no kept from startWechatPay so queryWeixinOrder can send it after the
     * "paySuccess" event arrives.
     */
    private var orderNo = ""

    override fun initArgs(intent: Intent) {
        // Without an "id" extra, orderId stays empty and is still sent in every request.
        if (intent.getStringExtra("id") != null) orderId = intent.getStringExtra("id")!!
        relet = intent.getBooleanExtra("relet", false)
    }

    override fun initView() {
        setContentView(R.layout.activity_pay_rent)
        mPresenter = PayRentPresenter(this)
    }

    override fun initData() {
        paidDeposit = BigDecimal("0")
        // The confirm button only works while the checkbox is ticked.
        mCheckBox.setOnCheckedChangeListener { _, isChecked ->
            mTvConfirm.isEnabled = isChecked
            mTvConfirm.isClickable = isChecked
        }

        val model = BaseModel()
        model.orderid = orderId
        // Both branches send the same orderid model to different endpoints; the presenter's reply
        // reaches showPayRelet or showPayBook.
        if (relet) {
            mTitleBar.setTitle("续租支付")
            mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/getxuzumethod", model).setFinish(true))
        } else {
            mTitleBar.setTitle("支付租金")
            mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/getpaymentmethod", model).setFinish(true))
        }
        val list = ArrayList(listOf("一个月", "两个月", "三个月", "四个月", "五个月", "六个月",
                "七个月", "八个月", "九个月", "十个月", "十一个月", "一年"))
        mNiceSpinner.attachDataSource(list)
        // Defaults to the last entry, a one-year lease.
        mNiceSpinner.setSelectedIndex(11)
    }

    @OnClick(R.id.mTvConfirm, R.id.mTvClause)
    fun onClick(v: View) {
        when (v.id) {
            // With no radio button checked, payType keeps its previous value.
            R.id.mTvConfirm -> {
                if (mRbWX.isChecked) {
                    payType = "2"
                } else if (mRbZFB.isChecked) {
                    payType = "1"
                } else if (mRbHY.isChecked) {
                    payType = "3"
                }

                val model = BaseModel()
                model.orderid = orderId
                // Sends the selected item's paymentid as lease_term; the spinner value goes out
                // separately as lease.
                model.lease_term = payItem?.paymentid
                model.pay_type = payType
                model.hetong = "1"
                model.lease = leaseTerms[mNiceSpinner.selectedIndex]
                if (relet) {
                    mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/payxuzu", model))
                } else {
                    mPresenter.load(ApiRequest("https://www.rent-server.example/api/market/payrent", model))
                }
            }
            R.id.mTvClause -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("title", "网站租赁合同")
                intent.putExtra("data", "3")
                // WebActivity receives a title, a data code and a flag; what they select is
                // decided inside WebActivity.
                intent.putExtra("flag", 1)
                start(intent)
            }
        }
    }

    override fun showPayBook(data: PayBookVo) {
        // A null or empty method list shows an error dialog whose button runs finishListener, so
        // the list code below can index item 0 safely.
        if (data.payment_method == null || data.payment_method!!.isEmpty()) {
            showDialog(SweetAlertDialog.ERROR_TYPE,
                    "无法完成支付!",
                    "该房源暂时没有设置租赁周期\n请联系管理员处理",
                    "确定",
                    null,
                    finishListener,
                    null)
        } else {
            mExpandableLayout.visibility = View.VISIBLE
            mExpandableLayout.setImageView(mIvArrow, R.mipmap.arrow_down, R.mipmap.arrow_up)
            // The adapter gets the deposit string, while the deposit field holds the parsed
            // BigDecimal for the totals.
            adapter = PayRentAdapter(this, data.deposit)
            deposit = BigDecimal(data.deposit)
            mMyListView.adapter = adapter
            // Clicking the already selected row does nothing; another row moves the selected flag,
            // updates payItem and recomputes the totals before the list redraws.
            mMyListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                // 获取 Item 数据
                val item = adapter?.getItem(position)!!
                if (selectedIndex != position) {
                    data.payment_method!![selectedIndex].selected = false
                    data.payment_method!![position].selected = true
                    selectedIndex = position
                    payItem = item
                    updateAmounts()
                    adapter?.notifyDataSetChanged()
                }
            }
            // 计算查看金额是否为0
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
            // Marks the first method before handing the list to the adapter, so it draws as
            // selected.
            data.payment_method!![0].selected = true // 默认显示第一个
            selectedIndex = 0
            adapter?.datas = data.payment_method
            mTvMoney2.text = data.yifupayment
            // The already paid amount both fills mTvMoney2 and is subtracted from the rent in
            // updateAmounts.
            paidDeposit = BigDecimal(data.yifupayment)
            payItem = data.payment_method!![0]  // 默认显示第一个
            updateAmounts()
        }
    }

    override fun showPayRelet(data: PayReletVo) {
        if (data.payment_method == null || data.payment_method!!.isEmpty()) {
            showDialog(SweetAlertDialog.ERROR_TYPE,
                    "无法完成支付!",
                    "该房源暂时没有设置租赁周期\n请联系管理员处理",
                    "确定",
                    null,
                    finishListener,
                    null)
        } else {
            mExpandableLayout.visibility = View.VISIBLE
            mExpandableLayout.setImageView(mIvArrow, R.mipmap.arrow_down, R.mipmap.arrow_up)
            // A renewal charges no new deposit, so the adapter gets an empty deposit and the
            // deposit total is zero.
            adapter = PayRentAdapter(this, "")
            deposit = BigDecimal(0)
            mMyListView.adapter = adapter
            mMyListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                // 获取 Item 数据
                val item = adapter?.getItem(position)!!
                if (selectedIndex != position) {
                    data.payment_method!![selectedIndex].selected = false
                    data.payment_method!![position].selected = true
                    selectedIndex = position
                    payItem = item
                    updateAmounts()
                    adapter?.notifyDataSetChanged()
                }
            }
            // 计算查看金额是否为0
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

            data.payment_method!![0].selected = true // 默认显示第一个
            selectedIndex = 0
            adapter?.datas = data.payment_method
            // Hides the paid-amount block; paidDeposit keeps the zero set in initData, so the two
            // totals differ only by that zero.
            mLLPayInfo.visibility = View.GONE
            payItem = data.payment_method!![0]  // 默认显示第一个
            updateAmounts()
        }
    }

    // 更新界面显示金额数据
    private fun updateAmounts() {
        // Does nothing until a show* callback has set payItem.
        if (payItem != null) {
            val rent = BigDecimal(payItem!!.price)
            val water = BigDecimal(payItem!!.water)
            val total1 = BigDecimal(payItem!!.price).add(deposit).add(electricCard).add(doorCard).add(ownerCard).add(water)
            // Example: price 1000, water 50, deposit 2000, electric card 100, others 0, paid 500
            // gives total1 = 3150.00 and total2 = 1000 - 500 + 2000 + 100 + 50 = 2650.00; both
            // round half-up to two places.
            val total2 = rent.subtract(paidDeposit).add(deposit).add(electricCard).add(doorCard).add(ownerCard).add(water)
            mTvMoney3.text = total2.setScale(2, RoundingMode.HALF_UP).toPlainString()
            mTvMoney1.text = total1.setScale(2, RoundingMode.HALF_UP).toPlainString()
        }
    }

    /**
     * Offers to open MyRentActivity; OK starts it and closes this screen, while Cancel runs
     * finishListener.
     */
    override fun onRefresh() {
        showDialog(SweetAlertDialog.WARNING_TYPE,
                "亲！您已经成功下单",
                "请到我的租房去支付租金",
                "确定",
                "取消",
                SweetAlertDialog.OnSweetClickListener {
                    it.dismiss()
                    start(MyRentActivity::class.java)
                    finish()
                },
                finishListener)
    }

    override fun showPay(data: PayVo) {
        // An unmatched payType, such as the empty start value, does nothing.
        when (payType) {
            "1" -> { // 支付宝支付
                startAlipay(data.sdk!!)
            }
            "2" -> { // 微信支付
                startWechatPay(data)
            }
            "3" -> {
                // The third option starts no SDK and goes straight to the "paySuccess" handling in
                // onEvent.
                EventBus.getDefault().post("paySuccess")
            }
        }
    }

    /**
     * Runs finishListener on OK; both showEmpty and non-WeChat "paySuccess" events lead here.
     */
    fun showPaySuccessDialog() {
        showDialog(SweetAlertDialog.SUCCESS_TYPE,
                "支付成功",
                "",
                "确定",
                null,
                finishListener,
                null)
    }

    /**
     * 支付宝支付
     */
    fun startAlipay(orderInfo: String) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread and hands
        // its result string to the handler.
        val runnable = Runnable {
            val alipay = PayTask(this@PayRentActivity)
            val result = alipay.pay(orderInfo, true)
            val msg = Message()
            msg.what = payResultWhat
            msg.obj = result
            handler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    // WechatPay
    private fun startWechatPay(vo: PayVo) {
        // Stored before the request is sent so a later "paySuccess" event can query this order.
        orderNo = vo.orderno
        val wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER")
        val request = PayReq()
        request.appId = vo.appid
        request.partnerId = vo.mch_id
        request.prepayId = vo.prepay_id
        request.packageValue = "Sign=WXPay"
        request.nonceStr = vo.nonce_str
        // Seconds since the epoch as a string, e.g. 12345678 ms gives "12345".
        request.timeStamp = (Calendar.getInstance().timeInMillis / 1000).toString() + ""
        // The request fields must all be set before this line so that WXUtil.getSign receives them
        // along with vo.KEY.
        request.sign = WXUtil.getSign(request, vo.KEY)
        // Logs the boolean returned by sendReq; the payment's outcome arrives later as an EventBus
        // event.
        KLog.e("flag=" + wxApi.sendReq(request))
    }

    override fun onPause() {
        // Closes any open dialog before the activity leaves the foreground.
        disDialog()
        super.onPause()
    }

    private fun queryWeixinOrder() {
        val model = BaseModel()
        model.out_trade_no = orderNo
        // The third ApiRequest argument is true only for this query; showEmpty is the view
        // callback that reports success.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/WeixinPay/orderQuery", model, true))
    }

    override fun showEmpty() {
        showPaySuccessDialog()
    }

    /**
     * Receives plain string events from EventBus, including the "paySuccess" posted by this class
     * in showPay and by the Alipay handler.
     */
    @Subscribe
    fun onEvent(event: String) {
        when (event) {
            "loginFailed" -> finish()
            "paySuccess" -> {
                disDialog()
                // A WeChat success is confirmed by querying the order by orderNo rather than shown
                // right away.
                if ("2" == payType) {
                    queryWeixinOrder()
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
            else -> {
            }
        }
    }
}
