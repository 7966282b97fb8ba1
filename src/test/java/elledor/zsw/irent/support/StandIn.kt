package elledor.zsw.irent.support

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.LoginVo
import elledor.zsw.irent.module.personal.callback.LoginContract
import elledor.zsw.irent.module.personal.presenter.LoginPresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import com.sun.net.httpserver.HttpServer
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import io.reactivex.subjects.BehaviorSubject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Backend
import java.net.InetSocketAddress

/** The backend stand-in for a test class, and the waits and look-ups the screen tests share. */
object StandIn {
    val backend: Backend by lazy {
        Backend.start(0).also { System.setProperty("irent.server", it.url()) }
    }

    /** Idles the main looper until the condition holds (answers come from OkHttp's threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** Clicks a view of the screen; ButterKnife re-enables clicks through a posted task, so the looper runs after. */
    fun click(activity: android.app.Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types into an input field of the screen. */
    fun type(activity: android.app.Activity, id: Int, text: String?) =
        activity.findViewById<android.widget.EditText>(id).setText(text)

    /** The texts of a view tree, for looking at a dialog or a list row. */
    fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView) listOf(view.text.toString()) else emptyList()

    fun dialogTexts(): List<String> {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        return if (dialog.isShowing) texts(dialog.window!!.decorView) else emptyList()
    }

    /** A server that answers every request with a web page (code 200, not JSON), as a network's sign-in page does. */
    private val webPage: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, 0)
                exchange.responseBody.use { it.write("<html>请先登录网络</html>".toByteArray()) }
            }
            start()
        }
    }

    /** The app's requests go to that web page while the block runs, then to the stand-in again. */
    fun answeredByAWebPage(block: () -> Unit) {
        System.setProperty("irent.server", "http://127.0.0.1:${webPage.address.port}")
        try {
            block()
        } finally {
            System.setProperty("irent.server", backend.url())
        }
    }

    /** Logs in through the app's login presenter and keeps the token as the login screen does. */
    fun logIn(mobile: String, password: String): LoginVo {
        var result: LoginVo? = null
        var failure: String? = null
        val view = object : LoginContract.View {
            override fun showLogin(login: LoginVo) { result = login }
            override fun showDialog(flag: Int, title: String?, content: String?) { failure = "$title: $content" }
            override fun disLoading() {}
            override fun getFinishListener(): SweetAlertDialog.OnSweetClickListener? = null
            override fun showToast(msg: String?) {}
            override fun showDialog() {}
            override fun showDialog(flag: Int, title: String?, content: String?, sure: String?, cancel: String?,
                                    onSureListener: SweetAlertDialog.OnSweetClickListener?, onCancelListener: SweetAlertDialog.OnSweetClickListener?) {}
            override fun disDialog() {}
            override fun reLogin() {}
            override fun bindLifecycle(): LifecycleTransformer<*> = RxLifecycle.bind<Any, Any>(BehaviorSubject.create<Any>())
        }
        backend
        val model = BaseModel()
        model.mobile = mobile
        model.password = password
        LoginPresenter(view).load(ApiRequest("https://www.rent-server.example/api/login/login", false, model))
        waitFor("login") { result != null || failure != null }
        val login = result ?: throw AssertionError(failure)
        SpUtil.saveString(SpUtil.TOKEN, login.access_token)
        SpUtil.saveString(SpUtil.USER_ID, login.userid)
        return login
    }
}

/** Registers a user straight at the stand-in (send a code, read it, register), for tests that need one. */
fun StandIn.registerUser(mobile: String, password: String) {
    call("/api/login/send", "mobile=$mobile")
    val answer = call("/api/login/reg", "mobile=$mobile&password=$password&username=u$mobile&code=${backend.smsCode(mobile)}")
    if (answer.get("code").asInt != 200) throw AssertionError("register: $answer")
}

/** Posts a form straight to the stand-in, as the user with this token (if any); the answer's JSON. */
fun StandIn.call(path: String, form: String, token: String = ""): com.google.gson.JsonObject {
    val connection = java.net.URL(backend.url() + path + (if (token.isEmpty()) "" else "?asscee_token=$token")).openConnection() as java.net.HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { it.write(form.toByteArray()) }
    return com.google.gson.JsonParser().parse(connection.inputStream.bufferedReader().readText()).asJsonObject
}
