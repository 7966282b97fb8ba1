/*
 * Handles both steps of a rental request. The first loads the categories, which are parsed into a
 * WhereVo for showWanted. The second submits the request and only reports success or failure. A
 * failed load and a successful submit both show a dialog given the view's finishListener, while a
 * failed submit's error dialog gets none. Other URLs are ignored.
 */
package elledor.zsw.irent.module.renting.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.WhereVo
import elledor.zsw.irent.module.renting.contract.WantedContract

/**
 * WantedPresenterImpl求租需求Presenter
 */
internal class WantedPresenterImpl(view: WantedContract.WantedView) : BasePresenter<WantedContract.WantedView, BaseResponse>(view), WantedContract.WantedPresenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/house/wanted_where" -> {// 获取求租需求类别请求
                if (response.code == 200) {
                    view?.disDialog()
                    // No cast is applied here, unlike the detail and map presenters, and the
                    // result goes to showWanted as returned.
                    val vo = JsonUtil.getObjectFromObject(response.data, WhereVo::class.java)
                    view?.showWanted(vo)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE,
                            "获取求租需求类别失败",
                            response.message, "确定",
                            null,
                            view?.finishListener,
                            null)
                }
            }
            "https://www.rent-server.example/api/house/wanted" -> {// 提交求租需求
                // The submit branch does not dismiss the dialog first, and the success dialog is
                // shown directly.
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE,
                            "提交求租需求成功", "", "确定",
                            null,
                            view?.finishListener,
                            null)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE,
                            "提交求租需求失败", response.message)
                }
            }
        }
    }
}
