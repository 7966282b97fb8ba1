/*
 * Checks the water and power bill list with its date-range search, and the points screen with its
 * history, each for a newly registered and logged-in user. Dates are picked through
 * AccountScreens.pickDate, whose month counts from 0, and rows are read by adapter position after
 * scrolling them into view.
 */
package elledor.zsw.irent.module.personal

import android.support.v7.widget.RecyclerView
import android.view.View
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.AccountScreens.pickDate
import elledor.zsw.irent.module.personal.AccountScreens.row
import elledor.zsw.irent.module.personal.AccountScreens.text
import elledor.zsw.irent.module.personal.ui.HydroelectricActivity
import elledor.zsw.irent.module.personal.ui.MyScoreActivity
import elledor.zsw.irent.module.personal.ui.MyScoreDetailActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillsAndPointsTest {
    init { StandIn.backend }

    private fun newUser(phone: String): String {
        StandIn.registerUser(phone, "secret99")
        // Returns the user id from the login answer; the !! fails the test if there is none.
        return StandIn.logIn(phone, "secret99").userid!!
    }

    @Test
    fun waterAndPowerBillsInADateRange() {
        newUser("13900000431")
        val activity = Robolectric.buildActivity(HydroelectricActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.swipe_target)
        // Without a range, the first page holds ten bills.
        waitFor("first page") { list.adapter!!.itemCount == 10 }
        click(activity, R.id.mTvStart)
        // Month 2 counts from 0, so this is 1 March 2025, shown as 2025-03-01; 4 and 31 below give
        // 2025-05-31.
        pickDate(2025, 2, 1)
        click(activity, R.id.mTvEnd)
        pickDate(2025, 4, 31)
        assertEquals("2025-03-01", text(activity.window.decorView, R.id.mTvStart))
        assertEquals("2025-05-31", text(activity.window.decorView, R.id.mTvEnd))
        click(activity, R.id.mTvSearch)
        // Six bills fall from March to May, newest first: row 0 is dated 2025-05-05 and row 5 is
        // dated 2025-03-05.
        waitFor("bills of March to May") { list.adapter!!.itemCount == 6 }
        assertEquals("2025-05-05", text(row(list, 0), R.id.iTvDate))
        assertEquals("2025-03-05", text(row(list, 5), R.id.iTvDate))

        click(activity, R.id.mTvEnd)
        // Ending on 2 March leaves no bill, since the earliest bill in range falls on the 5th. The
        // head view turning visible marks the empty answer.
        pickDate(2025, 2, 2)
        click(activity, R.id.mTvSearch)
        waitFor("no bills") { activity.findViewById<View>(R.id.mRLHead).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun myPointsAndTheirHistory() {
        val userid = newUser("13900000441")
        val activity = Robolectric.buildActivity(MyScoreActivity::class.java).setup().get()
        waitFor("score") { text(activity.window.decorView, R.id.mTvScore) == "460" }
        // The points page itself lists five entries.
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
        click(activity, R.id.mLLDetail)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MyScoreDetailActivity::class.java.name, next.component!!.className)
        val detail = Robolectric.buildActivity(MyScoreDetailActivity::class.java, next).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.swipe_target)
        waitFor("history") { list.adapter!!.itemCount == 7 }
        // The first history entry's order number is JF, then the user id, then 0001.
        assertEquals("每日签到（订单编号：JF${userid}0001）", text(row(list, 0), R.id.iTvId))
        assertTrue(text(row(list, 6), R.id.iTvMoney) == "100")
    }
}
