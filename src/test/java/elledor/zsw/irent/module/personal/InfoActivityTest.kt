/*
 * Drives the four-tab profile screen, InfoActivity, under Robolectric and checks the detail, edit,
 * credentials and password tabs. Each test first logs in a user: either a fresh one made by
 * newUser or an account the backend already holds. It then calls open(index), which builds the
 * activity, waits until the password tab's fragment has a view, and selects the wanted tab. The
 * tests act on that tab's fragment view through the AccountScreens helpers and wait for a toast or
 * dialog text. Finally they read the stored result back from backend.account() or
 * backend.user(...).
 */
package elledor.zsw.irent.module.personal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.design.widget.TabLayout
import android.widget.ImageView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.personal.AccountScreens.click
import elledor.zsw.irent.module.personal.AccountScreens.fragmentView
import elledor.zsw.irent.module.personal.AccountScreens.pickCity
import elledor.zsw.irent.module.personal.AccountScreens.text
import elledor.zsw.irent.module.personal.AccountScreens.type
import elledor.zsw.irent.module.personal.ui.InfoActivity
import elledor.zsw.irent.module.personal.ui.InfoDetailFragment
import elledor.zsw.irent.module.personal.ui.InfoEditFragment
import elledor.zsw.irent.module.personal.ui.InfoCredentialsFragment
import elledor.zsw.irent.module.personal.ui.InfoPasswordFragment
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InfoActivityTest {
    /**
     * Reads StandIn.backend each time a test instance is built, so whatever its initialisation
     * does has run before any activity exists.
     */
    init { StandIn.backend }

    /** Opens 我的资料 and waits for its four tabs, then shows the tab at index. */
    private fun open(tab: Int): InfoActivity {
        // setup() takes the activity through create, start and resume, so its tabs and fragments
        // are being built when this returns.
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // fragmentView returns null until the fourth tab's fragment has a view, so this waits for
        // the tab fragments to be in place before a tab is selected.
        waitFor("tabs") { fragmentView<InfoPasswordFragment>(activity) != null }
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(tab)!!.select()
        // Idles after the selection so work posted by the tab change can run before the caller
        // looks up the page.
        AccountScreens.idle()
        return activity
    }

    /**
     * Registers the phone, logs in with the same password and returns the user id from the login
     * answer; the !! fails the test if that answer has no userid.
     */
    private fun newUser(phone: String, password: String = "secret99"): String {
        StandIn.registerUser(phone, password)
        return StandIn.logIn(phone, password).userid!!
    }

    @Test
    fun viewMyProfile() {
        // The login result is not kept; this phone is not registered here, so the profile values
        // asserted below come from data the backend already holds.
        StandIn.logIn("13800000000", "123456")
        val activity = open(0)
        val page = fragmentView<InfoDetailFragment>(activity)!!
        assertEquals(4, activity.findViewById<TabLayout>(R.id.mTabLayout).tabCount)
        assertEquals("演示", text(page, R.id.mTvName))
        assertEquals("演示用户", text(page, R.id.mTvUser))
        assertEquals("男", text(page, R.id.mTvSex))
        assertEquals("广东省 深圳市", text(page, R.id.mTvAddress))
        assertEquals("二代身份证", text(page, R.id.mTvType))
        assertEquals("11010519491231002X", text(page, R.id.mTvIDNo))
    }

    @Test
    fun editMyProfileWithTheCityPicker() {
        val phone = "13900000401"
        val userid = newUser(phone)
        val activity = open(1)
        val page = fragmentView<InfoEditFragment>(activity)!!
        // The edit form starts with the account name the backend made for the new user, the phone
        // with a leading u, e.g. u13900000401.
        assertEquals("u$phone", text(page, R.id.mEtUser))
        type(page, R.id.mEtName, "李四")
        click(page, R.id.mRbWoman)
        type(page, R.id.mEtWork, "教师")
        type(page, R.id.mEtPhone, "13912345678")
        type(page, R.id.mEtInterest, "读书")
        click(page, R.id.mTvAddress)
        pickCity("浙江省", "杭州市")
        assertEquals("浙江省 杭州市", text(page, R.id.mTvAddress))
        click(page, R.id.mTvSave)
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存用户信息成功" }
        val profile = backend.account().profiles[userid]!!
        assertEquals("李四", profile.truename)
        // Choosing the woman radio button is stored as sex "1", and the picked province and city
        // are stored as separate fields.
        assertEquals("1", profile.sex)
        assertEquals("浙江省", profile.province)
        assertEquals("杭州市", profile.city)
        assertEquals("13912345678", profile.tel)
        // The detail tab shows the new name too, so saving on the edit tab also refreshes the
        // detail tab.
        assertEquals("李四", text(fragmentView<InfoDetailFragment>(activity)!!, R.id.mTvName))
    }

    @Test
    fun uploadIdentityPapersWithThreePhotos() {
        val userid = newUser("13900000402")
        // Camera permission is granted before the screen opens, so the image slots are tapped with
        // the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(2)
        val page = fragmentView<InfoCredentialsFragment>(activity)!!
        type(page, R.id.mEtIdCard, "11010519491231002X")
        type(page, R.id.mEtIDAddress, "北京市朝阳区示例路1号")
        type(page, R.id.mEtNowAddress, "杭州市西湖区文三路1号")
        // Each of the three slots runs the same two steps: a gallery pick answered with media item
        // slot + 1 (slot 0 gets media/1), then a crop answered with a 344 by 216 bitmap in the
        // "data" extra.
        for ((slot, id) in listOf(R.id.mImageView1, R.id.mImageView2, R.id.mImageView3).withIndex()) {
            click(page, id)
            // nextStartedActivityForResult removes the intent it returns, so each read sees the
            // next request the screen made.
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                    Intent().setData(Uri.parse("content://media/external/images/media/${slot + 1}")))
            val crop = shadowOf(activity).nextStartedActivityForResult
            assertEquals("com.android.camera.action.CROP", crop.intent.action)
            shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                    Intent().putExtra("data", Bitmap.createBitmap(344, 216, Bitmap.Config.ARGB_8888)))
            AccountScreens.idle()
            assertNotNull(page.findViewById<ImageView>(id).drawable)
        }
        // the first upload is answered by a web page: the failure shows, and 重试 sends it again
        StandIn.answeredByAWebPage {
            click(page, R.id.mTvSave)
            waitFor("failure") { StandIn.dialogTexts().contains("上传图片失败") }
        }
        // The retry is tapped after the answeredByAWebPage block has ended, so the second upload
        // is answered normally and the save succeeds.
        Screens.clickInDialog("重试")
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存用户信息成功" }
        val profile = backend.account().profiles[userid]!!
        assertEquals("0", profile.credentials_type)
        assertEquals("11010519491231002X", profile.credentials_no)
        assertEquals("杭州市西湖区文三路1号", profile.now_address)
        val photos = listOf(profile.facade, profile.backlit, profile.oneself)
        // Three distinct URLs show that each photo was uploaded on its own, and each stored upload
        // must hold bytes.
        assertEquals(3, photos.toSet().size)
        for (url in photos) assertTrue(backend.account().uploads[url]!!.bytes.isNotEmpty())
    }

    @Test
    fun changeMyPassword() {
        val phone = "13900000403"
        newUser(phone, "oldpass1")
        val page = fragmentView<InfoPasswordFragment>(open(3))!!
        type(page, R.id.mEtOld, "oldpass1")
        type(page, R.id.mEtPass, "newpass1")
        type(page, R.id.mEtPass2, "newpass1")
        click(page, R.id.mTvSubmit)
        waitFor("changed") { ShadowToast.getTextOfLatestToast() == "修改密码成功" }
        // A successful change clears the old-password field.
        assertEquals("", text(page, R.id.mEtOld))
        assertEquals("newpass1", backend.user(phone).password)
    }

    @Test
    fun aNewPasswordEqualToTheOldOneOrAWrongOldOneIsRefused() {
        val phone = "13900000404"
        newUser(phone)
        val page = fragmentView<InfoPasswordFragment>(open(3))!!
        type(page, R.id.mEtOld, "secret99")
        type(page, R.id.mEtPass, "secret99")
        type(page, R.id.mEtPass2, "secret99")
        click(page, R.id.mTvSubmit)
        // Equal old and new passwords are refused at once with a toast and no waitFor, while a
        // wrong old password is only refused after the server answers, shown in a dialog.
        assertEquals("新旧密码一致", ShadowToast.getTextOfLatestToast())
        type(page, R.id.mEtOld, "secret98")
        type(page, R.id.mEtPass, "newpass1")
        type(page, R.id.mEtPass2, "newpass1")
        click(page, R.id.mTvSubmit)
        waitFor("refusal") { StandIn.dialogTexts().containsAll(listOf("修改密码失败", "原密码错误")) }
        // Neither refusal changed the stored password.
        assertEquals("secret99", backend.user(phone).password)
    }
}
