/*
 * Files complaints through the form tab of ComplainActivity and follows them on its progress tab,
 * against StandIn.backend. open() registers and logs in a fresh phone number and waits until the
 * progress fragment has a view, so both tab fragments can be looked up. fileComplaint() fills the
 * form and waits for the success dialog. Results are checked in the backend's complaint records
 * and on the progress list.
 */
package elledor.zsw.irent.module.personal

import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.AccountScreens.click
import elledor.zsw.irent.module.personal.AccountScreens.clickDialogButton
import elledor.zsw.irent.module.personal.AccountScreens.fragmentView
import elledor.zsw.irent.module.personal.AccountScreens.row
import elledor.zsw.irent.module.personal.AccountScreens.text
import elledor.zsw.irent.module.personal.AccountScreens.type
import elledor.zsw.irent.module.personal.ui.ComplainActivity
import elledor.zsw.irent.module.personal.ui.ComplainFormFragment
import elledor.zsw.irent.module.personal.ui.ComplainProgressFragment
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComplainTest {
    init { StandIn.backend }

    private fun open(phone: String): ComplainActivity {
        StandIn.registerUser(phone, "secret99")
        StandIn.logIn(phone, "secret99")
        val activity = Robolectric.buildActivity(ComplainActivity::class.java).setup().get()
        // Waiting on the progress fragment's view means the tabs exist before any lookup, since
        // the lookups use !! and would fail otherwise.
        waitFor("tabs") { fragmentView<ComplainProgressFragment>(activity) != null }
        return activity
    }

    private fun fileComplaint(activity: ComplainActivity, content: String) {
        val form = fragmentView<ComplainFormFragment>(activity)!!
        type(form, R.id.mEtName, "张三")
        type(form, R.id.mEtPhone, "13912345678")
        type(form, R.id.mEtAddress, "阳光公寓1栋101")
        type(form, R.id.mEtContent, content)
        click(form, R.id.mTvSave)
        waitFor("filed") { StandIn.dialogTexts().contains("投诉成功") }
    }

    @Test
    fun fileAComplaint() {
        val phone = "13900000421"
        val activity = open(phone)
        fileComplaint(activity, "楼道灯坏了一周没人修")
        val form = fragmentView<ComplainFormFragment>(activity)!!
        // After a successful filing, the content field is emptied for the next complaint.
        assertEquals("", text(form, R.id.mEtContent))
        val kept = backend.account().complaintsOf(backend.user(phone)).single()
        assertEquals("楼道灯坏了一周没人修", kept.content)
        // A new complaint is stored with status 待处理.
        assertEquals("待处理", kept.status)
    }

    @Test
    fun followMyComplaintsAfterFilingOne() {
        val activity = open("13900000422")
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        val list = fragmentView<ComplainProgressFragment>(activity)!!.findViewById<RecyclerView>(R.id.swipe_target)
        // With no complaints, the list still reports one item, which the test takes as its empty
        // state.
        waitFor("empty list") { list.adapter!!.itemCount == 1 }
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(0)!!.select()
        fileComplaint(activity, "热水器不出热水")
        // The 查看 button in the success dialog switches the activity to tab 1, the progress list.
        clickDialogButton("查看")
        assertEquals(1, activity.getCurrentTab())
        // The single row must now be the complaint itself rather than the empty-state item.
        waitFor("complaint listed") { list.adapter!!.itemCount == 1 && row(list, 0).findViewById<android.widget.TextView>(R.id.iTvContent).text == "热水器不出热水" }
        assertEquals("待处理", text(row(list, 0), R.id.iTvState))
    }
}
