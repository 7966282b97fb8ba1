/*
 * Checks the steward and account-record lists, both paged lists in a SwipeToLoadLayout whose
 * RecyclerView has the id swipe_target. Each test registers and logs in its own user, builds the
 * activity, and polls the adapter's itemCount until the load lands. The paging test drags up at
 * the bottom of the list to load more, going from 10 to 12 to 13 rows, after which load-more is
 * switched off. With no records, the list shows a single item and load-more is off from the start.
 */
package elledor.zsw.irent.module.personal

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.ui.RecordActivity
import elledor.zsw.irent.module.personal.ui.StewardActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.call
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    init { StandIn.backend }

    /**
     * Looked up on each call, so every poll reads the list as it is now.
     */
    private fun rows(activity: android.app.Activity): RecyclerView = activity.findViewById(R.id.swipe_target)

    @Test
    fun stewardsOfTheLoggedInUser() {
        StandIn.registerUser("13900000011", "secret99")
        StandIn.logIn("13900000011", "secret99")
        val activity = Robolectric.buildActivity(StewardActivity::class.java).setup().get()
        waitFor("stewards") { rows(activity).adapter!!.itemCount > 0 }
        // A first page of stewards holds 10 rows.
        assertEquals(10, rows(activity).adapter!!.itemCount)
        val first = rows(activity).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(first.findViewById<TextView>(R.id.iTvName).text.isNotEmpty())
    }

    @Test
    fun draggingUpAtTheEndLoadsTheNextPageUntilThereIsNoMore() {
        StandIn.registerUser("13900000013", "secret99")
        StandIn.logIn("13900000013", "secret99")
        val activity = Robolectric.buildActivity(StewardActivity::class.java).setup().get()
        waitFor("first page") { rows(activity).adapter!!.itemCount == 10 }
        val layout = activity.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)
        fun dragUp() {
            // Scrolls to the last row and waits until the list cannot scroll further down, so the
            // drag that follows reaches the layout at the bottom of the list.
            rows(activity).scrollToPosition(rows(activity).adapter!!.itemCount - 1)
            waitFor("scrolled to the end") { !rows(activity).canScrollVertically(1) }
            // A down at y 300 followed by a move to y 100 is a 200-pixel upward drag, sent
            // straight to the layout.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 100f, 0))
        }
        dragUp()
        // The first drag adds two rows (10 to 12), and the second adds one more (13), after which
        // the layout turns load-more off.
        waitFor("second page") { rows(activity).adapter!!.itemCount == 12 }
        dragUp()
        waitFor("end of the list") { !layout.isLoadMoreEnabled }
        assertEquals(13, rows(activity).adapter!!.itemCount)
    }

    @Test
    fun withoutRecordsPullingUpLoadsNothingMore() {
        StandIn.registerUser("13900000014", "secret99")
        StandIn.logIn("13900000014", "secret99")
        // This user's records are cleared on the server before the screen loads, so it gets
        // nothing to show.
        StandIn.backend.user("13900000014").records.clear()
        val activity = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        // With no records, the adapter reports exactly one item, and the wait treats that as the
        // empty state.
        waitFor("empty list") { rows(activity).adapter!!.itemCount == 1 }
        assertFalse(activity.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled)
    }

    @Test
    fun accountRecordsOfTheLoggedInUser() {
        StandIn.registerUser("13900000012", "secret99")
        val login = StandIn.logIn("13900000012", "secret99")
        // a deposit paid by member card comes first
        StandIn.call("/api/market/querenreserve", "roomid=102&pay_type=3&hetong=1", login.access_token!!)
        // The newest order of this user is the reservation just paid, and its number appears in
        // the first row.
        val order = StandIn.backend.market().orders.values.last { it.userid == login.userid }
        val activity = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        waitFor("records") { rows(activity).adapter!!.itemCount > 0 }
        val records = StandIn.backend.user("13900000012").records
        // This user has four records after the deposit payment, and the list shows all of them.
        assertEquals(4, records.size)
        assertEquals(records.size, rows(activity).adapter!!.itemCount)
        val first = rows(activity).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("预订定金（订单编号：${order.orderno}）", first.findViewById<TextView>(R.id.iTvId).text.toString())
        assertEquals("支付方式：会员卡", first.findViewById<TextView>(R.id.iTvPayWay).text.toString())
        assertEquals("500.00", first.findViewById<TextView>(R.id.iTvMoney).text.toString())
        // The second row's text includes the user id.
        assertTrue(rows(activity).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.iTvId).text.contains(login.userid!!))
    }
}
