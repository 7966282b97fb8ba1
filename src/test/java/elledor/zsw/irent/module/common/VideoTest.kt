/*
 * Starts the video screen with a house video URL in the "data" extra. It checks that the player
 * got that URL and opened in screen mode 2, and that the back button finishes the activity.
 */
package elledor.zsw.irent.module.common

import android.content.Intent
import cn.jzvd.JZVideoPlayerStandard
import elledor.zsw.irent.R
import elledor.zsw.irent.module.common.ui.VideoActivity
import elledor.zsw.irent.support.StandIn.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoTest {

    @Test
    fun playAHouseVideoThenGoBack() {
        val url = "http://www.rent-server.example/upload/video/house.mp4"
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoActivity::class.java).putExtra("data", url)
        val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        val player = activity.findViewById<JZVideoPlayerStandard>(R.id.mVideoPlayer)
        // Only the first data source is checked, and only for containing the URL, so any text
        // around the URL still passes.
        assertTrue(player.dataSourceObjects[0].toString().contains(url))
        assertEquals(2, player.currentScreen)
        click(activity, R.id.mIvBack)
        assertTrue(activity.isFinishing)
    }
}
