/*
 * Reacts to the reply for an invoice application. On code 200 it shows a success dialog whose
 * confirm button is wired to the view's finishListener. On any other code it shows an error dialog
 * with the server's message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.InvoiceApplyContract

class InvoiceApplyPresenter(view: InvoiceApplyContract.View) : BasePresenter<InvoiceApplyContract.View, BaseResponse>(view), InvoiceApplyContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/user/apinvoice" ->{
                if (response.code == 200) {
                    // Only this success branch passes finishListener; the error branch shows a
                    // plain dialog.
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "发票申请成功", "", "确定", null, view?.finishListener, null)
                } else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "发票申请失败", response.message)
            }
        }
    }
}
