/*
 * Drives a pay-now screen through three requests: loading house order info, paying immediately,
 * and the WeixinPay order query. Order info is parsed into a PayNowVo and a successful payment
 * into a PayVo, and each is handed to the view. An order query refreshes the view whether it
 * succeeds or fails.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.PayNowVo
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.module.personal.callback.PayNowContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class PayPresenter(view: PayNowContract.View) : BasePresenter<PayNowContract.View, BaseResponse>(view), PayNowContract.Presenter {

    /**
     * A failed orderQuery goes to onRefresh instead of the base failure handling, so the screen
     * reloads just as it does after a successful query. Every other failing request keeps the
     * BasePresenter behaviour.
     */
    override fun onFailure(message: String?, http: ApiRequest?) {
        when (http?.url) {
            "https://www.rent-server.example/api/WeixinPay/orderQuery" -> {
                view?.onRefresh()
            }
            else -> {
                super.onFailure(message, http)
            }
        }
    }

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/market/gethouseorderinfo" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    val payVo: PayNowVo = JsonUtil.getObjectFromObject(response.data, PayNowVo::class.java)
                    view?.showPayNow(payVo)
                } else {
                    // When order info cannot be loaded, the server message becomes the dialog
                    // title and view.finishListener is passed into the dialog call. The dialog for
                    // a failed payment below is shown without that listener.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, response.message, "", "确定", null, view?.finishListener, null)
                }
            }
            "https://www.rent-server.example/api/market/houseimmediately" -> {
                if (response.code == 200) {
                    val payVo: PayVo = JsonUtil.getObjectFromObject(response.data, PayVo::class.java)
                    view?.showPay(payVo)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", response.message)
                }
            }
            "https://www.rent-server.example/api/WeixinPay/orderQuery" -> {
                // The reply code is not checked here; any orderQuery reply, like its failure
                // above, ends in onRefresh.
                view?.onRefresh()
            }
        }
    }
}
