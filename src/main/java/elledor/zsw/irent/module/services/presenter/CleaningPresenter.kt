/*
 * Routes each finished API response to the room-clean view by its request URL: a repair or
 * cleaning submission, the list of rooms open for service, and the list of specific problems. Code
 * 200 counts as success, and any other code shows an error dialog carrying the server's message.
 * Every view call is a safe call, so nothing happens once the view is null. A URL outside these
 * three falls through the when untouched.
 */
package elledor.zsw.irent.module.services.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.BaseVo
import elledor.zsw.irent.entitys.response.RoomCleanVo
import elledor.zsw.irent.module.services.contract.RoomCleanContract

class CleaningPresenter(view: RoomCleanContract.RoomCleanView) : BasePresenter<RoomCleanContract.RoomCleanView, BaseResponse>(view), RoomCleanContract.RoomCleanPresenter
{

    override fun onResponse(response: BaseResponse, http: ApiRequest)
    {

        when (http.url){
            "https://www.rent-server.example/api/service/repair" -> {
                if (response.code == 200)
                {
                    // The server's message becomes the success title, and the view's finish
                    // listener is the confirm action.
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, response.message, "", "确定", null, view?.getFinishListener(), null)
                } else
                {
                    // Unlike the other failure branches, this one attaches no finish listener.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "维修保洁申请失败", response.message)
                }
            }

            "https://www.rent-server.example/api/service/repairroom" -> {
                if (response.code == 200)
                {
                    // The response data is mapped straight onto RoomCleanVo before the view draws
                    // it.
                    val roomCleanVo: RoomCleanVo = JsonUtil.getObjectFromObject(response.data, RoomCleanVo::class.java)
                    view?.showRoomClean(roomCleanVo)
                } else
                {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取可维修保洁房间列表失败", response.message, "确定", null, view?.getFinishListener(), null)
                }
            }

            "https://www.rent-server.example/api/service/question" -> {
                // This runs before the code check, so the loading indicator closes on success and
                // failure alike.
                view?.disLoading()
                if (response.code == 200)
                {
                    view?.disDialog()
                    // The anonymous TypeToken keeps the ArrayList<BaseVo> element type at runtime,
                    // which a plain class literal would lose to erasure.
                    val itemDtos = JsonUtil.getObject<ArrayList<BaseVo>>(response.data, object : TypeToken<ArrayList<BaseVo>>()
                    {

                    })
                    // A null parse result becomes an empty list, so showBaseList always receives a
                    // list.
                    if (itemDtos != null)
                    {
                        view?.showBaseList(itemDtos)
                    } else
                    {
                        view?.showBaseList(ArrayList())
                    }
                } else
                {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取具体问题列表失败", response.message, "确定", null, view?.getFinishListener(), null)
                }
            }
        }
    }
}
