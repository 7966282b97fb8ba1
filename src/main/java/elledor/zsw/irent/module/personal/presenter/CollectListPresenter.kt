/*
 * Handles two replies for the saved-items screen, chosen by request url: the collect list and a
 * delete. A list reply clears the loading indicator whatever its code. On 200 it then parses the
 * data with CollectListTypeToken into CollectVo items and hands them to the view. A delete reply
 * on 200 shows a success dialog and tells the view through onDeleteSuccess.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.CollectsContract

class CollectListPresenter(view: CollectsContract.View) : BasePresenter<CollectsContract.View, BaseResponse>(view), CollectsContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/user/collectlist" ->{
                view?.disLoading()
                if(response.code == 200) {
                    view?.disDialog()
                    val collects = JsonUtil.getObject(response.data,CollectListTypeToken())
                    // A null parse result is passed on as an empty list, so showCollects gets a
                    // list in both cases.
                    if(collects != null){
                        view?.showCollects(collects)
                    }else{
                        view?.showCollects(ArrayList())
                    }
                }
                else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取收藏列表失败", response.message)
            }
            "https://www.rent-server.example/api/user/collectdel" ->{
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE,"删除成功!","")
                    view?.onDeleteSuccess()
                }
                else view?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除收藏失败", response.message)
            }
        }
    }
}
