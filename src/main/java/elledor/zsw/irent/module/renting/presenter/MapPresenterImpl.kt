/*
 * Handles the nearby-listings response for the map screen. The loading indicator is dismissed for
 * every outcome. Code 200 then dismisses the dialog and passes the parsed MapVo to showMap, and
 * any other code shows an error dialog given the view's finishListener. Other URLs are ignored.
 */
package elledor.zsw.irent.module.renting.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.MapVo
import elledor.zsw.irent.module.renting.contract.MapContract

/**
 * MapPresenterImpl地图页Presenter
 */
internal class MapPresenterImpl(view: MapContract.MapView) : BasePresenter<MapContract.MapView, BaseResponse>(view), MapContract.MapPresenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/map/ajaxAroundPages" -> {// 获取周边房源列表
                // This runs before the code check, so loading ends even when the request failed.
                view?.disLoading()
                if (response.code == 200) {// 请求成功
                    view?.disDialog()
                    val vo = JsonUtil.getObjectFromObject(response.data, MapVo::class.java) as MapVo
                    view?.showMap(vo)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE,
                            response.message,
                            "", "确定",
                            null,
                            view?.finishListener,
                            null)
                }
            }
        }
    }
}
