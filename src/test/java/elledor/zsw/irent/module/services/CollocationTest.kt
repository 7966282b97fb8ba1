/*
 * Tests the owner-hosting flow in two steps. TabHostActivity puts CollocationFragment into a bare
 * frame so its release button can be tapped without the main screen. With an empty token that tap
 * shows a login toast and starts LoginActivity; after a login the same tap starts
 * CollocationAddActivity. The second test fills that form and sees a short phone refused. It then
 * fixes the phone, picks a year and waits for the success dialogs.
 */
package elledor.zsw.irent.module.services

import android.content.Intent
import android.widget.FrameLayout
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.main.ui.CollocationFragment
import elledor.zsw.irent.module.services.ui.CollocationAddActivity
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import elledor.zsw.irent.util.common.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A bare screen to hold the owner-hosting tab, which MainActivity holds in the app. */
class TabHostActivity : BaseMVPActivity<DataLoader>() {
    override fun initArgs(intent: Intent?) {}
    override fun initView() {
        // The frame takes the id mViewPager because initData adds the fragment into the container
        // with that id; without it the fragment transaction finds no view to attach to.
        setContentView(FrameLayout(this).apply { id = R.id.mViewPager })
    }
    override fun initData() {
        // commitNow attaches the fragment synchronously, so its views exist as soon as setup()
        // returns and mTvRelease can be clicked at once.
        supportFragmentManager.beginTransaction().add(R.id.mViewPager, CollocationFragment()).commitNow()
    }
}

@RunWith(RobolectricTestRunner::class)
class CollocationTest {
    init { StandIn.backend }

    @Test
    fun theReleaseButtonAsksForALoginThenOpensTheOffer() {
        SpUtil.saveString(SpUtil.TOKEN, "")
        val host = Robolectric.buildActivity(TabHostActivity::class.java).setup().get()
        click(host, R.id.mTvRelease)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity takes the oldest started intent not yet read, so the check after
        // logging in sees the new start and not this one.
        assertEquals("elledor.zsw.irent.module.personal.ui.LoginActivity", shadowOf(host).nextStartedActivity.component!!.className)

        // The same host is kept, so the second tap has to see a login made after the screen was
        // built.
        StandIn.registerUser("13900006008", "secret66")
        StandIn.logIn("13900006008", "secret66")
        click(host, R.id.mTvRelease)
        assertEquals(CollocationAddActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun offerMyFlatForManagement() {
        val activity = Robolectric.buildActivity(CollocationAddActivity::class.java).setup().get()
        type(activity, R.id.mEtEstate, "阳光新城")
        type(activity, R.id.mEtArea, "89.55")
        // The area field keeps one decimal place while typing: 89.55 typed ends up as 89.5.
        assertEquals("89.5", activity.findViewById<android.widget.EditText>(R.id.mEtArea).text.toString())
        type(activity, R.id.mEtMoney, "4200")
        type(activity, R.id.mEtName, "吴业主")
        // Seven digits are too few for a phone, so the first submit is turned back with a toast
        // and no success dialog.
        type(activity, R.id.mEtPhone, "1390000")
        type(activity, R.id.mEtAddress, "阳光新城7幢101室")
        type(activity, R.id.mEtDescription, "南北通透，家电齐全")
        click(activity, R.id.mBtnSure)
        assertEquals("请输入正确联系人电话", ShadowToast.getTextOfLatestToast())
        assertFalse(StandIn.dialogTexts().contains("托管成功"))

        type(activity, R.id.mEtPhone, "13900006009")
        elledor.zsw.irent.support.Screens.choose(activity.findViewById(R.id.mNSYear), 2)
        click(activity, R.id.mBtnSure)
        // The success title is waited for first; the follow-up message is then expected among the
        // dialogs already shown.
        waitFor("offer kept") { StandIn.dialogTexts().contains("托管成功") }
        assertEquals(true, StandIn.dialogTexts().contains("提交成功，我们会尽快与您联系"))
    }
}
