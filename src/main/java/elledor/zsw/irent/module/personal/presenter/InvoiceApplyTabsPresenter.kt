/*
 * Gives the invoice tabs view a presenter whose onResponse matches only the login URL and takes no
 * action on it, so no reply of any kind reaches the view.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.InvoiceApplyTabsContract

class InvoiceApplyTabsPresenter(view: InvoiceApplyTabsContract.View) : BasePresenter<InvoiceApplyTabsContract.View, BaseResponse>(view), InvoiceApplyTabsContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/login/login" ->{
                // login responses need no handling here
            }
        }
    }
}
