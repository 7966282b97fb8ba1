/*
 * Tests the wallet screens against StandIn's backend: the member card with its balance and
 * entries, top-ups, bank cards and withdrawals. Each test registers and logs in a fresh phone
 * number through logIn, which returns the backend's user record. Assertions then compare what the
 * screens show with the backend's wallet and market data. New users' cards start at 5000.00 with
 * one entry, which the balance arithmetic relies on. The private helpers read RecyclerView rows,
 * click a dialog button by its text, add a bank card and pick a card for withdrawal; the
 * withdrawal tests call them in that order.
 */
package elledor.zsw.irent.module.personal

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.ui.BankCardActivity
import elledor.zsw.irent.module.personal.ui.BankCardAddActivity
import elledor.zsw.irent.module.personal.ui.MyCardActivity
import elledor.zsw.irent.module.personal.ui.MyCardDetailActivity
import elledor.zsw.irent.module.personal.ui.MyCardRechargeActivity
import elledor.zsw.irent.module.personal.ui.WithdrawActivity
import elledor.zsw.irent.module.personal.ui.WithdrawRecordsFragment
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WalletTest {
    /**
     * Touches StandIn.backend at construction, so the backend exists before any test body runs.
     */
    init { StandIn.backend }

    /**
     * Registers and logs in with a fixed password, then returns the backend's record of that user
     * so tests can read the user's userid.
     */
    private fun logIn(phone: String): standin.User {
        StandIn.registerUser(phone, "secret55")
        StandIn.logIn(phone, "secret55")
        return backend.user(phone)
    }

    /**
     * Defaults to swipe_target, the list id used by most of these screens; the member card screen
     * passes its own id.
     */
    private fun rows(activity: android.app.Activity, id: Int = R.id.swipe_target): RecyclerView = activity.findViewById(id)

    /**
     * Only rows that have been bound have a view holder, so this throws for a position that has
     * not been laid out.
     */
    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Clicks the button of the showing dialog that has this text. */
    private fun clickDialogButton(text: String) {
        // A depth-first search through the view tree that returns the first Button whose text
        // matches exactly, or null if none matches.
        fun find(view: View): Button? = when {
            view is Button && view.text.toString() == text -> view
            view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        // Searches the latest dialog's decor view; the !! fails the test when no button has that
        // text.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
        // The condition is true at once, so this call only gives StandIn.waitFor's own handling a
        // turn after the click.
        StandIn.waitFor("click") { true }
    }

    /** Adds a bank card through the add screen. */
    private fun addBankCard(cardNo: String): BankCardAddActivity {
        // The save click returns before the server answers; callers wait for the outcome
        // themselves.
        val activity = Robolectric.buildActivity(BankCardAddActivity::class.java).setup().get()
        type(activity, R.id.mEtName, "王五")
        type(activity, R.id.mEtCard, cardNo)
        type(activity, R.id.mEtBank, "招商银行")
        click(activity, R.id.mTvSave)
        return activity
    }

    @Test
    fun myCardShowsItsNumberBalanceAndEntries() {
        val user = logIn("13900000521")
        val activity = Robolectric.buildActivity(MyCardActivity::class.java).setup().get()
        val balance = activity.findViewById<TextView>(R.id.mTvBalance)
        // The balance text stays empty until the card request returns, so the non-empty text marks
        // the load.
        waitFor("card") { balance.text.isNotEmpty() }
        assertEquals("5000.00", balance.text.toString())
        // The card number shown must equal the card the backend holds under this user's id.
        assertEquals(backend.wallet().cards[user.userid]!!.cardnumber, activity.findViewById<TextView>(R.id.mTvCard).text.toString())
        val entries = rows(activity, R.id.mRecyclerView)
        // A new card has exactly one entry, the +5000.00 opening entry behind the balance above.
        assertEquals(1, entries.adapter!!.itemCount)
        assertEquals("+5000.00", row(entries, 0).findViewById<TextView>(R.id.iTvMoney).text.toString())
        click(activity, R.id.mLLDetail)
        // The detail link opens MyCardDetailActivity, checked through the intent recorded by
        // Robolectric.
        assertEquals(MyCardDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun afterAPaymentMyCardReloadsOnceWhenShownAgain() {
        // The card's entries list is the backend's own list, so clearing it here empties the card
        // that the screen loads.
        val entries = backend.wallet().card(logIn("13900000529")).entries
        entries.clear()
        val screen = Robolectric.buildActivity(MyCardActivity::class.java).setup()
        val list = rows(screen.get(), R.id.mRecyclerView)
        // The empty state shows as one row whose first child is a SampleHeader, so an item count
        // of 1 alone cannot tell empty from one entry.
        fun emptyHeader() = (row(list, 0) as? android.view.ViewGroup)?.getChildAt(0) is SampleHeader
        waitFor("empty card") { list.adapter!!.itemCount == 1 && emptyHeader() }
        entries.add(standin.Wallet.Entry().apply { orderno = "P1"; amount = "-500.00"; createtime = "2026-12-16 10:00:00"; memo = "定金" })
        // Posting "paySuccess" on the default EventBus and then pausing and resuming makes the
        // screen reload and pick up the new entry.
        EventBus.getDefault().post("paySuccess")
        screen.pause().resume()
        waitFor("the payment's entry without the empty header") { list.adapter!!.itemCount == 1 && !emptyHeader() }
        // This second entry is added without another "paySuccess" event, so it must not appear
        // after the next resume.
        entries.add(standin.Wallet.Entry().apply { orderno = "P2"; amount = "-1.00"; createtime = "2026-12-16 11:00:00"; memo = "消费" })
        screen.pause().resume()
        // The sleep and the idle wait give any reload the resume might start time to land. The
        // count is still 1, so the screen reloads once per event.
        Thread.sleep(300)
        StandIn.waitFor("idle") { true }
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun allEntriesOfTheCard() {
        val user = logIn("13900000522")
        val entries = backend.wallet().card(user).entries
        // 14 entries, T0 to T13, follow the opening entry, 15 in all. The first page shows 10, and
        // loading more brings the total to 15.
        repeat(14) { entries.add(standin.Wallet.Entry().apply { orderno = "T$it"; amount = "-1.00"; memo = "消费$it" }) }
        val activity = Robolectric.buildActivity(MyCardDetailActivity::class.java).setup().get()
        waitFor("first page") { rows(activity).adapter!!.itemCount == 10 }
        assertTrue(row(rows(activity), 0).findViewById<TextView>(R.id.iTvId).text.contains("开卡赠送"))
        // pulled up at the end: the next page, then the end
        val layout = activity.findViewById<elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)
        // Setting loading-more on the swipe layout stands in for the user's pull-up at the end of
        // the list.
        layout.setLoadingMore(true)
        waitFor("second page") { rows(activity).adapter!!.itemCount == 15 }
        @Suppress("UNCHECKED_CAST")
        val shown = (rows(activity).adapter as elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter<elledor.zsw.irent.entitys.response.VipItemVo, *>).data
        // The adapter's data must hold every backend entry in the backend's order, across both
        // pages.
        assertEquals(entries.map { it.orderno }, shown.map { it.orderno })
    }

    @Test
    fun aTopUpByAlipayStaysUnpaid() {
        val user = logIn("13900000523")
        val activity = Robolectric.buildActivity(MyCardRechargeActivity::class.java).setup().get()
        type(activity, R.id.mEtMoney, "200")
        click(activity, R.id.button1)
        waitFor("Alipay's answer") { StandIn.dialogTexts().contains("用户主动取消支付") }
        // The order the top-up created is the last order of this user in the backend's order map.
        val order = backend.market().orders.values.last { it.userid == user.userid }
        assertEquals("recharge", order.kind)
        // Status "0" and the unchanged 5000.00 balance show that a cancelled payment neither marks
        // the order paid nor credits the card.
        assertEquals("0", order.status)
        assertEquals(BigDecimal("5000.00"), backend.wallet().card(user).balance)
    }

    @Test
    fun aTopUpTheServerDoesNotAnswerShowsTheFailure() {
        logIn("13900000530")
        val activity = Robolectric.buildActivity(MyCardRechargeActivity::class.java).setup().get()
        type(activity, R.id.mEtMoney, "200")
        // Both the click and the wait run inside answeredByAWebPage, and the screen is expected to
        // show its top-up failure dialog.
        StandIn.answeredByAWebPage {
            click(activity, R.id.button1)
            waitFor("failure") { StandIn.dialogTexts().contains("充值失败") }
        }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aTopUpOfZeroIsRefusedBeforeAnyRequest() {
        logIn("13900000524")
        val before = backend.market().orders.size
        val activity = Robolectric.buildActivity(MyCardRechargeActivity::class.java).setup().get()
        // a lone point is refused as it is typed
        type(activity, R.id.mEtMoney, ".")
        assertEquals("", activity.findViewById<TextView>(R.id.mEtMoney).text.toString())
        click(activity, R.id.button1)
        // An empty amount is refused with a prompt toast before any request is sent.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast())
        type(activity, R.id.mEtMoney, "0.00")
        // A different payment option is chosen, so the zero check below runs with that option
        // selected as well.
        activity.findViewById<RadioButton>(R.id.mRbWX).isChecked = true
        click(activity, R.id.button1)
        // "0.00" passes the empty check but fails the greater-than-zero check.
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast())
        // An unchanged order count shows that neither refused click created an order.
        assertEquals(before, backend.market().orders.size)
    }

    @Test
    fun addListAndDeleteBankCards() {
        val user = logIn("13900000525")
        val add = addBankCard("6222020012341234")
        waitFor("added") { add.isFinishing }
        assertEquals("添加银行卡成功", ShadowToast.getTextOfLatestToast())
        val activity = Robolectric.buildActivity(BankCardActivity::class.java).setup().get()
        waitFor("cards") { rows(activity).adapter!!.itemCount == 1 }
        val first = row(rows(activity), 0)
        // The card number is masked to its last four digits: 6222020012341234 shows as "**** ****
        // **** 1234".
        assertEquals("**** **** **** 1234", first.findViewById<TextView>(R.id.iTvNo).text.toString())
        assertEquals("招商银行", first.findViewById<TextView>(R.id.iTvTitle).text.toString())
        first.findViewById<View>(R.id.iIvDelete).performClick()
        // The delete icon first shows a confirmation dialog that names the card's last four
        // digits.
        assertTrue(StandIn.dialogTexts().contains("尾号为1234的银行卡?"))
        clickDialogButton("确定")
        waitFor("deleted") { ShadowToast.getTextOfLatestToast() == "删除成功" }
        // The user's bank card list in the backend is empty after the confirmed delete.
        assertTrue(backend.wallet().bankCards[user.userid]!!.isEmpty())
    }

    @Test
    fun aBankCardNumberTheServerRefusesIsNotAdded() {
        val user = logIn("13900000526")
        // "1234" is sent to the server, which refuses it with its format message in the failure
        // dialog.
        val add = addBankCard("1234")
        waitFor("refusal") { StandIn.dialogTexts().contains("添加银行卡失败") }
        assertTrue(StandIn.dialogTexts().contains("银行卡号格式不正确"))
        assertFalse(add.isFinishing)
        // orEmpty() covers a user with no card list in the backend, as well as an empty list.
        assertTrue(backend.wallet().bankCards[user.userid].orEmpty().isEmpty())
    }

    /** Opens the withdraw screen and picks the user's only bank card as a user does, through the card list. */
    private fun withdrawScreenWithCard(): WithdrawActivity {
        val activity = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        // The card picker view lives on the first tab, so the test waits until that view exists
        // before clicking it.
        waitFor("tab 1") { activity.findViewById<View>(R.id.mLLCard) != null }
        click(activity, R.id.mLLCard)
        val pick = shadowOf(activity).nextStartedActivity
        // A type extra of 1 opens the card list in picking mode, where tapping a row chooses the
        // card.
        assertEquals(1, pick.getIntExtra("type", 0))
        // The card list is built from the recorded intent, as the system would start it.
        val cards = Robolectric.buildActivity(BankCardActivity::class.java, pick).setup().get()
        waitFor("cards") { rows(cards).adapter!!.itemCount == 1 }
        row(rows(cards), 0).performClick()
        // Picking a card finishes the list, and the withdraw screen then shows the chosen bank's
        // name.
        assertTrue(cards.isFinishing)
        assertEquals("招商银行", activity.findViewById<TextView>(R.id.mTvCard).text.toString())
        return activity
    }

    @Test
    fun withdrawToABankCardThenSeeTheRecord() {
        val user = logIn("13900000527")
        addBankCard("6225880099998888")
        waitFor("card added") { backend.wallet().bankCards[user.userid]?.size == 1 }
        val activity = withdrawScreenWithCard()
        type(activity, R.id.mEtMoney, "1200.50")
        click(activity, R.id.mBtnWithdraw)
        // tab 2 reloads at once on "withdrawSuccess", and its answer closes the activity's dialog
        waitFor("withdrawn") { ShadowDialog.getShownDialogs().any { StandIn.texts(it.window!!.decorView).contains("申请提现成功") } }
        // The balance falls by the withdrawn amount: 5000.00 − 1200.50 = 3799.50.
        assertEquals(BigDecimal("3799.50"), backend.wallet().card(user).balance)
        // The records list is taken from the WithdrawRecordsFragment's own view, since the
        // activity's findViewById could match a swipe_target in another tab.
        val records = activity.supportFragmentManager.fragments.first { it is WithdrawRecordsFragment }.view!!
                .findViewById<RecyclerView>(R.id.swipe_target)
        // The records tab reloads before it is shown, so the new record is there before the switch
        // to the tab.
        waitFor("records refreshed") { records.adapter!!.itemCount == 1 }
        activity.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        StandIn.waitFor("tab 2") { true }
        assertEquals(1, records.adapter!!.itemCount)
        assertEquals("1200.50", row(records, 0).findViewById<TextView>(R.id.iTvMoney).text.toString())
        // A new withdrawal record shows its amount and the pending-review status.
        assertEquals("审核中", row(records, 0).findViewById<TextView>(R.id.iTvAudit).text.toString())
    }

    @Test
    fun aWithdrawalLargerThanTheBalanceIsRefused() {
        val user = logIn("13900000528")
        addBankCard("6225880077776666")
        waitFor("card added") { backend.wallet().bankCards[user.userid]?.size == 1 }
        val activity = withdrawScreenWithCard()
        // 5000.01 is one cent above the 5000.00 starting balance, so the server refuses it.
        type(activity, R.id.mEtMoney, "5000.01")
        click(activity, R.id.mBtnWithdraw)
        waitFor("refusal") { StandIn.dialogTexts().contains("申请提现失败") }
        assertTrue(StandIn.dialogTexts().contains("会员卡余额不足"))
        assertEquals(BigDecimal("5000.00"), backend.wallet().card(user).balance)
        // After the refusal, the balance is unchanged and the backend holds no withdrawal record
        // for this user.
        assertTrue(backend.wallet().withdrawals[user.userid].orEmpty().isEmpty())
    }
}
