/*
 * Handles the server's reply to the account-flow request and turns a successful reply's data into
 * a list of RecordVo items for the records view. A non-200 code shows an error dialog with the
 * server message, and replies for any other URL pass through the when with no effect.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.RecordsContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class AccountFlowPresenter(view: RecordsContract.View) : BasePresenter<RecordsContract.View, BaseResponse>(view), RecordsContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/accountflow" -> {
                // The loading indicator is dismissed before the code check, so it closes on
                // success and on failure.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    val list = JsonUtil.getObject(response.data, RecordListToken())
                    if (list == null) view?.showRecords(ArrayList())
                    else view?.showRecords(list)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取账户流水失败", response.message)
            }
        }
    }

}
