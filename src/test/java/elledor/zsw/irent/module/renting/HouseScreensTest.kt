/*
 * Walks the house-finding screens, the map search, the compound list, the bus-line list and the
 * house detail, against StandIn's backend. Each test builds a screen with Robolectric, waits for
 * its asynchronous load and then compares the adapter's data or views with the backend's houses.
 * Clicks that reach the same screen again are spaced by pause, because the screens ignore a second
 * tap within a second. Started activities are read through Robolectric's recorded intents and,
 * where needed, built from those intents. The detail test allows for other tests having rented
 * house 101, and the collect test needs a login before collecting.
 */
package elledor.zsw.irent.module.renting

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mapapi.map.MapView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.LMBanners.LMBanners
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.entitys.response.MapItemVo
import elledor.zsw.irent.module.common.ui.VideoActivity
import elledor.zsw.irent.module.personal.ui.LoginActivity
import elledor.zsw.irent.module.renting.ui.MapRentActivity
import elledor.zsw.irent.module.renting.ui.MapVillageActivity
import elledor.zsw.irent.module.renting.ui.RentDetailActivity
import elledor.zsw.irent.module.renting.ui.TransitActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import elledor.zsw.irent.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Finding a house through the screens against the stand-in: map, compound, bus lines, detail (J17-J23). */
@RunWith(RobolectricTestRunner::class)
class HouseScreensTest {
    /**
     * Reads StandIn.backend at construction, so the backend is set up before any screen makes a
     * request.
     */
    init { StandIn.backend }

    /** The screens drop a tap within a second of the one before, as a user's double tap. */
    private fun pause() = Thread.sleep(1001)

    @Suppress("UNCHECKED_CAST")
    private fun <T> rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<T, *>).data

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun detail(id: String): RentDetailActivity = Robolectric.buildActivity(RentDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RentDetailActivity::class.java).putExtra("id", id)).setup().get()

    @Test
    fun theMapFindsHousesAroundAPlaceAndAMarkerListsItsCompound() {
        val activity = Robolectric.buildActivity(MapRentActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val map = activity.findViewById<MapView>(R.id.bMapView).map
        waitFor("houses near the centre") { rows<MapItemVo>(list).isNotEmpty() }
        // The first load centres on a default place and lists three houses in this order, under
        // two map markers.
        assertEquals(listOf("101", "102", "201"), rows<MapItemVo>(list).map { it.id })
        assertEquals(2, map.markers.size)

        // A place that cannot be found is refused with a dialog.
        StandIn.type(activity, R.id.mEtSearch, "火星")
        click(activity, R.id.mTvSearch)
        waitFor("not found") { StandIn.dialogTexts().contains("未能搜索到相关位置") }
        pause()
        // nothing near 昆山站: one empty-state block under the map, and no markers
        StandIn.type(activity, R.id.mEtSearch, "昆山站")
        click(activity, R.id.mTvSearch)
        waitFor("empty state") { (Screens.row(list, 0) as ViewGroup).childCount == 2 }
        assertEquals(0, map.markers.size)
        pause()
        StandIn.type(activity, R.id.mEtSearch, "观前街")
        click(activity, R.id.mTvSearch)
        waitFor("houses near 观前街") { rows<MapItemVo>(list).map { it.id } == listOf("401", "402") }
        assertEquals(1, (Screens.row(list, 0) as ViewGroup).childCount)
        // The map moves its centre to the found place, compared with a tolerance of 1e-9.
        assertEquals(31.3128, map.mapStatus.target.latitude, 1e-9)

        // Both houses near the place share one compound, so exactly one marker shows, and tapping
        // it opens MapVillageActivity.
        map.clickMarker(map.markers.single())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MapVillageActivity::class.java.name, next.component!!.className)
        val village = Robolectric.buildActivity(MapVillageActivity::class.java, next).setup().get()
        val rooms = village.findViewById<RecyclerView>(R.id.swipe_target)
        waitFor("the compound's houses") { rows<MapItemVo>(rooms).isNotEmpty() }
        assertEquals(listOf("401", "402"), rows<MapItemVo>(rooms).map { it.id })
        // The compound's name appears among the title bar's texts.
        assertTrue(StandIn.texts(village.findViewById<TitleBar>(R.id.mTitleBar)).contains("阳光新城"))
    }

    @Test
    fun busLinesListHousesSortedByRentOrFoundByLine() {
        val activity = Robolectric.buildActivity(TransitActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.swipe_target)
        // All five houses on the bus lines load first.
        waitFor("houses on bus lines") { rows<HouseVo>(list).size == 5 }
        click(activity, R.id.mFLRented)
        // The rent filter orders the five houses as listed.
        waitFor("by rent") { rows<HouseVo>(list).map { it.id } == listOf("402", "401", "102", "101", "201") }
        pause()
        StandIn.type(activity, R.id.mEtSearch, "C3")
        click(activity, R.id.mTvSearch)
        // Searching a line name narrows the list to the houses on that line.
        waitFor("line C3") { rows<HouseVo>(list).map { it.id } == listOf("101", "201") }
    }

    @Test
    fun aHousesDetailItsHotlineAndItsVideo() {
        val activity = detail("101")
        waitFor("detail") { text(activity, R.id.mTvTitle).isNotEmpty() }
        // other tests may have rented it: the title then starts with [已出租]
        assertTrue(text(activity, R.id.mTvTitle).endsWith("阳光公寓 1 栋 101 室"))
        assertEquals("￥2000.00", text(activity, R.id.mTvPrice))
        assertEquals("所属小区：阳光公寓", text(activity, R.id.mTvRoom2))
        assertTrue(text(activity, R.id.mTvInfo1).contains("王芳"))
        // 101 is the owner's own (is_self 1), with no loan (is_loan 0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.mIvSelf).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mIvSupport).visibility)

        // The hotline view starts a DIAL intent with the tel: number and does not place the call.
        click(activity, R.id.mTvPhone)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals("android.intent.action.DIAL", dial.action)
        assertEquals("tel:4000123456", dial.dataString)

        // the compound's photo and its video: a tap on the video opens the player
        val banners = activity.findViewById<LMBanners>(R.id.mLBanners)
        // The banner holds two items, the compound's photo and its video.
        assertEquals(2, banners.itemCount)
        val pager = banners.getChildAt(0) as ViewPager
        // Moving to page 1 makes the pager lay out both pages, and the test waits for both before
        // clicking.
        pager.setCurrentItem(1, false)
        waitFor("pages") { pager.childCount == 2 }
        (0 until pager.childCount).forEach { (pager as ViewGroup).getChildAt(it).performClick() }
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        // The player receives the video's URL in its "data" extra.
        assertTrue(video.getStringExtra("data")!!.endsWith("/upload/village/1.mp4"))
    }

    @Test
    fun navigationAndCollectNeedALoginThenWork() {
        // A var, because the test opens the detail screen again after logging in.
        var activity = detail("401")
        waitFor("detail") { text(activity, R.id.mTvTitle).isNotEmpty() }
        // Collecting while logged out shows a toast and starts the login screen with back set to
        // true.
        click(activity, R.id.mTvCollect)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("back", false))
        pause()
        // Without the pause, this tap would fall within a second of the last tap and be dropped.
        click(activity, R.id.mIvBack)
        assertTrue(activity.isFinishing)

        StandIn.registerUser("13900000903", "secret90")
        val userId = StandIn.logIn("13900000903", "secret90").userid!!
        activity = detail("401")
        waitFor("detail") { text(activity, R.id.mTvTitle).isNotEmpty() }
        // On the detail screen, the search field takes a destination, and the search starts a
        // route intent from the house's coordinates.
        StandIn.type(activity, R.id.mEtSearch, "苏州站")
        click(activity, R.id.mTvSearch)
        val route = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, route.action)
        assertTrue(route.dataString, route.dataString!!.startsWith("http://api.map.baidu.com/direction?origin=latlng:31.3135,120.629"))
        // The destination query parameter is the typed place name.
        assertTrue(route.data!!.getQueryParameter("destination") == "苏州站")

        pause()
        click(activity, R.id.mTvCollect)
        // The collect is saved in the backend under this user's id, and 401 is the only entry.
        waitFor("collected") { backend.houses().collects[userId]?.map { it.roomid } == listOf("401") }
    }
}
