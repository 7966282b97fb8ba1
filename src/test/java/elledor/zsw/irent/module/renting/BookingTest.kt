/*
 * Tests booking a viewing and posting a rental wish on their screens, then checks what the backend
 * stored from each form. Each test logs in a fresh phone number first, and logIn returns the
 * userid. bookScreen and the wish screen receive an "id" extra, and the stored record carries it
 * back as roomid or housekeeperid. The refusal tests either submit without the required day or let
 * the option list fail to load. They then assert that nothing new was stored or that the server's
 * refusal appears.
 */
package elledor.zsw.irent.module.renting

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import elledor.zsw.baselibrary.view.NiceSpinner.NiceSpinner
import elledor.zsw.irent.R
import elledor.zsw.irent.module.renting.ui.RentBookActivity
import elledor.zsw.irent.module.renting.ui.RentNeedActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import elledor.zsw.baselibrary.util.common.CalendarUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BookingTest {
    /**
     * Touches StandIn.backend at construction, so the backend is initialized before any test body
     * runs.
     */
    init { StandIn.backend }

    /**
     * The !! makes the test fail at once if the login answer carries no userid.
     */
    private fun logIn(phone: String): String {
        StandIn.registerUser(phone, "secret55")
        return StandIn.logIn(phone, "secret55").userid!!
    }

    /**
     * The "id" extra is the room whose viewing is booked; it comes back as the viewing's roomid.
     */
    private fun bookScreen(roomId: String) = Robolectric.buildActivity(RentBookActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RentBookActivity::class.java).putExtra("id", roomId)).setup().get()

    /**
     * Fills every field except the day, which each test handles itself.
     */
    private fun fillBooking(activity: RentBookActivity) {
        type(activity, R.id.mEtName, "张三")
        type(activity, R.id.mEtPhone, "13912345678")
        type(activity, R.id.mEtCount, "2")
        type(activity, R.id.mEtMark, "周末看房")
    }

    @Test
    fun bookAViewingOnAPickedDay() {
        val userId = logIn("13900000501")
        val activity = bookScreen("101")
        fillBooking(activity)
        click(activity, R.id.mTvDate)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("day picked") { !ShadowDialog.getLatestDialog().isShowing }
        // Today is formatted with the same CalendarUtil pattern, so the displayed text and the
        // stored appointment can be compared as strings.
        val today = CalendarUtil.getDateString(Date(), CalendarUtil.STR_FOMATER_DATA)
        assertEquals(today, activity.findViewById<android.widget.TextView>(R.id.mTvDate).text.toString())
        click(activity, R.id.mTvSubmit)
        waitFor("booked") { StandIn.dialogTexts().contains("预约看房成功") }
        // The new viewing is the last one in the backend's list.
        val viewing = backend.market().viewings.last()
        assertEquals(userId, viewing.userid)
        assertEquals("101", viewing.roomid)
        assertEquals(today, viewing.appointment)
        // number_live holds the count typed into mEtCount.
        assertEquals("2", viewing.number_live)
    }

    @Test
    fun aBookingWithoutADayIsRefusedBeforeAnyRequest() {
        logIn("13900000502")
        val before = backend.market().viewings.size
        val activity = bookScreen("101")
        fillBooking(activity)
        click(activity, R.id.mTvSubmit)
        // Without a day, the screen shows a toast and sends no request, so the viewing count stays
        // the same.
        assertEquals("请选择约看时间", ShadowToast.getTextOfLatestToast())
        assertEquals(before, backend.market().viewings.size)
        assertFalse(activity.isFinishing)
    }

    /** Fills in the wish form's name, phone, place and remark, and submits it. */
    private fun fillInAndSubmit(activity: RentNeedActivity) {
        type(activity, R.id.mEtName, "李四")
        type(activity, R.id.mEtPhone, "13912345679")
        type(activity, R.id.mEtAddress, "阳光花园附近")
        type(activity, R.id.mEtMark, "两室一厅")
        click(activity, R.id.mTvSubmit)
    }

    @Test
    fun postARentalWishWithTheChosenOptions() {
        logIn("13900000503")
        val activity = Robolectric.buildActivity(RentNeedActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), RentNeedActivity::class.java).putExtra("id", "7")).setup().get()
        val property = activity.findViewById<NiceSpinner>(R.id.mNSType)
        // The spinner's adapter is set only when the options request returns, so a non-null
        // adapter marks the load.
        waitFor("options") { property.adapter != null }
        // The property spinner holds three options.
        assertEquals(3, property.adapter.count)
        // Index 1 is chosen on both the property and the rent spinner, and the stored ids below
        // show how those choices reach the wish.
        property.setSelection(1)
        activity.findViewById<NiceSpinner>(R.id.mNSRent).setSelection(1)
        fillInAndSubmit(activity)
        waitFor("wish sent") { StandIn.dialogTexts().contains("提交求租需求成功") }
        val wish = backend.market().wishes.last()
        // housekeeperid comes from the "id" extra passed to the screen.
        assertEquals("7", wish.housekeeperid)
        assertEquals("2", wish.propertyid)
        assertEquals("1", wish.decorationid)
        assertEquals("2", wish.typeid)
        assertEquals("阳光花园附近", wish.address)
    }

    @Test
    fun aWishSentWhenTheOptionsFailedToLoadGetsTheServersAnswer() {
        logIn("13900000504")
        lateinit var activity: RentNeedActivity
        // The screen is built and its options load inside answeredByAWebPage, and the test waits
        // there for the options-failed dialog.
        StandIn.answeredByAWebPage {
            activity = Robolectric.buildActivity(RentNeedActivity::class.java).setup().get()
            waitFor("options failed") { StandIn.dialogTexts().contains("获取求租需求类别失败") }
        }
        // The submit runs after the block, so the wish reaches the server, whose refusal asks for
        // a rental category.
        fillInAndSubmit(activity)
        waitFor("refused") { StandIn.dialogTexts().contains("请选择求租类别") }
        assertFalse(activity.isFinishing)
    }
}
