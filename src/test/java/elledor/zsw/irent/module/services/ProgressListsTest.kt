/*
 * Checks the progress tabs of CleaningActivity. The request helper uploads two photos and posts a
 * service request through Screens.api. Two requests with different qucaid values are made, and
 * each tab is expected to hold exactly one, so the two codes land in separate lists. The test
 * deletes the only repair and checks both the adapter and a fresh API query, then pages on to the
 * cleaning tab.
 */
package elledor.zsw.irent.module.services

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.services.adapter.CleaningAdapter
import elledor.zsw.irent.module.services.ui.CleaningActivity
import elledor.zsw.irent.module.services.ui.RepairProgressFragment
import elledor.zsw.irent.module.services.ui.CleaningProgressFragment
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressListsTest {
    init { StandIn.backend }

    /** A request for the logged-in tenant's room 6301, made at the stand-in with two uploaded photos. */
    private fun request(qucaid: String) {
        // Each upload answer is read as data.pic; both names then go into a JSON array string,
        // which is URL-encoded because the form body is built by hand.
        val pics = (1..2).map { Screens.upload("/api/service/repairimg")["data"].asJsonObject["pic"].asString }
        val form = "roomid=6301&qucaid=$qucaid&region=卧室&describe=test&appointment=2026-12-20&pic=" +
                java.net.URLEncoder.encode("[\"${pics[0]}\",\"${pics[1]}\"]", "UTF-8")
        // Asserting code 200 stops the test at a failed request here, instead of letting it
        // surface later as an empty list.
        assertEquals(200, Screens.api("/api/service/repair", form)["code"].asInt)
    }

    private inline fun <reified F : Fragment> list(activity: CleaningActivity): RecyclerView =
            activity.supportFragmentManager.fragments.first { it is F }.view!!.findViewById(R.id.swipe_target)

    @Test
    fun followMyRepairsAndCleaningsAndDeleteARepair() {
        StandIn.registerUser("13900006003", "secret66")
        StandIn.logIn("13900006003", "secret66")
        request("1011")
        request("4012")
        val activity = Robolectric.buildActivity(CleaningActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.mViewPager)

        pager.currentItem = 1
        val repairs = list<RepairProgressFragment>(activity)
        // The list is read through CleaningAdapter.data, whose size shows the loaded rows.
        waitFor("repairs") { (repairs.adapter as CleaningAdapter).data.size == 1 }
        assertEquals("不制冷", Screens.row(repairs, 0).findViewById<TextView>(R.id.iTvProblem).text)
        assertEquals("2-0603", Screens.row(repairs, 0).findViewById<TextView>(R.id.iTvNum).text)
        Screens.clickInRow(repairs, 0, R.id.iTvDelete)
        Screens.clickInDialog("确定")
        waitFor("deleted") { StandIn.dialogTexts().contains("删除成功!") }
        assertEquals(0, (repairs.adapter as CleaningAdapter).data.size)
        // Querying page 1 again through the API proves the delete reached the server and not only
        // the adapter.
        assertEquals(0, Screens.api("/api/service/repairprogress", "page=1").getAsJsonArray("data").size())

        pager.currentItem = 2
        val cleanings = list<CleaningProgressFragment>(activity)
        waitFor("cleanings") { (cleanings.adapter as CleaningAdapter).data.size == 1 }
        // The cleaning request made with the other qucaid shows up here and not among the repairs.
        assertEquals("四小时", Screens.row(cleanings, 0).findViewById<TextView>(R.id.iTvProblem).text)
    }
}
