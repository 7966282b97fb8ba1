/*
 * Converts the withdrawal-list reply into WithdrawVo entries for the withdraws view. A non-200
 * code shows an error dialog with the server message, and replies for other URLs are ignored.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.WithdrawsContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class WithdrawListPresenter(view: WithdrawsContract.View) : BasePresenter<WithdrawsContract.View, BaseResponse>(view), WithdrawsContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/tixianlist" -> {
                // Closed before the code check so the spinner goes away whether the request
                // succeeded or not.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    val list = JsonUtil.getObject(response.data, WithdrawListToken())
                    // A null parse result becomes an empty list, so the view is never handed null.
                    if (list == null) view?.showWithdraws(ArrayList())
                    else view?.showWithdraws(list)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取提现记录失败", response.message)
            }
        }
    }

}
