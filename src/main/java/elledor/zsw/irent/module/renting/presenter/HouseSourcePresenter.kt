/*
 * Turns the server reply for the house list request into calls on the room list view. It matches
 * the request by its URL. On code 200 it parses the data as a list of HouseVo and passes it to
 * showHouseList; any other code shows an error dialog with the server's message.
 */
package elledor.zsw.irent.module.renting.presenter

import com.google.gson.reflect.TypeToken

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.module.renting.contract.RoomListContract

class HouseSourcePresenter(view: RoomListContract.RoomListView) : BasePresenter<RoomListContract.RoomListView, BaseResponse>(view),
        RoomListContract.RoomListPresenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api//bus/index" -> {
                // This runs before the code check, so it also happens for error replies.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    val list = JsonUtil.getObject(response.data,
                            object : TypeToken<ArrayList<HouseVo>>() {})
                    // A null parse result is replaced by an empty list, so a successful reply
                    // always reaches showHouseList.
                    if (list != null)
                        view?.showHouseList(list)
                    else
                        view?.showHouseList(ArrayList<HouseVo>())

                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取房源列表失败", response.message)
            }
        }
    }

}
