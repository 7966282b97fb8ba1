/*
 * Shows invoice lists and handles invoice deletion. Both list request urls share one branch, so
 * their replies are parsed the same way: loading is cleared first, then on 200 the data becomes
 * InvoiceVo items via InvoiceListTypeToken. A delete reply on 200 shows a success dialog and then
 * calls showEmpty on the view.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.InvoicesContract

class InvoiceListPresenter(view: InvoicesContract.View) : BasePresenter<InvoicesContract.View, BaseResponse>(view) , InvoicesContract.Presenter{
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/user/invoice", "https://www.rent-server.example/api/user/pinvoice" ->{
                view?.disLoading()
                if(response.code == 200) {
                    view?.disDialog()
                    val invoices = JsonUtil.getObject(response.data,InvoiceListTypeToken())
                    // A null parse result becomes an empty list, so showInvoices gets a list in
                    // both cases.
                    if(invoices != null){
                        view?.showInvoices(invoices)
                    }else{
                        view?.showInvoices(ArrayList())
                    }
                }
                else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取订单列表失败", response.message)
            }
            "https://www.rent-server.example/api/user/invoicedel" ->{
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE,"删除成功!","")
                    view?.showEmpty()
                }
                else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除失败", response.message)
            }
        }
    }
}
