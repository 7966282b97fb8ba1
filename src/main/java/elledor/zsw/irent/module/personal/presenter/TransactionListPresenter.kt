/*
 * Loads the vip income and expense items from the viplist reply. The loading indicator is cleared
 * whatever the code. A 200 reply is then parsed with TransactionListTypeToken into VipItemVo items
 * for showVipItems. Other codes show an error dialog with the server's message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.VipItemsContract

class TransactionListPresenter(view: VipItemsContract.View) : BasePresenter<VipItemsContract.View, BaseResponse>(view) , VipItemsContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/user/viplist" ->{
                view?.disLoading()
                if(response.code == 200) {
                    view?.disDialog()
                    val items = JsonUtil.getObject(response.data,TransactionListTypeToken())
                    // A null parse result becomes an empty list, so the view still gets a list to
                    // show.
                    if(items != null){
                        view?.showVipItems(items)
                    }else{
                        view?.showVipItems(ArrayList())
                    }
                }
                else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取收支明细失败", response.message)
            }
        }
    }
}
