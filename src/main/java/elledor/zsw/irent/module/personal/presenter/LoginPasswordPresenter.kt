/*
 * Handles two replies for the password screen, told apart by URL: the send request and the reset
 * request. Both dismiss the dialog on code 200. After that, send asks the view to refresh and
 * reset asks it to show its empty state. A failure of either shows an error dialog whose title
 * matches the request.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.LoginPasswordContract.Presenter
import elledor.zsw.irent.module.personal.callback.LoginPasswordContract.View

class LoginPasswordPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/login/send" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.onRefresh()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "登录失败", response.message)
                }
            }

            "https://www.rent-server.example/api/login/reset" -> {
                // Same shape as the send branch, but success ends in showEmpty instead of
                // onRefresh.
                if (response.code == 200) {
                    view?.disDialog()
                    view?.showEmpty()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "修改密码失败", response.message)
                }
            }
        }
    }
}
