/*
 * Tests paying rent and reservation deposits from the pay screens against StandIn's backend,
 * checking the order status and the member card balance afterwards. logIn stores the access token
 * and userid in fields, which openRentOrder and the order lookups read, so each test must call
 * logIn first. openRentOrder posts straight to the backend to create an unpaid rent order. The pay
 * screen is then opened with that order's id, and payWith chooses a payment option and confirms.
 * balanceShown opens a fresh member card screen so that the balance shown is checked, not just the
 * backend's number.
 */
package elledor.zsw.irent.module.renting

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.ui.MyCardActivity
import elledor.zsw.irent.module.personal.ui.MyRentActivity
import elledor.zsw.irent.module.personal.ui.PayRentNowActivity
import elledor.zsw.irent.module.renting.ui.RentOrderActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.Market
import java.net.HttpURLConnection
import java.net.URL

/**
 * The runner gives the tests an Android environment in which activities can be built.
 */
@RunWith(RobolectricTestRunner::class)
class PayingTest {
    /**
     * Touches StandIn.backend at construction so the backend's URL and data are ready.
     */
    init { StandIn.backend }

    /**
     * The token and userId are empty until logIn sets them for the current test.
     */
    private var token = ""
    private var userId = ""

    private fun logIn(phone: String) {
        StandIn.registerUser(phone, "secret55")
        val login = StandIn.logIn(phone, "secret55")
        token = login.access_token!!
        userId = login.userid!!
    }

    /** An open rent order of the user, made as the rent screen makes one when Alipay does not pay. */
    private fun openRentOrder(roomId: String, paymentId: String): Market.Order {
        // The order is created by posting the form straight to the backend, with the token as the
        // query parameter and without any screen.
        val connection = URL(backend.url() + "/api/market/querenrent?asscee_token=$token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("roomid=$roomId&lease_term=$paymentId&pay_type=1&hetong=1&lease=12".toByteArray()) }
        // The backend's JSON answer must contain code 200; any other answer fails the test here.
        assertTrue(connection.inputStream.bufferedReader().readText().contains("\"code\":200"))
        // The order just created is the last order of this user in the backend's order map.
        return backend.market().orders.values.last { it.userid == userId }
    }

    private fun <T : Activity> open(cls: Class<T>, id: String): T = Robolectric.buildActivity(cls,
            Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id)).setup().get()

    private fun payWith(activity: Activity, payType: Int) {
        // The checkbox is ticked before confirming, together with the chosen payment option.
        activity.findViewById<CheckBox>(R.id.mCheckBox).isChecked = true
        activity.findViewById<RadioButton>(payType).isChecked = true
        click(activity, R.id.mTvConfirm)
    }

    private fun balanceShown(): String {
        // A new card screen is built on each call, so its first load reads the current balance.
        val card = Robolectric.buildActivity(MyCardActivity::class.java).setup().get()
        val balance = card.findViewById<TextView>(R.id.mTvBalance)
        waitFor("card") { balance.text.isNotEmpty() }
        return balance.text.toString()
    }

    @Test
    fun aRentPaidByMemberCardShowsPaidAndLowersTheBalance() {
        logIn("13900000511")
        val order = openRentOrder("101", "11")
        // The controller is kept so the screen can be paused and resumed around the payment.
        val mine = Robolectric.buildActivity(MyRentActivity::class.java).setup()
        val rows = mine.get().findViewById<RecyclerView>(R.id.swipe_target)
        waitFor("my unpaid order") { StandIn.texts(Screens.row(rows, 0)).contains("未付款") }
        // Pausing here lets the later resume act as the return to this screen.
        mine.pause()
        val activity = open(PayRentNowActivity::class.java, order.orderid)
        val money = activity.findViewById<TextView>(R.id.mTvMoney)
        waitFor("order") { money.text.isNotEmpty() }
        // The pay screen shows the order's amount, 4100.00 for room 101 with lease term 11.
        assertEquals("4100.00", money.text.toString())
        payWith(activity, R.id.mRbHY)
        waitFor("paid") { StandIn.dialogTexts().contains("支付成功") }
        // order is the backend's own object, so its status reads "1" once the payment has been
        // applied.
        assertEquals("1", order.status)
        // my rent orders show it paid on return
        mine.resume()
        waitFor("shown paid") { StandIn.texts(Screens.row(rows, 0)).contains("已付款") }
        // The card pays the amount: 5000.00 − 4100.00 = 900.00.
        assertEquals("900.00", balanceShown())
    }

    @Test
    fun theSameRentPaidByAlipayStaysUnpaid() {
        logIn("13900000512")
        val order = openRentOrder("101", "11")
        val activity = open(PayRentNowActivity::class.java, order.orderid)
        waitFor("order") { activity.findViewById<TextView>(R.id.mTvMoney).text.isNotEmpty() }
        payWith(activity, R.id.mRbZFB)
        waitFor("Alipay's answer") { StandIn.dialogTexts().contains("用户主动取消支付") }
        assertEquals("0", order.status)
        assertEquals("5000.00", balanceShown())
    }

    @Test
    fun aRentAboveTheCardBalanceIsRefused() {
        logIn("13900000513")
        val order = openRentOrder("201", "15")
        val activity = open(PayRentNowActivity::class.java, order.orderid)
        // Room 201 with lease term 15 comes to 18540.00, which is more than the 5000.00 balance.
        waitFor("order") { activity.findViewById<TextView>(R.id.mTvMoney).text.toString() == "18540.00" }
        payWith(activity, R.id.mRbHY)
        waitFor("refusal") { StandIn.dialogTexts().contains("会员卡余额不足") }
        assertEquals("0", order.status)
        assertEquals("5000.00", balanceShown())
    }

    @Test
    fun aRentPaidByWeChatSendsNothingWithoutWeChat() {
        logIn("13900000514")
        val order = openRentOrder("101", "11")
        val activity = open(PayRentNowActivity::class.java, order.orderid)
        waitFor("order") { activity.findViewById<TextView>(R.id.mTvMoney).text.isNotEmpty() }
        payWith(activity, R.id.mRbWX)
        // pay_type "2" marks that the prepay request for this option reached the backend.
        waitFor("prepay answer") { order.pay_type == "2" }
        val until = System.currentTimeMillis() + 500
        // The extra half second gives the app's answer handling a chance to run before the checks
        // below.
        waitFor("the app's turn") { System.currentTimeMillis() > until }
        assertFalse(StandIn.dialogTexts().contains("支付成功"))
        assertFalse(activity.isFinishing)
        assertEquals("0", order.status)
    }

    @Test
    fun payTheDepositOfAReservationHouseByMemberCard() {
        logIn("13900000515")
        // On RentOrderActivity the "id" extra is the room, not an order; the deposit order is
        // created by the payment.
        val activity = open(RentOrderActivity::class.java, "102")
        val money = activity.findViewById<TextView>(R.id.mTvMoney)
        waitFor("deposit") { money.text.isNotEmpty() }
        assertEquals("500.00", money.text.toString())
        payWith(activity, R.id.mRbHY)
        waitFor("paid") { StandIn.dialogTexts().contains("支付成功") }
        val order = backend.market().orders.values.last { it.userid == userId }
        // The order the deposit created is of the "reserve" kind.
        assertEquals("reserve", order.kind)
        assertEquals("1", order.status)
        // The deposit comes off the card: 5000.00 − 500.00 = 4500.00.
        assertEquals("4500.00", balanceShown())
    }
}
