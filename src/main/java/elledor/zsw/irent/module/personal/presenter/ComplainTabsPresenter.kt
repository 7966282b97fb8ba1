/*
 * Ties the complaint tabs view to the shared BasePresenter without reacting to any reply: the
 * empty when matches no URL, so every response is dropped.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.ComplainTabsContract.Presenter
import elledor.zsw.irent.module.personal.callback.ComplainTabsContract.View

class ComplainTabsPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        // this screen handles no responses
        when (http.url) {
        }
    }
}
