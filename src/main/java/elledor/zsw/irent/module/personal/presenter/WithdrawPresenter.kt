/*
 * Handles the reply to a withdrawal request. Success tells the view to show its empty state, and a
 * non-200 code shows an error dialog with the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.WithdrawContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class WithdrawPresenter(view: WithdrawContract.View) : BasePresenter<WithdrawContract.View, BaseResponse>(view), WithdrawContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/tixian" -> {
                if (response.code == 200) {
                    // Success goes straight to showEmpty with no dialog or loading call before it.
                    view?.showEmpty()
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "申请提现失败", response.message)
            }
        }
    }
}
