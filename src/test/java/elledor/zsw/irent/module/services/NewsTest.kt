/*
 * Checks the news screen. SocialLifeActivity holds one list fragment per category in a ViewPager,
 * and the tab helper finds each one by its "position" argument rather than by its place in the
 * fragment manager. The test records the first article's view count and date, and waits for the
 * second category to fill after paging to it. It then opens that article and expects the same
 * title and date and a count one higher.
 */
package elledor.zsw.irent.module.services

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.services.ui.SocialDetailActivity
import elledor.zsw.irent.module.services.ui.SocialLifeActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    init { StandIn.backend }

    private fun tab(activity: SocialLifeActivity, position: Int): RecyclerView {
        // first throws if no fragment has that position yet, and !! fails if a fragment carries no
        // arguments.
        val fragment: Fragment = activity.supportFragmentManager.fragments.first { it.arguments!!.getInt("position") == position }
        return fragment.view!!.findViewById(R.id.swipe_target)
    }

    @Test
    fun readTheNewsOfACategoryThenOneArticle() {
        val activity = Robolectric.buildActivity(SocialLifeActivity::class.java).setup().get()
        val articles = tab(activity, 0)
        waitFor("articles") { articles.adapter!!.itemCount == 3 }
        val first = Screens.row(articles, 0)
        assertEquals("合租生活公约", first.findViewById<TextView>(R.id.iTvTitle).text)
        assertEquals("租房合同里的五个细节", Screens.row(articles, 1).findViewById<TextView>(R.id.iTvTitle).text)
        val views = first.findViewById<TextView>(R.id.iTvCount).text.toString().toInt()
        val day = first.findViewById<TextView>(R.id.iTvDate).text.toString()

        // The second category's list fills asynchronously, so the test waits on its count after
        // paging.
        activity.findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
        waitFor("second category") { tab(activity, 1).adapter!!.itemCount == 2 }

        // The read tap uses the first category's list, which was kept from before paging, so the
        // opened article is the one whose count and date were recorded.
        Screens.clickInRow(articles, 0, R.id.iTvRead)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SocialDetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(SocialDetailActivity::class.java, intent).setup().get()
        val title = detail.findViewById<TextView>(R.id.mTvTitle)
        waitFor("article") { title.text.isNotEmpty() }
        assertEquals("合租生活公约", title.text)
        assertEquals(day, detail.findViewById<TextView>(R.id.mTvDate).text)
        // Opening the detail counts one more view: if the list showed 7, the detail shows 8.
        assertEquals((views + 1).toString(), detail.findViewById<TextView>(R.id.mTvCount).text)
    }
}
