package elledor.zsw.irent

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import android.support.v7.widget.RecyclerView
import elledor.zsw.irent.module.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.Backend
import java.io.File
import java.time.Duration

/**
 * The start command (README, "Start"): the backend stand-in on 127.0.0.1 and the app under Robolectric, opened
 * from the launcher that the manifest names as a user opens it, through the guide pages to the main screen.
 * A PNG of each screen it passes goes to target/screens/. Its name does not match the test run's *Test pattern,
 * so the normal run leaves it out: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val backend = Backend.start(0)
        System.setProperty("irent.server", backend.url())
        println("backend stand-in on ${backend.url()}")
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val welcome = Robolectric.buildActivity(launcher, launch).setup().get()
        val pager = welcome.findViewById<ViewPager>(R.id.mViewPager)
        for (page in 0 until pager.adapter!!.count) {
            pager.currentItem = page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screenshot(welcome, "1-welcome-${page + 1}")
        }
        // the last page's button into the app
        val enter = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.mTvEnter) }
                .first { it.visibility == View.VISIBLE }
        enter.performClick()
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.swipe_target)
        val end = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount <= 2 && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        idle()
        screenshot(main, "2-main")
        backend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${file.absolutePath}")
    }
}
