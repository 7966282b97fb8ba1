/*
 * Opens WebActivity with a title, data "1" and flag 1, waits for its rich-text view to turn
 * visible, and checks that the text starts with the title while the web view stays hidden.
 */
package elledor.zsw.irent.module.common

import android.content.Intent
import android.view.View
import elledor.zsw.baselibrary.widget.text.RichText
import elledor.zsw.irent.R
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /**
     * Reading StandIn.backend here means it exists before any screen is built, since JUnit makes a
     * new instance of the class for each test.
     */
    init { StandIn.backend }

    @Test
    fun readTheUserAgreement() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", "用户使用协议").putExtra("data", "1").putExtra("flag", 1)
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val text = activity.findViewById<RichText>(R.id.mRichText)
        // The text is not ready right after setup, so the check waits for the view to turn visible
        // before reading it.
        waitFor("agreement") { text.visibility == View.VISIBLE }
        assertTrue(text.text.toString().startsWith("用户使用协议"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.mWebView).visibility)
    }
}
