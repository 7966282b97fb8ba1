/*
 * Drives a recharge. The recharge reply is parsed into a PayVo and passed to showPay. Every reply
 * to the WeixinPay order query, and every failure of it, ends in onRefresh on the view. Other
 * failures go to the base presenter's onFailure.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.module.personal.callback.PayVoContract

class RechargePresenter(view: PayVoContract.View) : BasePresenter<PayVoContract.View, BaseResponse>(view), PayVoContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/market/recharge" ->{
                // The dialog is closed before the code is checked, so it goes away on success and
                // on error alike.
                view?.disDialog()
                if (response.code == 200) {
                    val payVo = JsonUtil.getObjectFromObject(response.data, PayVo::class.java) as PayVo
                    view?.showPay(payVo)
                } else view?.showDialog(SweetAlertDialog.ERROR_TYPE,"充值失败",response.message)
            }
            "https://www.rent-server.example/api/WeixinPay/orderQuery" -> {
                // The query's response is not read; the view refreshes whatever code came back.
                view?.onRefresh()
            }
        }
    }
    // an order query that fails still refreshes the view
    override fun onFailure(message: String?, http: ApiRequest?) {
        when(http?.url){
            "https://www.rent-server.example/api/WeixinPay/orderQuery" -> view?.onRefresh()
            else -> super.onFailure(message, http)
        }
    }
}
