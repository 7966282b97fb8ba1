/*
 * Sends server replies for the user's rentals screen to the view, choosing the branch by the
 * request URL. The rentals list is parsed into RentingVo items for showRenting, and an
 * order-delete reply shows a dialog and, when it succeeds, calls onRefresh.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.RentingVo
import elledor.zsw.irent.module.personal.callback.RentingContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class RentingPresenter(view: RentingContract.View): BasePresenter<RentingContract.View, BaseResponse>(view), RentingContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/renting" -> {
                mView?.disLoading()
                // Code 200 is the only success value. For any other code the error dialog shows
                // response.message.
                if (response.code == 200) {
                    mView?.disDialog()
                    // A null parse result is replaced by an empty list, so showRenting is always
                    // called on success and never gets null.
                    val items: ArrayList<RentingVo>? = JsonUtil.getObject(response.data, object: com.google.gson.reflect.TypeToken<ArrayList<RentingVo>>(){})
                    if (items != null)
                        mView?.showRenting(items)
                    else mView?.showRenting(ArrayList())
                } else mView?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取我的租房列表失败", response.message)
            }
            "https://www.rent-server.example/api/market/orderdel" -> {
                // The delete branch checks only the code and sends no data to the view. On
                // success, onRefresh is called after the dialog is shown.
                if (response.code == 200) {
                    mView?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "删除成功!", "")
                    mView?.onRefresh()
                } else mView?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除订单失败", response.message)
            }
        }
    }
}
