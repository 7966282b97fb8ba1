/*
 * Reacts to the reply for saving user details. Code 200 closes the dialog and the loading
 * indicator and shows the empty state. Other codes show an error dialog whose confirm button runs
 * the view's finishListener.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.UserInfoSaveContract

class UserInfoSavePresenter(view: UserInfoSaveContract.View) : BasePresenter<UserInfoSaveContract.View, BaseResponse>(view), UserInfoSaveContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/user/savecred" -> {
                // Only code 200 counts as success; on any other code this branch does not clear
                // the dialog or the loading indicator.
                if (response.code == 200) {
                    view?.disDialog()
                    view?.disLoading()
                    view?.showEmpty()
                } else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "修改用户信息失败", response.message, "确定", null, view?.finishListener, null)
            }
        }
    }
}
