/*
 * Reacts to the replies for two registration steps: the send request for a verification code and
 * the reg request that creates the account. On success the open dialog is closed and the view is
 * told to refresh after send or to show its empty state after reg. On failure an error dialog
 * shows the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.RegisterContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class RegisterPresenter(view: RegisterContract.View) : BasePresenter<RegisterContract.View, BaseResponse>(view), RegisterContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/login/send" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.onRefresh()
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取验证码失败", response.message)
            }
            "https://www.rent-server.example/api/login/reg" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.showEmpty()
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "注册失败", response.message)
            }
        }
    }
}
