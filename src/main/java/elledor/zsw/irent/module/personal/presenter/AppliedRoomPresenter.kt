/*
 * Handles the reply to the applied-room request by parsing its data into a single MyRoomVo and
 * passing it to the room view. A non-200 code shows an error dialog with the server message
 * instead.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.module.personal.callback.MyRoomContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class AppliedRoomPresenter(view: MyRoomContract.View) : BasePresenter<MyRoomContract.View, BaseResponse>(view), MyRoomContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/applyroom" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    // The cast is to non-null MyRoomVo, so a null parse result throws a cast
                    // exception here and showMyRoom is not reached.
                    val vo = JsonUtil.getObjectFromObject(response.data, MyRoomVo::class.java) as MyRoomVo
                    view?.showMyRoom(vo)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取已租房源数据失败", response.message)
            }
        }
    }
}
