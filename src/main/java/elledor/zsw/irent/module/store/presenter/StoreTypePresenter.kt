/*
 * Presenter for StoreTypeContract.View; the view goes to BasePresenter, and responses are typed as
 * BaseResponse.
 */
package elledor.zsw.irent.module.store.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.store.contract.StoreTypeContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class StoreTypePresenter(view: StoreTypeContract.View) : BasePresenter<StoreTypeContract.View, BaseResponse>(view), StoreTypeContract.Presenter {
    /**
     * Branches are matched on the exact http.url string, with no fallback case.
     */
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "http://www.store.example/api/login/login" -> {
            }
        }
    }
}
