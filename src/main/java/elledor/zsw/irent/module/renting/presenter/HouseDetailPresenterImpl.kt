/*
 * Routes responses for the house detail screen by request URL. A detail response is parsed into a
 * HouseDetailVo and shown, and a collect response passes its server message on. Code 200 counts as
 * success and first dismisses the dialog, while any other code shows an error dialog. Responses
 * from other URLs are ignored.
 */
package elledor.zsw.irent.module.renting.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.HouseDetailVo
import elledor.zsw.irent.module.renting.contract.HouseDetailContract

/**
 * HouseDetailPresenterImpl房间详情页Presenter
 */
internal class HouseDetailPresenterImpl(view: HouseDetailContract.HouseDetailView) : BasePresenter<HouseDetailContract.HouseDetailView, BaseResponse>(view), HouseDetailContract.HouseDetailPresenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/house/detail" -> {// 获取房源详情
                if (response.code == 200) {// 请求成功
                    view?.disDialog()
                    val vo = JsonUtil.getObjectFromObject(response.data, HouseDetailVo::class.java) as HouseDetailVo
                    view?.showHouseDetail(vo)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取房间详情失败", response.message)
                }
            }
            "https://www.rent-server.example/api/user/collect" -> {// 收藏房源操作结果
                if (response.code == 200) {// 请求成功
                    view?.disDialog()
                    view?.showCollectResult(response.message)
                } else {
                    // On failure the server message is passed where the detail branch passes its
                    // fixed failure text, and the next argument is empty.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, response.message, "")
                }
            }
        }
    }
}
