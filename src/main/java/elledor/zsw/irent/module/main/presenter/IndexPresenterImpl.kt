/*
 * Handles the reply to the index request: the loading indicator is dismissed first in both
 * outcomes, and on code 200 the dialog is cleared, the payload is parsed into one MainVo and
 * passed to the view.
 */
package elledor.zsw.irent.module.main.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.MainVo
import elledor.zsw.irent.module.main.contract.IndexContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class IndexPresenterImpl(view: IndexContract.IndexView) :BasePresenter<IndexContract.IndexView, BaseResponse>(view),IndexContract.IndexPresenter{

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/index/index" -> {
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    // The payload is parsed as a single object rather than a list, so no type
                    // token is needed here.
                    var mainVo = JsonUtil.getObjectFromObject(response.data, MainVo::class.java)
                    view?.showMainData(mainVo)
                } else {
                    // Any non-200 code shows the server message in an error dialog with an empty
                    // detail.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, response?.message, "")
                }
            }
        }
    }
}
