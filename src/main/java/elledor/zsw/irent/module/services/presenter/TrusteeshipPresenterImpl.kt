/*
 * Handles the reply to the trusteeship request, the only URL it matches. Code 200 shows the server
 * message in a dialog wired to the view's finishListener. Any other code shows a plain failure
 * dialog with that message. Unlike the list presenters, it dismisses no loading indicator.
 */
package elledor.zsw.irent.module.services.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.services.contract.TrusteeshipContract.TrusteeshipPresenter
import elledor.zsw.irent.module.services.contract.TrusteeshipContract.TrusteeshipView
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class TrusteeshipPresenterImpl(view: TrusteeshipView) : BasePresenter<TrusteeshipView, BaseResponse>(view), TrusteeshipPresenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/Owners/trustDo" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "托管成功", response.message, "确定", null,
                            view?.finishListener, null)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "托管失败", response.message)
                }
            }
        }
    }
}
