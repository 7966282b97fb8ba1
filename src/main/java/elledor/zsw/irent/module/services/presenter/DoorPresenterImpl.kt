/*
 * Handles replies for the door screen by request URL. The room list request fills the view with
 * LockVo rooms, and the door request reports whether the open request was posted. Other URLs are
 * ignored, and each view call is skipped when the view is null.
 */
package elledor.zsw.irent.module.services.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.LockVo
import elledor.zsw.irent.module.services.contract.DoorContract.DoorPresenter
import elledor.zsw.irent.module.services.contract.DoorContract.DoorView
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class DoorPresenterImpl(view: DoorView) : BasePresenter<DoorView, BaseResponse>(view), DoorPresenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/open/index" -> {
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    // A null parse result is replaced by an empty list so showRooms always gets a
                    // list.
                    val array = JsonUtil.getObject<ArrayList<LockVo>>(response.data, LockListToken())
                    if (array != null) {
                        view?.showRooms(array)
                    } else {
                        view?.showRooms(ArrayList<LockVo>())
                    }
                } else {
                    // A failed room list shows an error dialog with a confirm button and the
                    // view's finishListener, unlike the plain dialogs elsewhere in this presenter.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取房间列表失败", response.message, "确定", null,
                            view?.finishListener, null)
                }
            }
            "https://www.rent-server.example/api/open/door" -> {
                // The door reply only shows a dialog; it does not touch the loading indicator or
                // the room list.
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "发布开门请求成功", "")
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "发布开门请求失败", response.message)
                }
            }
        }
    }
}
