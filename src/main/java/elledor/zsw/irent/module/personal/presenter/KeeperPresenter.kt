/*
 * Turns the get-keeper reply into a list of KeeperVo entries for the keepers view. When the code
 * is not 200, it shows an error dialog with the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.KeepersContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class KeeperPresenter(view: KeepersContract.View) : BasePresenter<KeepersContract.View, BaseResponse>(view), KeepersContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/getkeeper" -> {
                // Dismissed first so the spinner closes on success and on failure alike.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    val list = JsonUtil.getObject(response.data, KeeperListToken())
                    // A null parse result is replaced with an empty list, so showKeepers never
                    // receives null.
                    if (list == null) view?.showKeepers(ArrayList())
                    else view?.showKeepers(list)
                } else
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取管家信息列表失败", response.message)
            }
        }
    }

}
