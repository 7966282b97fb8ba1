/*
 * Presenter for OrderListContract.View; the view is given to BasePresenter, and results come back
 * as BaseResponse.
 */
package elledor.zsw.irent.module.store.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.store.contract.OrderListContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class OrderListPresenter(view: OrderListContract.View) : BasePresenter<OrderListContract.View, BaseResponse>(view), OrderListContract.Presenter {
    /**
     * The request's url selects the branch through exact string matching.
     */
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "http://www.store.example/api/login/login" -> {
            }
        }
    }
}
