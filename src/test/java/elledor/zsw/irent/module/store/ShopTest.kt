/*
 * Runs the store screens under Robolectric. The cart, orders, goods and book lists are checked
 * right after setup() without any wait. The tests drive pull-to-refresh and load-more through
 * SwipeToLoadLayout directly: each load-more adds eight rows and each refresh brings the list back
 * to eight. Helpers idle the main looper after row clicks and build the activity that was started
 * last. Other tests check the web store URL built from the saved login and that the demo screens
 * build.
 */
package elledor.zsw.irent.module.store

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import elledor.zsw.baselibrary.view.SliderLayout.SliderLayout
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.SwipeToLoadLayout
import elledor.zsw.baselibrary.widget.text.RichText
import elledor.zsw.irent.R
import elledor.zsw.irent.module.main.ui.StoreActivity
import elledor.zsw.irent.module.personal.ui.AddressListActivity
import elledor.zsw.irent.module.store.ui.BookActivity
import elledor.zsw.irent.module.store.ui.CartActivity
import elledor.zsw.irent.module.store.ui.GoodActivity
import elledor.zsw.irent.module.store.ui.GoodListActivity
import elledor.zsw.irent.module.store.ui.OrderActivity
import elledor.zsw.irent.module.store.ui.OrderDetailActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.registerUser
import elledor.zsw.irent.test.ActivityTest
import elledor.zsw.irent.test.javaT
import elledor.zsw.irent.util.common.SpUtil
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
class ShopTest {
    init { StandIn.backend }

    /**
     * Runs the tasks queued on the main looper so that work posted by a click is done before the
     * screen is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun clickRow(list: RecyclerView, position: Int) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so !!
        // fails the test when the row is off screen.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Opens the screen that the activity started last, as the system would. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Each call reads the next started intent not yet read; the class check fails before the
        // wrong screen gets built.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun selectGoodsInTheCartAndSeeTheTotal() {
        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        val list = cart.findViewById<RecyclerView>(R.id.swipe_target)
        val total = cart.findViewById<TextView>(R.id.mTvPrice)
        assertEquals(8, list.adapter!!.itemCount)
        clickRow(list, 0)
        clickRow(list, 1)
        // Row clicks toggle selection: rows 0 and 1 together give 2198.00, and unselecting row 0
        // leaves 1299.00, so row 0 costs 899.00.
        assertEquals("2198.00", total.text.toString())
        clickRow(list, 0)
        assertEquals("1299.00", total.text.toString())
        StandIn.click(cart, R.id.mLlAll)
        // Select-all sums all eight rows to 5142.90.
        assertEquals("5142.90", total.text.toString())
        // pulled up at the end: eight more goods, not selected, below the selected ones
        val layout = cart.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)
        // Setting the flag by hand starts the load; the rows are added before the call returns, so
        // the new count and the cleared flag can be checked at once.
        layout.setLoadingMore(true)
        assertEquals(16, list.adapter!!.itemCount)
        assertEquals("5142.90", total.text.toString())
        assertFalse(layout.isLoadingMore)
        // pulled down: the goods again, none selected; select-all then selects them all
        layout.setRefreshing(true)
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals("0.00", total.text.toString())
        Thread.sleep(1001) // a tap within a second of the one before is dropped
        StandIn.click(cart, R.id.mLlAll)
        assertEquals("5142.90", total.text.toString())
    }

    @Test
    fun anOrdersDetailOpensTheGood() {
        val orders = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
        // fragments[0] is taken as the first tab, and its list is already filled when setup()
        // returns.
        val firstTab = orders.supportFragmentManager.fragments[0].view!!.findViewById<RecyclerView>(R.id.swipe_target)
        assertEquals(8, firstTab.adapter!!.itemCount)

        clickRow(firstTab, 0)
        val detail = next(orders, OrderDetailActivity::class.java)
        assertEquals(8, detail.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
        StandIn.click(detail, R.id.mTvAgain)
        val good = next(detail, GoodActivity::class.java)
        // Idling runs the good screen's posted work, after which the slider holds three slides and
        // the description is shown.
        idle()
        assertEquals(3, good.findViewById<SliderLayout>(R.id.mSlider).sliderCount)
        // The description sits in the good screen's first fragment, reached through its fragment
        // manager.
        val description = good.supportFragmentManager.fragments[0].view!!.findViewById<RichText>(R.id.mRichText)
        assertEquals(View.VISIBLE, description.visibility)
        assertTrue(description.text.toString().startsWith("北欧实木餐桌"))
        // back on the orders, pulled up, then down: eight more orders, then the first eight again, and no spinner left
        val layout = orders.supportFragmentManager.fragments[0].view!!.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)
        // The orders screen stays alive while the others were opened, so its layout can still be
        // driven here.
        layout.setLoadingMore(true)
        assertEquals(16, firstTab.adapter!!.itemCount)
        layout.setRefreshing(true)
        assertEquals(8, firstTab.adapter!!.itemCount)
        assertFalse(layout.isLoadingMore || layout.isRefreshing)
    }

    @Test
    fun confirmAnOrderWithTheAddressRowOpeningTheAddressList() {
        val good = Robolectric.buildActivity(GoodActivity::class.java).setup().get()
        StandIn.click(good, R.id.mTvBook)
        val book = next(good, BookActivity::class.java)
        // A good built without extras still opens a BookActivity whose list shows eight rows.
        assertEquals(8, book.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
        StandIn.click(book, R.id.mLLAddress)
        assertEquals(AddressListActivity::class.java.name, shadowOf(book).nextStartedActivity.component!!.className)
        StandIn.click(book, R.id.mTv_Submit)
        // The submit tap is checked only by the toast text it shows.
        assertEquals("下单", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theWebStoreLoadsTheUrlOfTheLoggedInUser() {
        StandIn.registerUser("13900007011", "secret77")
        val login = StandIn.logIn("13900007011", "secret77")
        // The name mixes Chinese characters and a space, so the URL check shows it is
        // percent-encoded as UTF-8 with the space as %20 and not +.
        login.username = "张三 Li"
        // StoreActivity builds its URL from the saved login, so the changed object is saved back
        // before the screen is built.
        SpUtil.saveObject(SpUtil.OBJ_LOGIN, login)
        val store = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val web = store.findViewById<WebView>(R.id.mWebView)
        // The phone, the encoded nickname and the userid fill their parameters, while avatar and
        // redirect_url are left empty.
        assertEquals("https://www.store-server.example/mobile/Account/benkeLogin?phone=13900007011&avatar=" +
                "&nickname=%E5%BC%A0%E4%B8%89%20Li&username=${login.userid}&plattype=benke&redirect_url=",
                shadowOf(web).lastLoadedUrl)
        // The web view is also expected to run JavaScript.
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test
    fun theDemoScreensOfTheTestPackageOpen() {
        val rooms = Robolectric.buildActivity(ActivityTest::class.java).setup().get()
        val list = rooms.findViewById<RecyclerView>(R.id.swipe_target)
        // The demo room list builds forty rows, starting from room 101.
        assertEquals(40, list.adapter!!.itemCount)
        assertEquals("房间 101", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        // javaT is only checked to build without finishing.
        assertFalse(Robolectric.buildActivity(javaT::class.java).setup().get().isFinishing)
        val goods = Robolectric.buildActivity(GoodListActivity::class.java).setup().get()
        val grid = goods.findViewById<RecyclerView>(R.id.swipe_target)
        val layout = goods.findViewById<SwipeToLoadLayout>(R.id.mSwipeToLoadLayout)
        // A refresh gives eight goods and a load-more gives sixteen, and neither leaves a loading
        // flag set.
        layout.setRefreshing(true)
        assertEquals(8, grid.adapter!!.itemCount)
        layout.setLoadingMore(true)
        assertEquals(16, grid.adapter!!.itemCount)
        assertFalse(layout.isLoadingMore || layout.isRefreshing)
    }
}
