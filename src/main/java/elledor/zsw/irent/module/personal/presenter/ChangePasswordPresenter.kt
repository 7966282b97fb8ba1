/*
 * Turns the server's reply to a password change into view updates. A code of 200 closes the dialog
 * and shows the empty state. Any other code shows an error dialog that carries the server's
 * message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.ChangePasswordContract

class ChangePasswordPresenter(view: ChangePasswordContract.View) : BasePresenter<ChangePasswordContract.View, BaseResponse>(view), ChangePasswordContract.Presenter {
    /**
     * Replies for any other url match no branch of the when and are ignored.
     */
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/user/repwd" ->{
                if (response.code == 200) {
                    view?.disDialog()
                    view?.showEmpty()
                } else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "修改密码失败", response.message)
            }
        }
    }
}
