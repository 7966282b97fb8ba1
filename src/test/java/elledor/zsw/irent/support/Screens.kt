package elledor.zsw.irent.support

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import elledor.zsw.baselibrary.view.NiceSpinner.NiceSpinner
import elledor.zsw.irent.util.common.SpUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers for driving lists, pickers and dialogs, and for asking the stand-in directly. */
object Screens {
    private val http = OkHttpClient()

    /** The row view at an adapter position of a list, once laid out. */
    fun row(list: RecyclerView, position: Int): View {
        StandIn.waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a list row with a touch, for lists that take their clicks from touches. */
    fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        val row = row(list, position)
        val time = android.os.SystemClock.uptimeMillis()
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks a child view of a list row. */
    fun clickInRow(list: RecyclerView, position: Int, id: Int) {
        row(list, position).findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the button with this text in the showing dialog. */
    fun clickInDialog(text: String) {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        fun find(view: View): Button? = when {
            view is Button && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        (find(dialog.window!!.decorView) ?: throw AssertionError("no button $text in the dialog")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Chooses the entry at index of a NiceSpinner, as a user does in its list (a real selection, told to the listener after layout). */
    fun choose(spinner: NiceSpinner, index: Int) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        spinner.setSelection(index)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Confirms the date picker that a click opened, on its initial day. */
    fun confirmDate() {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** POSTs a form to the stand-in as the logged-in user and returns its answer. */
    fun api(path: String, form: String = ""): JsonObject {
        val body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)
        return call(Request.Builder().url(signed(path)).post(body).build())
    }

    /** Uploads a small image as the part "file" (multipart) as the logged-in user. */
    fun upload(path: String): JsonObject {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), ByteArray(64) { it.toByte() }))
                .build()
        return call(Request.Builder().url(signed(path)).post(body).build())
    }

    private fun signed(path: String) = StandIn.backend.url() + path + "?asscee_token=" + SpUtil.getToken()

    private fun call(request: Request): JsonObject =
            http.newCall(request).execute().use { JsonParser().parse(it.body()!!.string()).asJsonObject }
}
