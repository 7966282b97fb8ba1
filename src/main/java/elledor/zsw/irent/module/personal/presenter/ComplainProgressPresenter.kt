/*
 * Handles only the complaint-progress reply. On code 200 it parses the data as a list of
 * ComplainVo and passes it to the view, sending an empty list when parsing yields null. Any other
 * code shows an error dialog carrying the server's message, and replies for other URLs do nothing.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.ComplainVo
import elledor.zsw.irent.module.personal.callback.ComplainsContract.Presenter
import elledor.zsw.irent.module.personal.callback.ComplainsContract.View

class ComplainProgressPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/comschedule" -> {
                // Loading is dismissed before the code is checked, so it ends on success and
                // failure alike.
                view?.disLoading()

                if (response.code == 200) {
                    view?.disDialog()
                    val complains = JsonUtil.getObject(response.data, ComplainListToken())

                    if (null != complains) {
                        view?.showComplains(complains)
                    } else {
                        view?.showComplains(ArrayList())
                    }
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取收支明细失败", response.message)
                }
            }
        }
    }

    private class ComplainListToken : TypeToken<ArrayList<ComplainVo>>()
}
