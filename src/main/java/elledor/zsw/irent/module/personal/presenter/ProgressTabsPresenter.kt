/*
 * Presenter for the progress tabs view; onResponse switches on the request URL, and neither the
 * login endpoint branch nor any other URL changes the view.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.ProgressTabsContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ProgressTabsPresenter(view: ProgressTabsContract.View) : BasePresenter<ProgressTabsContract.View, BaseResponse>(view), ProgressTabsContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/login/login" -> {
            }
        }
    }
}
