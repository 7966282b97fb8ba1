/*
 * Handles replies for three payment requests, told apart by URL. The rent request's data becomes a
 * RentPayInitVo for showPayInit, the confirm request's data becomes a PayVo for showPayResult, and
 * the order query only calls onRentCompleted. onFailure also sends a failed order query to
 * onRentCompleted, so that step ends the flow whatever its outcome; other failures go to the base
 * handler.
 */
package elledor.zsw.irent.module.renting.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayInitVo
import elledor.zsw.irent.module.renting.contract.RentPayContract

class RentPayPresenter(view: RentPayContract.RentPayView) : BasePresenter<RentPayContract.RentPayView, BaseResponse>(view),
        RentPayContract.RentPayPresenter {


    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/market/rent" ->
                if (response.code == 200) {
                    view?.disDialog()
                    val vo = JsonUtil.getObjectFromObject(response.data, RentPayInitVo::class.java) as RentPayInitVo
                    view?.showPayInit(vo)
                } else {
                    // Unlike the other error branch, this dialog gets the view's finishListener
                    // along with a confirm button label.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, response.message, "", "确定", null, view?.finishListener, null)
                }

            "https://www.rent-server.example/api/market/querenrent" ->
                if (response.code == 200) {
                    val vo = JsonUtil.getObjectFromObject(response.data, PayVo::class.java) as PayVo
                    view?.showPayResult(vo)
                } else if (response.code == 5005) {
                    view?.disDialog()
                    view?.onUserInfoIncomplete()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", response.message)
                }
            "https://www.rent-server.example/api/WeixinPay/orderQuery" ->
                view?.onRentCompleted()
        }
    }

    override fun onFailure(message: String?, http: ApiRequest?) {
        if (http?.url == "https://www.rent-server.example/api/WeixinPay/orderQuery") {
            view?.onRentCompleted()
        } else
            super.onFailure(message, http)
    }
}
