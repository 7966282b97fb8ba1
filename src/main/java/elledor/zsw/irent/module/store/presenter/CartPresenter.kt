/*
 * Presenter for CartContract.View, which CartActivity implements; it passes the view to
 * BasePresenter and takes results as BaseResponse.
 */
package elledor.zsw.irent.module.store.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.store.contract.CartContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class CartPresenter(view: CartContract.View) : BasePresenter<CartContract.View, BaseResponse>(view), CartContract.Presenter {
    /**
     * The branch is chosen by comparing http.url with the literal exactly.
     */
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "http://www.store.example/api/login/login" -> {
            }
        }
    }

}
