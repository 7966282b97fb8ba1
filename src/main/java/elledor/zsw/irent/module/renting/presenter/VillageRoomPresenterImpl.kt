/*
 * Handles the village room list response. Loading is dismissed for every outcome, and code 200
 * dismisses the dialog and parses the data into MapItemVo items through VillageRoomTypeToken. Any
 * other code shows an error dialog given the view's finishListener.
 */
package elledor.zsw.irent.module.renting.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.renting.contract.VillageRoomContract

/**
 * VillageRoomPresenterImpl小区房源Presenter
 */
internal class VillageRoomPresenterImpl(view: VillageRoomContract.VillageRoomView) : BasePresenter<VillageRoomContract.VillageRoomView, BaseResponse>(view), VillageRoomContract.VillageRoomPresenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/map/villageRoom" -> {// 获取小区房源列表
                view?.disLoading()
                if (response.code == 200) {// 请求成功
                    view?.disDialog()
                    // The token carries the generic list type, so the parser knows the element
                    // type is MapItemVo.
                    val rooms = JsonUtil.getObject(response.data, VillageRoomTypeToken())
                    // A null result is replaced by an empty ArrayList, so showVillageRooms is
                    // never called with null.
                    if (rooms != null) {
                        view?.showVillageRooms(rooms)
                    } else {
                        view?.showVillageRooms(ArrayList())
                    }
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE,
                            "获取小区房源列表失败",
                            response.message,
                            "确定",
                            null,
                            view?.finishListener,
                            null)
                }
            }
        }
    }
}
