/*
 * Exercises the end-of-lease, district-change and sublet forms, plus the list that tracks
 * applications. Each form is opened with a MyRoomVo built by rooms() in the "data" extra, which
 * holds a name, two rooms and two cities. Each form prefills or offers its choices from that
 * object. After submitting, a test waits for the success dialog and reads the last saved
 * application back through /api/user/apschedule. There, type 1, 2 and 3 select the end-of-lease,
 * change and sublet lists that these tests use.
 */
package elledor.zsw.irent.module.personal

import android.app.Activity
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import elledor.zsw.baselibrary.view.NiceSpinner.NiceSpinner
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.module.personal.adapter.ProgressAdapter
import elledor.zsw.irent.module.personal.ui.ProgressActivity
import elledor.zsw.irent.module.personal.ui.ProgressFragment
import elledor.zsw.irent.module.personal.ui.RentChangeActivity
import elledor.zsw.irent.module.personal.ui.RentExchangeActivity
import elledor.zsw.irent.module.personal.ui.RentReturnActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Lease applications; the rooms come as the services menu hands them on (MyRoomVo in "data"). */
@RunWith(RobolectricTestRunner::class)
class LeaseTest {
    init { StandIn.backend }

    /**
     * The lease-end test picks room index 1, the 302 flat, while the sublet test picks nothing and
     * gets room index 0.
     */
    private fun rooms(): MyRoomVo = MyRoomVo().apply {
        truename = "李申"
        roomlist = listOf(
                MyRoomVo.RoomlistEntity().apply { roomid = "6501"; number = "6-0301"; address = "苏州市姑苏区阳光新城6幢301室" },
                MyRoomVo.RoomlistEntity().apply { roomid = "6502"; number = "6-0302"; address = "苏州市姑苏区阳光新城6幢302室" })
        area = listOf(MyRoomVo.AreaEntity().apply { name = "苏州市" }, MyRoomVo.AreaEntity().apply { name = "上海市" })
    }

    /**
     * Builds the activity from an explicit intent so that its getIntent() carries the rooms in
     * "data".
     */
    private fun <T : Activity> open(cls: Class<T>): T =
            Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls).putExtra("data", rooms())).setup().get()

    private fun logIn() {
        // Registers only when the backend does not know the phone yet, so the three form tests can
        // share one account in any order.
        if (StandIn.backend.user("13900006005") == null) StandIn.registerUser("13900006005", "secret66")
        StandIn.logIn("13900006005", "secret66")
    }

    /**
     * Returns the "data" array of the saved applications of the given type, first page only.
     */
    private fun applications(type: Int) = Screens.api("/api/user/apschedule", "page=1&type=$type").getAsJsonArray("data")

    @Test
    fun applyToEndTheLeaseOfMySecondRoom() {
        logIn()
        val activity = open(RentReturnActivity::class.java)
        assertEquals("李申", activity.findViewById<TextView>(R.id.mEtName).text.toString())
        // A name of a single space is refused before any request, as the toast shows.
        type(activity, R.id.mEtName, " ")
        click(activity, R.id.mBtnCommit)
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast())

        type(activity, R.id.mEtName, "李申")
        Screens.choose(activity.findViewById(R.id.mNSAddress), 1)
        click(activity, R.id.mTvDate)
        // The date is whatever the picker confirms, so the check below compares the saved
        // execution with the shown date text rather than with a fixed date.
        Screens.confirmDate()
        type(activity, R.id.mEtRequire, "月底搬走")
        click(activity, R.id.mBtnCommit)
        waitFor("applied") { StandIn.dialogTexts().contains("退租申请成功") }
        // one button, no empty cancel button
        assertEquals(listOf("退租申请成功", "确定"), StandIn.dialogTexts())
        val saved = applications(1).last().asJsonObject
        assertEquals("苏州市姑苏区阳光新城6幢302室", saved["address"].asString)
        assertEquals(activity.findViewById<TextView>(R.id.mTvDate).text.toString(), saved["execution"].asString)
    }

    @Test
    fun applyToChangeToAnotherDistrict() {
        logIn()
        val activity = open(RentExchangeActivity::class.java)
        val district = activity.findViewById<NiceSpinner>(R.id.mNSDistrict)
        // The district spinner fills once the first city's districts load, and choosing the second
        // city replaces them.
        waitFor("districts of the first city") { district.selectedString == "姑苏区" }
        Screens.choose(activity.findViewById(R.id.mNSArea), 1)
        waitFor("districts of the second city") { district.selectedString == "黄浦区" }
        Screens.choose(district, 2)
        click(activity, R.id.mBtnCommit)
        waitFor("applied") { StandIn.dialogTexts().contains("换租申请成功") }
        // No date is picked on this form, and the saved execution is the fixed text asserted here.
        assertEquals("尽快", applications(2).last().asJsonObject["execution"].asString)
    }

    @Test
    fun applyToSubletMyRoom() {
        logIn()
        val activity = open(RentChangeActivity::class.java)
        click(activity, R.id.mTvApply)
        waitFor("applied") { StandIn.dialogTexts().contains("转租申请成功") }
        // Without a room being chosen, the sublet is saved against the first room.
        assertEquals("苏州市姑苏区阳光新城6幢301室", applications(3).last().asJsonObject["address"].asString)
    }

    @Test
    fun followMyApplicationsAndDeleteOne() {
        StandIn.registerUser("13900006006", "secret66")
        StandIn.logIn("13900006006", "secret66")
        // Creates a sublet application (type 3) straight through the API for room 6601, which is
        // not one of the rooms in rooms().
        assertEquals(200, Screens.api("/api/user/apply", "roomid=6601&name=王程&type=3&request=&remark=")["code"].asInt)
        val activity = Robolectric.buildActivity(ProgressActivity::class.java).setup().get()
        // The pager is moved to page 2 before the lookup below, which finds that page's fragment
        // by its position argument.
        activity.findViewById<ViewPager>(R.id.mViewPager).currentItem = 2
        val list = activity.supportFragmentManager.fragments.first { it is ProgressFragment && it.arguments!!.getInt("position") == 2 }
                .view!!.findViewById<RecyclerView>(R.id.swipe_target)
        waitFor("sublet applications") { (list.adapter as ProgressAdapter).data.size == 1 }
        assertEquals("押金（元）：2200", Screens.row(list, 0).findViewById<TextView>(R.id.iTvPrice).text)
        Screens.clickInRow(list, 0, R.id.iTvDelete)
        Screens.clickInDialog("确定")
        waitFor("deleted") { StandIn.dialogTexts().contains("删除成功!") }
        assertTrue((list.adapter as ProgressAdapter).data.isEmpty())
        // After the delete, the server also holds no sublet applications for this user.
        assertEquals(0, applications(3).size())
    }
}
