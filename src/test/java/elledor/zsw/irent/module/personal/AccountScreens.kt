package elledor.zsw.irent.module.personal

import android.app.AlertDialog
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.util.common.SpUtil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Look-ups and gestures the account screen tests share: fragments' views, dialogs, the pickers, rows. */
object AccountScreens {

    /** The view of the activity's fragment of that class, once it has one. */
    inline fun <reified T : Fragment> fragmentView(activity: FragmentActivity): View? =
            activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle()
    }

    fun type(root: View, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    private fun <T : View> all(view: View, type: Class<T>): List<T> =
            (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList<T>()) +
                    (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it), type) } else emptyList())

    /** Clicks the button with this text in the showing dialog. */
    fun clickDialogButton(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        all(dialog.window!!.decorView, TextView::class.java).first { it.text.toString() == text }.performClick()
        idle()
    }

    /** In the showing city picker, taps each name in its wheel (province, city, district), then 确定. */
    fun pickCity(vararg names: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val wheels = all(dialog.window!!.decorView, ListView::class.java).filter { it.adapter != null }
        names.forEachIndexed { i, name ->
            val wheel = wheels[i]
            val position = (0 until wheel.adapter.count).first { wheel.adapter.getItem(it) == name }
            wheel.performItemClick(null, position, position.toLong())
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** In the showing date picker, sets the day (month counting from 0), then 确定. */
    fun pickDate(year: Int, month: Int, day: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        all(dialog.window!!.decorView, DatePicker::class.java).single().updateDate(year, month, day)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The row view at an adapter position of a list, scrolled into sight. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Posts a form straight to the stand-in as the logged-in user, to set up what a test needs. */
    fun post(path: String, vararg params: Pair<String, String>) {
        val form = params.joinToString("&") { it.first + "=" + java.net.URLEncoder.encode(it.second, "UTF-8") }
        val url = StandIn.backend.url() + path + "?asscee_token=" + SpUtil.getToken()
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        val answer = connection.inputStream.bufferedReader().readText()
        if (!answer.contains("\"code\":200")) throw AssertionError("$path: $answer")
    }
}
