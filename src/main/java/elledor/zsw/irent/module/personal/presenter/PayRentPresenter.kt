/*
 * Handles rent payment: loading the payment method for a book (PayBookVo) or a relet (PayReletVo),
 * submitting either payment, and the WeixinPay order query. Each of the four market requests
 * follows one pattern. Code 200 parses the data into a view object and shows it, code 5002 calls
 * onRefresh, and any other code opens an error dialog. Both success and failure of the order query
 * end in showEmpty.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.PayBookVo
import elledor.zsw.irent.entitys.response.PayReletVo
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.module.personal.callback.PaymentContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class PayRentPresenter(view: PaymentContract.View) : BasePresenter<PaymentContract.View, BaseResponse>(view), PaymentContract.Presenter {

    /**
     * Only a failed orderQuery is taken over here. It shows the empty state instead of the base
     * failure handling, which matches the successful-reply branch at the end of onResponse.
     */
    override fun onFailure(message: String?, http: ApiRequest?) {
        when (http?.url) {
            "https://www.rent-server.example/api/WeixinPay/orderQuery" -> {
                view?.showEmpty()
            }
            else -> {
                super.onFailure(message, http)
            }
        }
    }

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/market/getpaymentmethod" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    val bookVo: PayBookVo = JsonUtil.getObjectFromObject(response.data, PayBookVo::class.java)
                    view?.showPayBook(bookVo)
                } else if (response.code == 5002) {
                    view?.onRefresh()
                } else {
                    // A failed load of payment info passes view.finishListener into the dialog.
                    // The failed payments in the payrent and payxuzu branches show a dialog
                    // without it.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取支付信息失败", response.message, "确定", null, view?.finishListener, null)
                }
            }
            "https://www.rent-server.example/api/market/getxuzumethod" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    val payReletVo: PayReletVo = JsonUtil.getObjectFromObject(response.data, PayReletVo::class.java)
                    view?.showPayRelet(payReletVo)
                } else if (response.code == 5002) {
                    view?.onRefresh()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取支付信息失败", response.message, "确定", null, view?.finishListener, null)
                }
            }
            "https://www.rent-server.example/api/market/payrent" -> {
                // The payrent and payxuzu branches are identical: both parse a PayVo and call
                // showPay, so this call does not tell the view which of the two payments was made.
                if (response.code == 200) {
                    val payVo: PayVo = JsonUtil.getObjectFromObject(response.data, PayVo::class.java)
                    view?.showPay(payVo)
                } else if (response.code == 5002) {
                    view?.onRefresh()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", response.message)
                }
            }
            "https://www.rent-server.example/api/market/payxuzu" -> {
                if (response.code == 200) {
                    val payVo: PayVo = JsonUtil.getObjectFromObject(response.data, PayVo::class.java)
                    view?.showPay(payVo)
                } else if (response.code == 5002) {
                    view?.onRefresh()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "支付失败", response.message)
                }
            }
            "https://www.rent-server.example/api/WeixinPay/orderQuery" -> {
                view?.showEmpty()
            }
        }
    }
}
