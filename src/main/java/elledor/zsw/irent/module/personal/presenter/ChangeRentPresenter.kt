/*
 * Serves the change-rent screen with two replies. A successful apply request shows a confirmation
 * dialog whose button is wired to the view's finishListener. A successful district request has its
 * data parsed into a BaseVo list for the screen. A failure on either shows an error dialog with
 * the server message, and any other URL is ignored.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.BaseListContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ChangeRentPresenter(view: BaseListContract.View) : BasePresenter<BaseListContract.View, BaseResponse>(view), BaseListContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/apply" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "换租申请成功", "", "确定", "", view?.finishListener, null)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "换租申请失败", response.message)
            }
            "https://www.rent-server.example/api/user/district" -> {
                // Only the district branch dismisses the loading indicator. It does so before the
                // code check, so both outcomes close it.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    val list = JsonUtil.getObject(response.data, BaseVoListToken())
                    if (list == null) view?.showBaseList(ArrayList())
                    else view?.showBaseList(list)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取联动区域失败", response.message)
            }
        }
    }
}
