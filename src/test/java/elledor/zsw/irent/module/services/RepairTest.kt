/*
 * Covers the repair request flow. The first test picks the first of eight categories in
 * CleaningActivity and follows the started intent into RepairActivity. It waits for the address,
 * problem and detail spinners, then changes the problem and the area and sets a date and a
 * description. It proves that a commit without photos is refused, then adds two photos by
 * answering the pick and crop requests, and reads the saved request back through the API. The
 * second test starts RepairActivity for a tenant with no rooms and expects a refusal dialog that
 * closes the screen.
 */
package elledor.zsw.irent.module.services

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import elledor.zsw.baselibrary.view.NiceSpinner.NiceSpinner
import elledor.zsw.irent.R
import elledor.zsw.irent.module.services.ui.CleaningActivity
import elledor.zsw.irent.module.services.ui.RepairActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.type
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RepairTest {
    init { StandIn.backend }

    /** Answers the image chooser and then the crop screen that RepairActivity opens for a photo slot. */
    private fun addPhoto(activity: RepairActivity, slot: Int) {
        // The slot is clicked as a view id, so callers pass ids such as R.id.mImageView1 and not
        // an index.
        click(activity, slot)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answering the pick with an image content URI is what makes the activity start the crop
        // step that is read next.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/images/1")))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        val photo = Bitmap.createBitmap(344, 216, Bitmap.Config.ARGB_8888)
        // The crop answer carries the image as a Bitmap under the "data" extra.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
    }

    @Test
    fun chooseACategoryThenRequestAVisitWithTwoPhotos() {
        StandIn.registerUser("13900006001", "secret66")
        StandIn.logIn("13900006001", "secret66")
        val services = Robolectric.buildActivity(CleaningActivity::class.java).setup().get()
        val grid = services.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Eight categories are expected; clicking row 0 starts RepairActivity with an intent that
        // the test builds the next screen from.
        waitFor("categories") { grid.adapter!!.itemCount == 8 }
        assertEquals("家用电器维修", Screens.row(grid, 0).findViewById<TextView>(R.id.iTvTitle).text)
        Screens.row(grid, 0).performClick()
        val intent = shadowOf(services).nextStartedActivity
        assertEquals(RepairActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(RepairActivity::class.java, intent).setup().get()
        val detail = activity.findViewById<NiceSpinner>(R.id.mNSDetail)
        // A filled detail spinner shows that the address and problem lists have arrived too, since
        // the details follow the selected problem.
        waitFor("rooms, problems and details") { detail.selectedString.isNotEmpty() }
        assertEquals("苏州市吴中区阳光公馆5幢802室", activity.findViewById<NiceSpinner>(R.id.mNSAddress).selectedString)
        assertEquals("空调", activity.findViewById<NiceSpinner>(R.id.mNSProblem).selectedString)
        Screens.choose(activity.findViewById(R.id.mNSProblem), 1)
        // Choosing another problem reloads the details; the wait checks for the new first detail
        // because the old list would already pass a non-empty check.
        waitFor("details of the second problem") { detail.selectedString == "不出热水" }
        Screens.choose(activity.findViewById(R.id.mNSArea), 2)
        click(activity, R.id.mTvDate)
        Screens.confirmDate()
        type(activity, R.id.mEtDescribe, "热水器打不着火")

        click(activity, R.id.mTvCommit)
        // Without two photos the commit is turned back with a toast.
        assertEquals("请添加两张具体的图片,可以得到更好的服务", ShadowToast.getTextOfLatestToast())

        // The camera permission is granted first so that the slot taps can go on to the image
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        addPhoto(activity, R.id.mImageView1)
        addPhoto(activity, R.id.mImageView2)
        click(activity, R.id.mTvCommit)
        waitFor("request saved") { StandIn.dialogTexts().contains("维修预约成功") }

        // The saved row is read back through the API: area index 2 was saved as 厨房, and the
        // address 5幢802室 became the number 5-0802, the building then the room padded to four
        // digits.
        val saved = Screens.api("/api/service/repairprogress", "page=1").getAsJsonArray("data")
        assertEquals(1, saved.size())
        val row = saved[0].asJsonObject
        assertEquals("不出热水", row["qucaneme"].asString)
        assertEquals("厨房", row["region"].asString)
        assertEquals("5-0802", row["num"].asString)
        // The appointment must equal the date text the dialog put on screen.
        assertEquals(activity.findViewById<TextView>(R.id.mTvDate).text.toString(), row["appointment"].asString)
    }

    @Test
    fun aTenantWithoutRoomsIsToldSoAndTheScreenCloses() {
        StandIn.registerUser("13900006002", "secret66")
        StandIn.logIn("13900006002", "secret66")
        // The category is given as a CleanVo in the "data" extra, built by hand instead of through
        // the category grid.
        val intent = Intent(RuntimeEnvironment.getApplication(), RepairActivity::class.java)
                .putExtra("data", elledor.zsw.irent.entitys.response.CleanVo().apply { id = "4"; name = "房间保洁" })
        val activity = Robolectric.buildActivity(RepairActivity::class.java, intent).setup().get()
        waitFor("refusal") { StandIn.dialogTexts().contains("没有可进行维修保洁的房间") }
        Screens.clickInDialog("确定")
        // Confirming the refusal finishes the activity, so no form is left open without a room to
        // choose.
        assertTrue(activity.isFinishing)
    }
}
