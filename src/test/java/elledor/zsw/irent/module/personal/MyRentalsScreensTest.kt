/*
 * Runs the my-rentals screens: rent orders, reservations, renewals, viewings, collections and the
 * services menu. Each test logs in a new phone through logIn, which keeps the access token and
 * user id in fields for later StandIn.call requests and backend lookups. It seeds data through the
 * market or user endpoints, opens a list screen, and polls the size of the adapter's data. Row
 * buttons are tapped with Screens.clickInRow. Started activities are read from the shadow, and
 * where a payment follows, the payment screen is built by hand from that intent. Money is checked
 * on the user's member card in backend.wallet().
 */
package elledor.zsw.irent.module.personal

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.entitys.response.RentingVo
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.ui.MyCollectActivity
import elledor.zsw.irent.module.personal.ui.MyLookActivity
import elledor.zsw.irent.module.personal.ui.MyReletActivity
import elledor.zsw.irent.module.personal.ui.MyRentActivity
import elledor.zsw.irent.module.personal.ui.MySubscribeActivity
import elledor.zsw.irent.module.personal.ui.PayRentActivity
import elledor.zsw.irent.module.personal.ui.PayRentNowActivity
import elledor.zsw.irent.module.personal.ui.RentReturnActivity
import elledor.zsw.irent.module.personal.ui.ServiceActivity
import elledor.zsw.irent.module.renting.ui.RentDetailActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.call
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** My rentals through the screens against the stand-in (J28, J30 to J34, J36). */
@RunWith(RobolectricTestRunner::class)
class MyRentalsScreensTest {
    init { StandIn.backend }

    /**
     * Both fields are empty until logIn sets them, so each test calls logIn before anything that
     * reads them.
     */
    private var token = ""
    private var userId = ""

    private fun logIn(phone: String) {
        StandIn.registerUser(phone, "secret90")
        val login = StandIn.logIn(phone, "secret90")
        token = login.access_token!!
        userId = login.userid!!
    }

    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.swipe_target)

    /**
     * Counts the adapter's data list rather than itemCount, so extra items such as an empty view
     * that the adapter may add do not count.
     */
    private fun count(activity: Activity) = (list(activity).adapter as BaseQuickAdapter<*, *>).data.size

    /**
     * Returns the member card balance as plain text, e.g. 4500.00; the !! fails if this user has
     * no card.
     */
    private fun balance() = backend.wallet().cards[userId]!!.balance.toPlainString()

    /** Pays the payment screen's amount by member card. */
    private fun payByCard(pay: PayRentActivity) {
        // Ticks the checkbox and chooses the member-card radio before confirming, so the payment
        // is charged to the card balance.
        pay.findViewById<CheckBox>(R.id.mCheckBox).isChecked = true
        pay.findViewById<RadioButton>(R.id.mRbHY).isChecked = true
        click(pay, R.id.mTvConfirm)
        waitFor("paid") { StandIn.dialogTexts().contains("支付成功") }
    }

    @Test
    fun myRentOrdersOpenTheUnpaidOnesPaymentAndDeleteIt() {
        logIn("13900000904")
        StandIn.call("/api/market/querenrent", "roomid=201&lease_term=15&pay_type=1&hetong=1&lease=6", token)
        val order = backend.market().orders.values.last { it.userid == userId }
        val activity = open(MyRentActivity::class.java)
        waitFor("my rent orders") { count(activity) == 1 }
        assertTrue(StandIn.texts(Screens.row(list(activity), 0)).contains("阳光花园 2 栋 201 室"))
        Screens.clickInRow(list(activity), 0, R.id.iTvAction)
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(PayRentNowActivity::class.java.name, pay.component!!.className)
        // The payment screen receives the order's id in the "id" extra.
        assertEquals(order.orderid, pay.getStringExtra("id"))
        Screens.clickInRow(list(activity), 0, R.id.iTvDelete)
        Screens.clickInDialog("确定")
        // The order must be gone both from the backend and from the list.
        waitFor("deleted") { !backend.market().orders.containsKey(order.orderid) && count(activity) == 0 }
    }

    @Test
    fun aRowReusedForAnUnpaidOrderOffersNoRenewal() {
        logIn("13900000912")
        StandIn.call("/api/market/querenrent", "roomid=201&lease_term=15&pay_type=1&hetong=1&lease=6", token)
        StandIn.call("/api/market/querenrent", "roomid=101&lease_term=11&pay_type=1&hetong=1&lease=1", token)
        // Marks the room 201 order as paid by hand, so one order has status "1" and the other is
        // unpaid.
        backend.market().orders.values.first { it.userid == userId && it.roomid == "201" }.status = "1"
        val activity = open(MyRentActivity::class.java)
        waitFor("my rent orders") { count(activity) == 2 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list(activity).adapter as BaseQuickAdapter<RentingVo, BaseViewHolder>
        val paid = adapter.data.indexOfFirst { it.status == "1" }
        // Takes the first row's holder and binds it again by hand to imitate a recycled row.
        val holder = list(activity).getChildViewHolder(Screens.row(list(activity), 0)) as BaseViewHolder
        adapter.onBindViewHolder(holder, paid)
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.iTvDeal).visibility)
        // the list scrolls and binds the paid order's row to the unpaid order
        adapter.onBindViewHolder(holder, 1 - paid)
        assertEquals("立即支付", holder.itemView.findViewById<TextView>(R.id.iTvAction).text.toString())
        // The renewal button that was shown for the paid order must be hidden again for the unpaid
        // one.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.iTvDeal).visibility)
    }

    @Test
    fun payTheRentOfAPaidReservationFromMyReservations() {
        logIn("13900000905")
        StandIn.call("/api/market/querenreserve", "roomid=102&pay_type=3&hetong=1", token)
        // After the reservation deposit is paid by card, the balance is 4500.00, and the payment
        // screen below shows that deposit as 500.00.
        assertEquals("4500.00", balance())
        val screen = Robolectric.buildActivity(MySubscribeActivity::class.java).setup()
        val activity = screen.get()
        waitFor("my reservations") { count(activity) == 1 }
        Screens.clickInRow(list(activity), 0, R.id.iTvPay)
        // The list is paused before paying and resumed afterwards, so the final wait checks that
        // it shows the reservation as done after coming back.
        screen.pause()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PayRentActivity::class.java.name, next.component!!.className)
        val pay = Robolectric.buildActivity(PayRentActivity::class.java, next).setup().get()
        waitFor("the rent") { pay.findViewById<TextView>(R.id.mTvMoney3).text.isNotEmpty() }
        assertEquals("500.00", pay.findViewById<TextView>(R.id.mTvMoney2).text.toString())
        assertEquals("3200.00", pay.findViewById<TextView>(R.id.mTvMoney3).text.toString())
        payByCard(pay)
        // Paying the rent of 3200.00 takes the card from 4500.00 down to 1300.00.
        assertEquals("1300.00", balance())
        assertEquals("1", backend.market().orders.values.last { it.userid == userId && it.kind == "rent" }.status)
        screen.resume()
        waitFor("shown done") { StandIn.texts(Screens.row(list(activity), 0)).contains("预约已完成") }
    }

    @Test
    fun payARenewalFromMyRenewals() {
        logIn("13900000906")
        StandIn.call("/api/market/querenrent", "roomid=402&lease_term=17&pay_type=3&hetong=1&lease=12", token)
        val before = balance()
        val activity = open(MyReletActivity::class.java)
        waitFor("my leases") { count(activity) == 1 }
        Screens.clickInRow(list(activity), 0, R.id.iTvAction)
        val next = shadowOf(activity).nextStartedActivity
        // The renewal row starts the same payment screen with relet set to true.
        assertTrue(next.getBooleanExtra("relet", false))
        val pay = Robolectric.buildActivity(PayRentActivity::class.java, next).setup().get()
        waitFor("the renewal") { pay.findViewById<TextView>(R.id.mTvMoney1).text.isNotEmpty() }
        val amount = pay.findViewById<TextView>(R.id.mTvMoney1).text.toString()
        assertEquals("1330.00", amount)
        payByCard(pay)
        // Compares with BigDecimal so the expected balance has the same two-decimal plain form,
        // whatever it was before.
        assertEquals(java.math.BigDecimal(before).subtract(java.math.BigDecimal(amount)).toPlainString(), balance())
    }

    @Test
    fun cancelThenDeleteAnUnpaidReservation() {
        logIn("13900000907")
        StandIn.call("/api/market/querenreserve", "roomid=102&pay_type=1&hetong=1", token)
        val order = backend.market().orders.values.last { it.userid == userId }
        val activity = open(MySubscribeActivity::class.java)
        waitFor("my reservations") { count(activity) == 1 }
        Screens.clickInRow(list(activity), 0, R.id.iTvCancel)
        Screens.clickInDialog("确定")
        // Waits on the order object itself: status "3" is what the cancel leaves, and the row
        // stays in the list marked as cancelled.
        waitFor("cancelled") { order.status == "3" }
        waitFor("reloaded") { count(activity) == 1 && StandIn.texts(Screens.row(list(activity), 0)).contains("已取消预约") }
        Screens.clickInRow(list(activity), 0, R.id.iTvDelete)
        Screens.clickInDialog("确定")
        waitFor("deleted") { !backend.market().orders.containsKey(order.orderid) && count(activity) == 0 }
    }

    @Test
    fun myViewingsListTheAppointmentUntilIDeleteIt() {
        logIn("13900000908")
        // The viewing is booked for today's date in yyyy-MM-dd form.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        StandIn.call("/api/user/aboutsee", "roomid=301&name=看房人&mobile=13900000908&appointment=$day&number_live=1&remark=", token)
        val activity = open(MyLookActivity::class.java)
        waitFor("my viewings") { count(activity) == 1 }
        assertTrue(StandIn.texts(Screens.row(list(activity), 0)).contains("阳光雅苑 3 栋 301 室"))
        Screens.clickInRow(list(activity), 0, R.id.iTvDelete)
        Screens.clickInDialog("确定")
        waitFor("deleted") { backend.market().viewings.none { it.roomid == "301" && it.userid == userId } && count(activity) == 0 }
    }

    @Test
    fun myCollectionsOpenTheHouseAndDeleteIt() {
        logIn("13900000909")
        StandIn.call("/api/user/collect", "roomid=301", token)
        val activity = open(MyCollectActivity::class.java)
        waitFor("my collections") { count(activity) == 1 }
        // Tapping the row body opens the house detail screen with the room id in "id".
        Screens.clickInRow(list(activity), 0, R.id.layout)
        val house = shadowOf(activity).nextStartedActivity
        assertEquals(RentDetailActivity::class.java.name, house.component!!.className)
        assertEquals("301", house.getStringExtra("id"))
        Screens.clickInRow(list(activity), 0, R.id.iTvDelete)
        Screens.clickInDialog("确定")
        waitFor("deleted") { backend.houses().collects[userId]!!.isEmpty() && count(activity) == 0 }
    }

    @Test
    fun theServicesMenuOpensALeaseApplicationOnlyForARentedRoom() {
        logIn("13900000910")
        var activity = open(ServiceActivity::class.java)
        // The menu shows seven entries straight away, before the room load finishes.
        assertEquals(7, count(activity))
        waitFor("my rooms") { !StandIn.dialogTexts().contains("加载中...") }
        // Without a rented room, row 1 only shows a toast and starts nothing.
        Screens.row(list(activity), 1).performClick()
        waitFor("no room") { ShadowToast.getTextOfLatestToast() == "您没有可操作的房源" }
        assertNull(shadowOf(activity).nextStartedActivity)

        // Renting room 101 gives the user a room, so the same tap now starts the end-of-lease
        // form.
        StandIn.call("/api/market/querenrent", "roomid=101&lease_term=11&pay_type=3&hetong=1&lease=12", token)
        activity = open(ServiceActivity::class.java)
        // The loading dialog closes before the answer reaches the screen: tap until the room list is there.
        waitFor("my rooms") { Screens.row(list(activity), 1).performClick(); shadowOf(activity).peekNextStartedActivity() != null }
        // peekNextStartedActivity leaves the intent in place, so this call returns the same one.
        val apply = shadowOf(activity).nextStartedActivity
        assertEquals(RentReturnActivity::class.java.name, apply.component!!.className)
        // Row 0 of the menu opens the renewals screen.
        Screens.row(list(activity), 0).performClick()
        assertEquals(MyReletActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
