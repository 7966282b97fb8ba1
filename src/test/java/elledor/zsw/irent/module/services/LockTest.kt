/*
 * Checks the door-opening request of a logged-in tenant. LockActivity lists the tenant's rooms in
 * a RecyclerView inside a SwipeToLoadLayout, and the room action in a row asks for confirmation
 * before sending the request. The test waits for both rooms, checks that load-more is off,
 * confirms the dialog and waits for the success text.
 */
package elledor.zsw.irent.module.services

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.services.ui.LockActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockTest {
    init { StandIn.backend }

    @Test
    fun askForMyRoomDoorToBeOpened() {
        StandIn.registerUser("13900006004", "secret66")
        StandIn.logIn("13900006004", "secret66")
        val activity = Robolectric.buildActivity(LockActivity::class.java).setup().get()
        val rooms = activity.findViewById<RecyclerView>(R.id.swipe_target)
        // The list fills after an asynchronous load, so the count reaching two is the sign that
        // loading is done.
        waitFor("rooms") { rooms.adapter!!.itemCount == 2 }
        // the whole room list came at once: pulling up at its end loads nothing more
        assertFalse(activity.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled)
        assertEquals("阳光公馆 合租次卧", Screens.row(rooms, 1).findViewById<TextView>(R.id.iTvTitle).text)
        // Row 1 is the room whose title was just checked, so the request goes for that room.
        Screens.clickInRow(rooms, 1, R.id.iTvRoom)
        assertEquals(true, StandIn.dialogTexts().contains("是否确认找人开门?"))
        Screens.clickInDialog("确定")
        waitFor("door request sent") { StandIn.dialogTexts().contains("发布开门请求成功") }
    }
}
