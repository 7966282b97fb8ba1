/*
 * Routes server replies for the reserve-and-pay flow to the pay view, choosing the branch by the
 * request URL. A reserve reply starts payment setup, a confirm reply shows the payment result, and
 * an order query ends the flow whether it succeeds or fails. Only these three URLs are acted on.
 */
package elledor.zsw.irent.module.renting.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayInitVo
import elledor.zsw.irent.module.renting.contract.PayContract

class ReservePayPresenter(view: PayContract.PayView) : BasePresenter<PayContract.PayView, BaseResponse>(view),
        PayContract.PayPresenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        // Any other URL's reply is dropped without touching the view.
        when (http.url) {
            "https://www.rent-server.example/api/market/reserve" ->
                if (response.code == 200) {
                    view?.disDialog()
                    val vo = JsonUtil.getObjectFromObject(response.data, RentPayInitVo::class.java) as RentPayInitVo
                    view?.showPayInit(vo)
                } else {
                    // A failed reserve passes the view's finishListener to the confirm button,
                    // unlike a failed confirm below.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, response.message, "", "确定", null, view?.finishListener, null)
                }
            "https://www.rent-server.example/api/market/querenreserve" ->
                if (response.code == 200) {
                    val vo = JsonUtil.getObjectFromObject(response.data, PayVo::class.java) as PayVo
                    view?.showPayResult(vo)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", response.message)
                }

            "https://www.rent-server.example/api/WeixinPay/orderQuery" ->
                view?.onPayCompleted()
        }
    }

    override fun onFailure(message: String?, http: ApiRequest?) {
        // A failed order query still completes the payment flow; every other failure goes to the
        // base handling.
        if (http?.url == "https://www.rent-server.example/api/WeixinPay/orderQuery") {
            view?.onPayCompleted()
        } else
            super.onFailure(message, http)
    }
}
