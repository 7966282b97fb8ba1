package elledor.zsw.irent.module.services.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.services.contract.LoginContract.LoginPresenter
import elledor.zsw.irent.module.services.contract.LoginContract.LoginView
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class LoginPresenterImpl(view: LoginView) : BasePresenter<LoginView, BaseResponse>(view), LoginPresenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/login/login" -> {
            }
        }
    }
}
