/*
 * Drives the registration and password-reset screens through Robolectric against StandIn's
 * backend, and then checks the backend's records. Each test types into fields and clicks views
 * with StandIn's type and click helpers. It waits on StandIn.waitFor for the screen's asynchronous
 * answer, then asserts on the toast, the dialog texts or whether the activity is finishing. SMS
 * codes are read from backend.smsCode after the send button is clicked, so a code read before that
 * click would not exist. Each test uses its own phone number, so the users it creates in the
 * shared backend do not collide.
 */
package elledor.zsw.irent.module.personal

import android.os.Looper
import android.view.View
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.common.ui.WebActivity
import elledor.zsw.irent.module.personal.ui.ForgetActivity
import elledor.zsw.irent.module.personal.ui.RegisterActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    /**
     * Reads StandIn.backend as each test instance is built, so StandIn and its backend are
     * initialized before any test body runs.
     */
    init { StandIn.backend }

    @Test
    fun registerWithSmsCodeThenLogInWithTheNewPassword() {
        val phone = "13900000001"
        // setup() takes the activity through create, start and resume, so its views exist and are
        // ready for typing and clicks.
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(activity, R.id.mEtPhone, phone)
        click(activity, R.id.mTvCode)
        // The code button turning disabled shows that the send request came back and the countdown
        // started.
        waitFor("code sent") { !activity.findViewById<View>(R.id.mTvCode).isEnabled }
        assertFalse(activity.findViewById<View>(R.id.mEtPhone).isEnabled)
        type(activity, R.id.mEtUser, "tenant")
        // The code is read only after the wait above, because the backend has issued one only once
        // the send request has arrived.
        type(activity, R.id.mEtCode, backend.smsCode(phone))
        type(activity, R.id.mEtPsd, "secret99")
        type(activity, R.id.mEtPsd2, "secret99")
        click(activity, R.id.mTvApply)
        // The screen finishes itself only on a successful registration, so this wait covers the
        // whole request.
        waitFor("registered") { activity.isFinishing }
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        assertEquals("tenant", backend.user(phone).username)
        // Logging in with the new password proves that the backend stored the password, not just
        // the username.
        assertEquals(phone, StandIn.logIn(phone, "secret99").mobile)
    }

    @Test
    fun mismatchedConfirmationIsRefusedBeforeAnyRequest() {
        val phone = "13900000002"
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(activity, R.id.mEtUser, "tenant")
        type(activity, R.id.mEtPhone, phone)
        type(activity, R.id.mEtCode, "123456")
        type(activity, R.id.mEtPsd, "secret99")
        type(activity, R.id.mEtPsd2, "secret98")
        // No wait follows this click: the mismatch check is synchronous, so the toast is already
        // there.
        click(activity, R.id.mTvApply)
        assertEquals("两次输入的密码不同", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // A null user shows that no register request reached the backend.
        assertNull(backend.user(phone))
    }

    @Test
    fun wrongSmsCodeShowsTheServersRefusal() {
        val phone = "13900000003"
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(activity, R.id.mEtPhone, phone)
        click(activity, R.id.mTvCode)
        // This waits on the backend having issued a code rather than on the button, because only
        // the code's value matters here.
        waitFor("code sent") { backend.smsCode(phone) != null }
        type(activity, R.id.mEtUser, "tenant")
        // This picks whichever of two fixed codes differs from the issued one, so the typed code
        // is always wrong. For example, if the backend issued "000000", the test types "111111".
        type(activity, R.id.mEtCode, if (backend.smsCode(phone) == "000000") "111111" else "000000")
        type(activity, R.id.mEtPsd, "secret99")
        type(activity, R.id.mEtPsd2, "secret99")
        click(activity, R.id.mTvApply)
        // A failed registration is reported in a dialog, not a toast, so the test reads the texts
        // of the shown dialogs.
        waitFor("refusal") { StandIn.dialogTexts().contains("注册失败") }
        assertFalse(activity.isFinishing)
        assertNull(backend.user(phone))
    }

    @Test
    fun agreementLinkOpensTheUserAgreement() {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        click(activity, R.id.mTvAgreement)
        // The click starts WebActivity without any wait; Robolectric records the intent, and
        // nextStartedActivity returns it.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("flag", 0))
        assertEquals("1", next.getStringExtra("data"))
    }

    @Test
    fun resetAForgottenPasswordWithSmsCode() {
        val phone = "13900000004"
        // The reset needs an existing account, so the user is registered first with the old
        // password.
        StandIn.registerUser(phone, "oldpass1")
        val activity = Robolectric.buildActivity(ForgetActivity::class.java).setup().get()
        type(activity, R.id.mEtPhone, phone)
        click(activity, R.id.mTvTip)
        val tip = activity.findViewById<TextView>(R.id.mTvTip)
        // On this screen mTvTip is the send-code view, and its text switches to the countdown
        // label once the code is sent.
        waitFor("countdown") { tip.text.toString() == "6秒后可重试" }
        assertFalse(tip.isEnabled)
        // On the reset screen mTvCode is the confirm button, and it stays enabled during the
        // countdown.
        assertEquals("确定", activity.findViewById<TextView>(R.id.mTvCode).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.mTvCode).isEnabled)
        // Advancing the main looper's clock by 8 seconds runs past the 6-second countdown, so the
        // tip goes back to its request label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals("获取验证码", tip.text.toString())
        // A second request is sent after the countdown ends, so the code read below is the newest
        // one.
        click(activity, R.id.mTvTip)
        waitFor("second countdown") { tip.text.toString() == "6秒后可重试" }
        type(activity, R.id.mEtCode, backend.smsCode(phone))
        type(activity, R.id.mEtPsd, "newpass1")
        type(activity, R.id.mEtPsd2, "newpass1")
        click(activity, R.id.mTvCode)
        waitFor("reset") { activity.isFinishing }
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast())
        // A non-empty access token from logging in with the new password shows that the reset took
        // effect.
        assertTrue(StandIn.logIn(phone, "newpass1").access_token!!.isNotEmpty())
    }
}
