/*
 * Reports the outcome of a viewing-appointment request. Code 200 shows a success dialog, and any
 * other code shows an error dialog that carries the server message. Nothing is parsed from the
 * response data.
 */
package elledor.zsw.irent.module.renting.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.renting.contract.ReservationContract

/**
 * ReservationPresenterImpl预约Presenter
 */
internal class ReservationPresenterImpl(view: ReservationContract.ReservationView) : BasePresenter<ReservationContract.ReservationView, BaseResponse>(view), ReservationContract.ReservationPresenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/aboutsee" -> {// 预约看房请求
                if (response.code == 200) {
                    // The success dialog is given the view's finishListener, while the failure
                    // dialog below is built without it.
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE,
                            "预约看房成功", "", "确定",
                            null, view?.finishListener, null)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "预约看房失败", response.message)
                }
            }
        }
    }
}
