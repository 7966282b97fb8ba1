/*
 * Handles server replies for the cleaning-progress screen, routing each one by the request URL it
 * answers. The list request fills the view with CleaningVo orders, and the delete request confirms
 * removal. Replies for any other URL fall through the when and are ignored. The view is nullable
 * in the base presenter, so each call is skipped once the view is gone.
 */
package elledor.zsw.irent.module.services.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.CleaningVo
import elledor.zsw.irent.module.services.contract.CleaningProgressContract.CleaningProgressPresenter
import elledor.zsw.irent.module.services.contract.CleaningProgressContract.CleaningProgressView
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class CleaningProgressPresenterImpl(view: CleaningProgressView) : BasePresenter<CleaningProgressView, BaseResponse>(view), CleaningProgressPresenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/service/cleaning" -> {
                view?.disLoading()
                // Only code 200 counts as success; any other code leaves the parsed data unused
                // and shows an error dialog carrying the server message.
                if (response.code == 200) {
                    view?.disDialog()
                    // A null parse result becomes an empty list, so showProgress always receives a
                    // list.
                    val array = JsonUtil.getObject<ArrayList<CleaningVo>>(response.data, CleaningVoListToken())
                    if (array != null) {
                        view?.showProgress(array)
                    } else {
                        view?.showProgress(ArrayList<CleaningVo>())
                    }
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取保洁进度失败", response.message)
                }
            }
            "https://www.rent-server.example/api/service/questiondel" -> {
                // Unlike the list branch, this one dismisses no loading indicator, and onDeleted
                // runs only after the success dialog is shown.
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "删除成功!", "")
                    view?.onDeleted()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除订单失败", response.message)
                }
            }
        }
    }
}
