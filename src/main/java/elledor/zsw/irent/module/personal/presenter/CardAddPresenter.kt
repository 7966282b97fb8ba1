/*
 * Handles the reply to adding a bank card. On code 200 it dismisses the dialog and asks the view
 * to refresh; otherwise it shows an error dialog with the server message. Replies to other URLs
 * are ignored.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.CardAddContract.Presenter
import elledor.zsw.irent.module.personal.callback.CardAddContract.View

class CardAddPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/cardadd" -> {
                // Only status 200 counts as success; any other code, including other 2xx values,
                // goes to the error dialog.
                if (response.code == 200) {
                    view?.disDialog()
                    view?.onRefresh()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "添加银行卡失败", response.message)
                }
            }
        }
    }
}
