/*
 * Handles the reply to a rent-termination application posted to the same apply URL that the sublet
 * and change-rent presenters match. Success swaps the current dialog for a success dialog bound to
 * the view's finishListener. Any other code shows an error dialog with the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.TerminateRentContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class TerminateRentPresenter(view: TerminateRentContract.View) : BasePresenter<TerminateRentContract.View, BaseResponse>(view), TerminateRentContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/apply" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "退租申请成功", "", "确定", "", view?.finishListener, null)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "退租申请失败", response.message)
            }
        }
    }
}
