/*
 * Handles the service category reply. On code 200 it hides the loading indicator and any dialog
 * and shows the parsed CleanVo list; otherwise it shows an error dialog with the server message.
 * Only one URL is matched, and any other reply is ignored.
 */
package elledor.zsw.irent.module.services.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.CleanVo
import elledor.zsw.irent.module.services.contract.ServiceCategoryContract.ServiceCategoryPresenter
import elledor.zsw.irent.module.services.contract.ServiceCategoryContract.ServiceCategoryView
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ServiceCategoryPresenterImpl(view: ServiceCategoryView) : BasePresenter<ServiceCategoryView, BaseResponse>(view), ServiceCategoryPresenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/service/servicecate" -> {
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    // CleanVoListToken supplies the full ArrayList<CleanVo> type, so the generic
                    // list survives erasure. A null result becomes an empty list.
                    val array = JsonUtil.getObject<ArrayList<CleanVo>>(response.data, CleanVoListToken())
                    if (array != null) {
                        view?.showCategories(array)
                    } else {
                        view?.showCategories(ArrayList<CleanVo>())
                    }
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取维修保洁分类失败", response.message)
                }
            }
        }
    }
}
