/*
 * Exercises the address screens against StandIn.backend. The tests add an address with the city
 * picker, list addresses with set-default, delete and edit, save an address whose province is
 * empty, and refuse a form without a phone number. Each test registers and logs in its own phone
 * number, so the addresses read back through the backend's account belong to that test alone.
 * Addresses a test needs beforehand are posted straight to the backend, and results are checked
 * both on screen and in what the backend stored.
 */
package elledor.zsw.irent.module.personal

import android.support.v7.widget.RecyclerView
import android.view.View
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.AddressVo
import elledor.zsw.irent.module.personal.AccountScreens.clickDialogButton
import elledor.zsw.irent.module.personal.AccountScreens.pickCity
import elledor.zsw.irent.module.personal.AccountScreens.row
import elledor.zsw.irent.module.personal.adapter.AddressAdapter
import elledor.zsw.irent.module.personal.ui.AddressAddActivity
import elledor.zsw.irent.module.personal.ui.AddressListActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    init { StandIn.backend }

    private fun newUser(phone: String) {
        StandIn.registerUser(phone, "secret99")
        StandIn.logIn(phone, "secret99")
    }

    /**
     * Reads what the backend stored for the user, so the checks do not rest on the screen alone.
     */
    private fun addresses(phone: String) = backend.account().addressesOf(backend.user(phone))

    /**
     * Only the name varies and every other field is fixed, so two calls give two addresses told
     * apart by name.
     */
    private fun addAddress(name: String) = AccountScreens.post("/api/user/addaddress", "name" to name,
            "mobile" to "13912345678", "postcode" to "310000", "province" to "浙江省", "city" to "杭州市",
            "area" to "西湖区", "address" to "文三路1号")

    @Test
    fun addAnAddressWithTheCityPicker() {
        val phone = "13900000411"
        newUser(phone)
        val activity = Robolectric.buildActivity(AddressAddActivity::class.java).setup().get()
        type(activity, R.id.mEtName, "张三")
        type(activity, R.id.mEtPhone, "13912345678")
        type(activity, R.id.mEtZip, "310000")
        click(activity, R.id.mTvAddress)
        // Picks the province, city and district in the picker's three wheels; the label then joins
        // them with spaces.
        pickCity("浙江省", "杭州市", "西湖区")
        assertEquals("浙江省 杭州市 西湖区", activity.findViewById<android.widget.TextView>(R.id.mTvAddress).text.toString())
        type(activity, R.id.mEtDetail, "文三路1号")
        click(activity, R.id.mTvSave)
        waitFor("added") { StandIn.dialogTexts().contains("添加地址成功") }
        val saved = addresses(phone).single()
        assertEquals("张三", saved.name)
        assertEquals("西湖区", saved.area)
        // The first address of a new user is saved as the default, with is_default "1".
        assertEquals("1", saved.is_default)
        clickDialogButton("确定")
        // Confirming the success dialog closes the add screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun listSetDefaultDeleteAndEditAddresses() {
        val phone = "13900000412"
        newUser(phone)
        addAddress("张三")
        addAddress("李四")
        val activity = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.swipe_target)
        val adapter = list.adapter as AddressAdapter
        waitFor("addresses") { adapter.data.size == 2 }
        // the whole list came at once: pulling up at its end loads nothing more
        assertFalse(activity.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout).isLoadMoreEnabled)
        // Making the second row the default asks for confirmation and then reloads the list. The
        // backend moves the flag, so only the second address has "1".
        row(list, 1).findViewById<View>(R.id.iTvDefault).performClick()
        clickDialogButton("确定")
        waitFor("reloaded as default") { adapter.data.size == 2 && (adapter.getItem(1) as AddressVo).is_default == "1" }
        assertEquals(listOf("0", "1"), addresses(phone).map { it.is_default })

        // Deleting the first row also needs confirming and leaves one address.
        row(list, 0).findViewById<View>(R.id.iTvDelete).performClick()
        clickDialogButton("确定")
        waitFor("reloaded without it") { adapter.data.size == 1 }
        assertEquals(listOf("李四"), addresses(phone).map { it.name })

        row(list, 0).findViewById<View>(R.id.iTvEdit).performClick()
        // Edit opens AddressAddActivity with the chosen address in its intent, and the same screen
        // saves the change.
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(AddressAddActivity::class.java.name, edit.component!!.className)
        val editor = Robolectric.buildActivity(AddressAddActivity::class.java, edit).setup().get()
        type(editor, R.id.mEtName, "李四四")
        click(editor, R.id.mTvSave)
        // Saving an edit shows the same success text as adding. The backend keeps a single
        // address, renamed rather than added.
        waitFor("changed") { StandIn.dialogTexts().contains("添加地址成功") }
        assertEquals(listOf("李四四"), addresses(phone).map { it.name })
    }

    @Test
    fun anAddressInAMunicipalityWithoutAProvinceIsSaved() {
        val phone = "13900000414"
        newUser(phone)
        // The province is sent as an empty string, with only the city and district filled.
        AccountScreens.post("/api/user/addaddress", "name" to "王五", "mobile" to "13912345678", "postcode" to "100000",
                "province" to "", "city" to "北京市", "area" to "东城区", "address" to "东长安街1号")
        val list = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.swipe_target)
        waitFor("address") { (rows.adapter as AddressAdapter).data.size == 1 }
        row(rows, 0).findViewById<View>(R.id.iTvEdit).performClick()
        val editor = Robolectric.buildActivity(AddressAddActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        type(editor, R.id.mEtDetail, "东长安街2号")
        // Only the detail line changes, and the save must still succeed with the empty province
        // carried over.
        click(editor, R.id.mTvSave)
        waitFor("changed") { StandIn.dialogTexts().contains("添加地址成功") }
        assertEquals("东长安街2号", addresses(phone).single().address)
    }

    @Test
    fun anAddressWithoutAPhoneNumberIsRefusedBeforeAnyRequest() {
        val phone = "13900000413"
        newUser(phone)
        val activity = Robolectric.buildActivity(AddressAddActivity::class.java).setup().get()
        type(activity, R.id.mEtName, "张三")
        type(activity, R.id.mEtZip, "310000")
        type(activity, R.id.mEtDetail, "文三路1号")
        // The phone field is left empty, so the save stops with a toast. The screen stays open and
        // the backend holds no address.
        click(activity, R.id.mTvSave)
        assertEquals("请输入收货人手机号码", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(addresses(phone).isEmpty())
    }
}
