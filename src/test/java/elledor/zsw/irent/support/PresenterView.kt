package elledor.zsw.irent.support

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.BaseView
import io.reactivex.subjects.BehaviorSubject
import java.net.HttpURLConnection
import java.net.URL

/**
 * A screen stand-in for checking a presenter against the backend stand-in before its screen is in
 * the build: a test makes one that also implements the contract's view and keeps what it is shown.
 */
abstract class PresenterView : BaseView {
    /** "title: content" of each dialog the presenter asked for. */
    val dialogs = ArrayList<String>()

    override fun showDialog(flag: Int, title: String?, content: String?) { dialogs.add("$title: $content") }
    override fun showDialog(flag: Int, title: String?, content: String?, sure: String?, cancel: String?,
                            onSureListener: SweetAlertDialog.OnSweetClickListener?, onCancelListener: SweetAlertDialog.OnSweetClickListener?) {
        dialogs.add("$title: $content")
    }
    override fun disLoading() {}
    override fun getFinishListener(): SweetAlertDialog.OnSweetClickListener? = null
    override fun showToast(msg: String?) {}
    override fun showDialog() {}
    override fun disDialog() {}
    override fun reLogin() {}
    override fun bindLifecycle(): LifecycleTransformer<*> = RxLifecycle.bind<Any, Any>(BehaviorSubject.create<Any>())
}

/** Posts a form straight to the stand-in, as the user with this token (if any); the answer's JSON. */
fun StandIn.call(path: String, form: String, token: String = ""): JsonObject {
    val connection = URL(backend.url() + path + (if (token.isEmpty()) "" else "?asscee_token=$token")).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { it.write(form.toByteArray()) }
    return JsonParser().parse(connection.inputStream.bufferedReader().readText()).asJsonObject
}
