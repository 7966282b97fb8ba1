package elledor.zsw.irent.module.main.presenter

import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.main.contract.ReservedContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ReservedPresenterImpl(view: ReservedContract.ReservedView) :BasePresenter<ReservedContract.ReservedView, BaseResponse>(view),ReservedContract.ReservedPresenter{

    /**
     * No URL is matched, so any response arriving here has no effect.
     */
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {

        }
    }
}
