/*
 * Handles the reply to a complaint submission. It tells the view to show its empty state on code
 * 200, or shows an error dialog carrying the server message for any other code.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.ComplaintContract.Presenter
import elledor.zsw.irent.module.personal.callback.ComplaintContract.View

class ComplaintPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/complaint" -> {
                if (response.code == 200) {
                    // Unlike the other presenters here, success goes straight to showEmpty without
                    // calling disDialog first.
                    view?.showEmpty()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "投诉失败", response.message)
                }
            }
        }
    }
}
