/*
 * Wires the main view to the shared presenter base; its response handler matches no URL, so any
 * reply it receives is ignored here.
 */
package elledor.zsw.irent.module.main.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.main.contract.MainContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class MainPresenterImpl(view: MainContract.MainView) :BasePresenter<MainContract.MainView, BaseResponse>(view),MainContract.MainPresenter{

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {


        }
    }
}
