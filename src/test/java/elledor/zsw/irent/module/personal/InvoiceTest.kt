/*
 * Walks one user through an invoice request. The apply list, InvoiceApplyActivity, shows two rent
 * orders, and a row's action button opens the invoice form, InvoiceActivity, from the recorded
 * intent. The form is first refused for a short phone number, then filled and sent, and the stored
 * order is read back through /api/user/invoice. The list is then reopened to check that the action
 * button is hidden, a row is deleted, and the pager is moved to its second tab, which lists a shop
 * order. Tabs are located by each fragment's "position" argument rather than by their order in the
 * fragment manager.
 */
package elledor.zsw.irent.module.personal

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.adapter.InvoiceApplyAdapter
import elledor.zsw.irent.module.personal.ui.InvoiceActivity
import elledor.zsw.irent.module.personal.ui.InvoiceApplyActivity
import elledor.zsw.irent.module.personal.ui.InvoiceApplyFragment
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InvoiceTest {
    init { StandIn.backend }

    /**
     * Returns the list of the InvoiceApplyFragment whose "position" argument equals position.
     * first throws if no such fragment is attached yet, and the !! fails if its view was not
     * created.
     */
    private fun tab(activity: InvoiceApplyActivity, position: Int): RecyclerView =
            activity.supportFragmentManager.fragments.first { it is InvoiceApplyFragment && it.arguments!!.getInt("position") == position }
                    .view!!.findViewById(R.id.swipe_target)

    /**
     * The orders held by the adapter; the waits poll this size while a page loads.
     */
    private fun orders(list: RecyclerView) = (list.adapter as InvoiceApplyAdapter).data

    @Test
    fun askForAnInvoiceOfARentThenTakeTheOrderOffTheList() {
        StandIn.registerUser("13900006007", "secret66")
        StandIn.logIn("13900006007", "secret66")
        val activity = Robolectric.buildActivity(InvoiceApplyActivity::class.java).setup().get()
        val rents = tab(activity, 0)
        // The new user has two rent orders, and waiting for both means the first page has loaded.
        waitFor("rent orders") { orders(rents).size == 2 }
        assertEquals("房屋地址：苏州市姑苏区阳光新城9幢901室", Screens.row(rents, 0).findViewById<TextView>(R.id.iTvAddress).text)
        Screens.clickInRow(rents, 0, R.id.iTvAction)
        val intent = shadowOf(activity).nextStartedActivity
        // Robolectric only records the started intent, so the form is built from it by hand below.
        assertEquals(InvoiceActivity::class.java.name, intent.component!!.className)

        val form = Robolectric.buildActivity(InvoiceActivity::class.java, intent).setup().get()
        type(form, R.id.mEtHeader, "苏州某某科技有限公司")
        form.findViewById<RadioButton>(R.id.mRbCom).isChecked = true
        type(form, R.id.mEtCode, "91320500MA1XXXXX0X")
        type(form, R.id.mEtMoney, "3100")
        type(form, R.id.mEtName, "赵票")
        // A nine-digit phone is rejected before any request is sent, as the toast checked next
        // shows.
        type(form, R.id.mEtPhone, "139000067")
        click(form, R.id.btn_ok)
        assertEquals("请输入正确的收货人手机号", ShadowToast.getTextOfLatestToast())
        type(form, R.id.mEtPhone, "13900006007")
        click(form, R.id.mTvAddress)
        // Confirming the region dialog without changing it keeps the region it opens on, which the
        // next line pins.
        Screens.clickInDialog("确定")
        assertEquals("广东省 广州市 天河区", form.findViewById<TextView>(R.id.mTvAddress).text)
        type(form, R.id.mEtAddress, "阳光新城9幢901室")
        click(form, R.id.btn_ok)
        waitFor("invoice asked") { StandIn.dialogTexts().contains("发票申请成功") }
        // saddress joins region and street with no spaces: 广东省 广州市 天河区 plus 阳光新城9幢901室 is stored
        // as one string.
        val rent = Screens.api("/api/user/invoice", "page=1").getAsJsonArray("data")[0].asJsonObject
        assertEquals("1", rent["is_invoice"].asString)
        assertEquals("广东省广州市天河区阳光新城9幢901室", rent["saddress"].asString)

        val again = Robolectric.buildActivity(InvoiceApplyActivity::class.java).setup().get()
        val list = tab(again, 0)
        waitFor("rent orders again") { orders(list).size == 2 }
        // Once invoiced, the row's action button is hidden.
        assertEquals(View.GONE, Screens.row(list, 0).findViewById<View>(R.id.iTvAction).visibility)
        Screens.clickInRow(list, 0, R.id.iTvDelete)
        Screens.clickInDialog("确定")
        waitFor("taken off") { StandIn.dialogTexts().contains("删除成功!") }
        assertEquals(1, orders(list).size)
        // The delete removes the order from both the adapter and the server list, leaving one of
        // the two orders.
        assertEquals(1, Screens.api("/api/user/invoice", "page=1").getAsJsonArray("data").size())

        // The second tab is looked up inside the wait because its fragment may not exist until the
        // pager has moved to it.
        again.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        waitFor("shop orders") { orders(tab(again, 1)).size == 1 }
        assertEquals("商品名称：电热水壶", Screens.row(tab(again, 1), 0).findViewById<TextView>(R.id.iTvAddress).text)
    }
}
