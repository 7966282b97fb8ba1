/*
 * Handles the login reply: on code 200 it closes the dialog, parses the payload into a LoginVo and
 * hands it to the view; otherwise it shows an error dialog with the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.LoginVo
import elledor.zsw.irent.module.personal.callback.LoginContract

class LoginPresenter(view: LoginContract.View) : BasePresenter<LoginContract.View, BaseResponse>(view), LoginContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/login/login" ->{
                if(response.code == 200) {
                    view?.disDialog()
                    // JsonUtil converts response.data to a LoginVo, which is then cast. Only the
                    // 200 branch reaches this line, so a failed login never produces an object.
                    val login = JsonUtil.getObjectFromObject(response.data, LoginVo::class.java) as LoginVo
                    view?.showLogin(login)
                } else view?.showDialog(SweetAlertDialog.ERROR_TYPE,"登录失败",response.message)
            }
        }
    }
}
