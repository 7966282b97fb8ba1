/*
 * Handles the reply to saving the user's profile. Code 200 dismisses the dialog and shows the
 * view's empty state; any other code shows an error dialog.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.SaveProfileContract.Presenter
import elledor.zsw.irent.module.personal.callback.SaveProfileContract.View

class SaveProfilePresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/saveprofile" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.showEmpty()
                } else {
                    // Unlike the plain error dialogs in the other presenters, this call uses the
                    // longer showDialog overload. It passes a button label, the view's
                    // finishListener and three null arguments.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "修改用户信息失败", response.message, "确定", null, view?.finishListener, null)
                }
            }
        }
    }
}
