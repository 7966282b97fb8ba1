/*
 * Presenter for BookContract.View, which BookActivity implements; it hands the view to
 * BasePresenter and receives results typed as BaseResponse.
 */
package elledor.zsw.irent.module.store.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.store.contract.BookContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class BookPresenter(view: BookContract.View) : BasePresenter<BookContract.View, BaseResponse>(view), BookContract.Presenter {
    /**
     * The branch is chosen by exact string match on http.url.
     */
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "http://www.store.example/api/login/login" -> {
            }
        }
    }
}
