/*
 * Presenter for the withdraw tabs view; onResponse switches on the request URL, and the login
 * endpoint branch, like every unmatched URL, leaves the view untouched.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.WithdrawTabsContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class WithdrawTabsPresenter(view: WithdrawTabsContract.View) : BasePresenter<WithdrawTabsContract.View, BaseResponse>(view), WithdrawTabsContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/login/login" -> {

            }
        }
    }
}
