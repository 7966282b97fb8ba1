/*
 * Handles the reply to a sublet application sent to the apply URL. Success closes the current
 * dialog and opens a success dialog whose confirm button passes the view's finishListener. A
 * non-200 code opens an error dialog with the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.SubletApplyContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class SubletApplyPresenter(view: SubletApplyContract.View) : BasePresenter<SubletApplyContract.View, BaseResponse>(view), SubletApplyContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/apply" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "转租申请成功", "", "确定", "", view?.finishListener, null)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "转租申请失败", response.message)
            }
        }
    }
}
