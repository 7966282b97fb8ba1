/*
 * Drives MainActivity and the screens it starts through Robolectric, with StandIn.backend
 * answering its requests. The tests cover the update offer and filter data at start, the home
 * page, keyword and menu filters on the houses tab, the back key, logging in and out from the Me
 * tab, and changing the avatar. Tabs are reached by clicking the IconText views, and their
 * fragments are found by tag ("home", "rooms", "personal") and read through their adapters. Taps
 * on one screen are spaced with pause(), and each account test uses its own phone number.
 */
package elledor.zsw.irent.module.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import elledor.zsw.baselibrary.view.SliderLayout.SliderLayout
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.module.common.ui.AreaActivity
import elledor.zsw.irent.module.main.ui.MainActivity
import elledor.zsw.irent.module.personal.ui.LoginActivity
import elledor.zsw.irent.module.renting.ui.RentDetailActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import elledor.zsw.irent.test.TestMultipleDto
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.irent.widget.IconText
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen and its tabs against the stand-in (J1-J3, J6-J8, J13, J15, J16). */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    init { StandIn.backend }

    /**
     * Each call builds a fresh MainActivity taken through setup(), so a test that calls it twice
     * gets a second, independent screen.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The screens drop a tap within a second of the one before, as a user's double tap. */
    private fun pause() = Thread.sleep(1001)

    /**
     * The !! turns a missing fragment into an immediate test failure, so callers first wait for
     * the tab's fragment to exist.
     */
    private fun fragment(main: MainActivity, tag: String): Fragment = main.supportFragmentManager.findFragmentByTag(tag)!!

    /**
     * Returns the ids of the houses the rooms tab lists, in adapter order. The unchecked cast
     * assumes that list's adapter holds HouseVo rows, and the !! on each id fails the test if a
     * house has no id.
     */
    @Suppress("UNCHECKED_CAST")
    private fun houses(main: MainActivity): List<String> {
        val list = fragment(main, "rooms").view!!.findViewById<RecyclerView>(R.id.recyclerView)
        return (list.adapter as elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter<HouseVo, *>).data.map { it.id!! }
    }

    /**
     * Collects ListViews depth-first in child order and does not search inside a ListView it
     * finds. This order is what lets the houses-tab test pick its menus by position.
     */
    private fun lists(view: View): List<ListView> =
            if (view is ListView) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()

    /**
     * Registers the phone with a fixed password and logs it in, so SpUtil holds its token before
     * any screen opens.
     */
    private fun logIn(phone: String) {
        StandIn.registerUser(phone, "secret90")
        StandIn.logIn(phone, "secret90")
    }

    @Test
    fun atStartTheUpdateIsOfferedAndTheFilterDataIsLoaded() {
        // The version object is shared backend state. Raising version_code to "2" makes the
        // start-up check offer an update, and the finally block sets it back to "1" so later
        // tests, such as the version check on the Me tab, see no update.
        val version = backend.houses().version
        version.version_code = "2"
        version.description = "新增地图找房"
        try {
            val main = main()
            // the filter data is asked for half a second after the start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            waitFor("update offer") { StandIn.dialogTexts().contains("您的app有更新,是否立即更新") }
            assertTrue(StandIn.dialogTexts().contains("新增地图找房"))
            // The wait ends only once both the house types and the areas are cached in SpUtil's
            // base data.
            waitFor("filter data") { SpUtil.getBaseData().houseType != null && SpUtil.getBaseData().areas != null }
            assertEquals(listOf("整租", "合租"), SpUtil.getBaseData().houseType!!.map { it.name })
            assertTrue(SpUtil.getBaseData().areas!!.map { it.name }.contains("姑苏区"))
            // Accepting the offer starts an activity whose data is the download address of the
            // release.
            Screens.clickInDialog("更新")
            assertEquals("https://www.rent-server.example/download/irent-1.0.apk", shadowOf(main).nextStartedActivity.dataString)
        } finally {
            version.version_code = "1"
        }
    }

    @Test
    fun theHomePageShowsBannersHousesReservationsAndNews() {
        val main = main()
        // The first tab is selected at start without any click.
        assertTrue(main.findViewById<IconText>(R.id.mIconText1).isSelected)
        val list = fragment(main, "home").view!!.findViewById<RecyclerView>(R.id.swipe_target)
        @Suppress("UNCHECKED_CAST")
        val rows = { (list.adapter as elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter<TestMultipleDto, *>).data }
        waitFor("home page") { rows().isNotEmpty() }
        assertEquals(listOf("限时特惠房源", "火爆预约房源", "社区生活"), rows().filter { it.itemType == 0 }.map { it.title })
        assertTrue(rows().filter { it.itemType == 1 }.map { it.house.id }.contains("401"))
        // Each reservation row must point at a market house marked is_reservation "1"; an unknown
        // id makes the !! fail.
        assertTrue(rows().filter { it.itemType == 2 }.all { backend.market().houses[it.reservation.id]!!.is_reservation == "1" })
        assertEquals(2, main.findViewById<SliderLayout>(R.id.mSliderLayout).sliderCount)
        // house is a data index; the row clicked is adapter position house + 1, and it is the row
        // that opens house 401.
        val house = rows().indexOfFirst { it.itemType == 1 && it.house.id == "401" }
        list.scrollToPosition(house + 1)
        Screens.row(list, house + 1).performClick()
        // The intent the click started is checked for RentDetailActivity and for the id extra.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(RentDetailActivity::class.java.name, next.component!!.className)
        assertEquals("401", next.getStringExtra("id"))
    }

    @Test
    fun aKeywordSearchOpensTheHousesTabWithItsMatches() {
        val main = main()
        // With an empty search box, the click only shows a toast.
        click(main, R.id.mIvSearch)
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        StandIn.type(main, R.id.et_search_house, "新城")
        click(main, R.id.mIvSearch)
        // The rooms fragment may have no view yet right after the click, so the wait checks for
        // the view before reading houses.
        waitFor("houses") { main.supportFragmentManager.findFragmentByTag("rooms")?.view != null && houses(main).isNotEmpty() }
        assertTrue(main.findViewById<IconText>(R.id.mIconText2).isSelected)
        assertEquals(listOf("401", "402"), houses(main))
        // The keyword is carried over into the houses tab's own search field.
        assertEquals("新城", fragment(main, "rooms").view!!.findViewById<TextView>(R.id.mEtSearch).text.toString())
    }

    @Test
    fun theHousesTabFiltersByDistrictHouseTypeAndReservation() {
        // The controller is kept so the screen can be paused and resumed around AreaActivity
        // below.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        click(main, R.id.mIconText2)
        // Six houses make up the unfiltered list that the later steps narrow and then return to.
        waitFor("houses") { main.supportFragmentManager.findFragmentByTag("rooms")?.view != null && houses(main).size == 6 }
        // Of the ListViews in tree order, the first, third and fifth serve as the district, house
        // type and reservation menus; the other two are skipped.
        val (areas, _, types, _, reserve) = lists(fragment(main, "rooms").view!!)
        waitFor("districts") { areas.adapter.count == 7 }
        // Position 1 of the district menu narrows the six houses to 401 and 402.
        areas.performItemClick(areas.adapter.getView(1, null, areas), 1, 1)
        waitFor("姑苏区") { houses(main) == listOf("401", "402") }
        // an area event while no areas are cached keeps the district menu and its ids
        SpUtil.saveBaseData(SpUtil.getBaseData().also { it.areas = null })
        EventBus.getDefault().post("BaseHouseArea")
        areas.performItemClick(areas.adapter.getView(1, null, areas), 1, 1)
        waitFor("姑苏区 still") { houses(main) == listOf("401", "402") }
        // the city is chosen again: the district filter goes back to 全部 with the menu
        fragment(main, "rooms").view!!.findViewById<View>(R.id.mTvCity).performClick()
        // The main screen is paused while the area picker is in front, then resumed once the
        // picker finishes.
        screen.pause()
        // The picker is built from the intent the city label started, so it gets that intent's
        // extras.
        val area = Robolectric.buildActivity(AreaActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val cities = area.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor("cities") { cities.adapter != null }
        // Taps the row at position 13 of the city list.
        Screens.tap(cities, 13)
        // The picker finishing is the sign that the choice was made.
        waitFor("city chosen") { area.isFinishing }
        screen.resume()
        waitFor("the whole city") { houses(main).size == 6 }
        // The test waits for three entries in the type menu before choosing position 1, which
        // leaves 101, 102 and 201.
        waitFor("house types") { types.adapter.count == 3 }
        types.performItemClick(types.adapter.getView(1, null, types), 1, 1)
        waitFor("whole flats") { houses(main) == listOf("101", "102", "201") }
        // Position 2 of the reservation menu works together with the type filter still in force:
        // of 101, 102 and 201, only 102 remains.
        reserve.performItemClick(reserve.adapter.getView(2, null, reserve), 2, 2)
        waitFor("reservation houses") { houses(main) == listOf("102") }
    }

    @Test
    fun theBackKeyGoesHomeThenAsksBeforeLeaving() {
        val main = main()
        click(main, R.id.mIconText2)
        // Spacing the taps by more than a second keeps this back press from being dropped as a
        // double tap.
        pause()
        // From the houses tab, back returns to the home tab instead of leaving.
        main.onBackPressed()
        assertTrue(main.findViewById<IconText>(R.id.mIconText1).isSelected)
        pause()
        // Back on the home tab asks for confirmation first, and confirming finishes the activity.
        main.onBackPressed()
        assertTrue(StandIn.dialogTexts().contains("是否退出程序"))
        Screens.clickInDialog("确定")
        assertTrue(main.isFinishing)
    }

    @Test
    fun logInFromTheMeTabSeeMySummaryCheckTheVersionAndLogOut() {
        StandIn.registerUser("13900000901", "secret90")
        var main = main()
        // Without a token, the Me tab shows a toast and starts LoginActivity instead of opening.
        click(main, R.id.mIconText5)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        val toLogin = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        // A seven-digit number is refused by the login screen with a toast, and the full number
        // then logs in.
        StandIn.type(login, R.id.mEtUser, "1390000")
        StandIn.type(login, R.id.mEtPsd, "secret90")
        click(login, R.id.mTvLogin)
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast())
        StandIn.type(login, R.id.mEtUser, "13900000901")
        click(login, R.id.mTvLogin)
        waitFor("login") { login.isFinishing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // The token the app saved must equal the one the backend issued for this phone.
        assertEquals(backend.user("13900000901").token, SpUtil.getToken())
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        // A new MainActivity is built, and its Me tab now finds the saved token.
        main = main()
        click(main, R.id.mIconText5)
        val me = fragment(main, "personal").view!!
        // The summary is filled in after the tab opens, so the test waits for the count before
        // reading the fields.
        waitFor("summary") { me.findViewById<TextView>(R.id.mTvCount).text.isNotEmpty() }
        assertEquals("5000.00", me.findViewById<TextView>(R.id.mTvCount).text.toString())
        assertEquals("460", me.findViewById<TextView>(R.id.mTvPercent).text.toString())
        // The expected name is "u" followed by the phone number.
        assertEquals("u13900000901", me.findViewById<TextView>(R.id.mTvName).text.toString())
        assertEquals(View.GONE, me.findViewById<View>(R.id.mTvStatus).visibility)
        pause()
        click(main, R.id.mTvUpload)
        // version_code is "1" here, so the check reports that the app is up to date.
        waitFor("version") { ShadowToast.getTextOfLatestToast() == "您的版本已是最新!" }
        pause()
        click(main, R.id.mTvLogout)
        waitFor("logout") { ShadowToast.getTextOfLatestToast() == "账号登出成功" }
        // Logging out clears the token both in SpUtil, as an empty string, and on the backend, as
        // null. It then returns to the home tab and drops the personal fragment.
        assertEquals("", SpUtil.getToken())
        assertNull(backend.user("13900000901").token)
        assertTrue(main.findViewById<IconText>(R.id.mIconText1).isSelected)
        assertNull(main.supportFragmentManager.findFragmentByTag("personal"))
    }

    @Test
    fun aLoginThatRanOutIsDroppedAndTheMeTabAsksForALogin() {
        logIn("13900000911")
        // The token saved by this first login goes stale once the same account logs in again.
        val stale = SpUtil.getToken()
        StandIn.logIn("13900000911", "secret90") // the same account logs in elsewhere
        // Putting the old token back makes the app send a token the backend no longer matches to
        // this account.
        SpUtil.saveString(SpUtil.TOKEN, stale)
        val main = main()
        click(main, R.id.mIconText5)
        // The refused token is wiped from SpUtil, and the user is told to log in again.
        waitFor("re-login") { SpUtil.getToken() == "" }
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast())
        pause()
        // Resetting the toasts means the next wait can only be met by a toast raised by the logout
        // click, not by the one left from before.
        ShadowToast.reset()
        click(main, R.id.mTvLogout)
        waitFor("re-login after logout") { ShadowToast.getTextOfLatestToast() == "请重新登录" }
        pause()
        // No loading dialog is left open after the refused logout.
        assertFalse(StandIn.dialogTexts().contains("加载中..."))
        assertEquals("", SpUtil.getToken())
        click(main, R.id.mIconText1)
        pause()
        // Once the token is gone, the Me tab asks for a login as it would for a new user.
        click(main, R.id.mIconText5)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun changeMyAvatarWithThePickerAndTheCrop() {
        logIn("13900000902")
        // pickAnAvatar() returns the step that delivers the crop, and calling it at once starts
        // the upload.
        val main = pickAnAvatar()()
        waitFor("upload") { ShadowToast.getTextOfLatestToast() == "上传头像成功" }
        // The backend now holds a head image path for the user.
        assertTrue(backend.user("13900000902").headimgurl.startsWith("/uploads/head/"))
        assertFalse(main.isFinishing)
    }

    @Test
    fun anAvatarUploadAnsweredByAWebPageShowsTheFailure() {
        logIn("13900000920")
        val crop = pickAnAvatar()
        // Only the crop delivery runs inside StandIn.answeredByAWebPage; the pick and crop setup
        // before it run as usual. The screen must show the failure and stay open.
        StandIn.answeredByAWebPage {
            val main = crop()
            waitFor("failure") { StandIn.dialogTexts().contains("上传头像失败") }
            assertFalse(main.isFinishing)
        }
    }

    /** Opens the Me tab and picks an image for the avatar; the crop's answer, which starts the upload, is left to the caller. */
    private fun pickAnAvatar(): () -> MainActivity {
        // CAMERA is granted before the screen is built, and the click on the avatar is then
        // expected to start the image picker right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = main()
        click(main, R.id.mIconText5)
        pause()
        // The pause keeps this tap from falling within a second of the tab click.
        click(main, R.id.mIvMsg)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answering the pick with a content Uri is what makes the screen start the crop.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        // The crop is asked for an output width of 200, which matches the 200 by 200 bitmap
        // returned below.
        assertEquals(200, crop.intent.getIntExtra("outputX", 0))
        val cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3F8CFF.toInt()) }
        return {
            // Delivering the crop result with the bitmap in the data extra starts the upload. main
            // is returned so callers can check that it stays open.
            shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("data", cropped))
            main
        }
    }
}
