package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.PlaceholderContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class LoginPresenter2(view: PlaceholderContract.View) : BasePresenter<PlaceholderContract.View, BaseResponse>(view), PlaceholderContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/login/login" -> {

            }
        }
    }
}
