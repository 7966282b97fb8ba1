/*
 * Handles the reply to the renewal-list request: on code 200 it parses the data into ReletVo items
 * and shows them, otherwise it shows an error dialog with the server's message. Replies for any
 * other URL are ignored.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.ReletVo
import elledor.zsw.irent.module.personal.callback.ReletsContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ReletPresenter(view: ReletsContract.View): BasePresenter<ReletsContract.View, BaseResponse>(view), ReletsContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/xuzu" -> {
                mView?.disLoading()
                if (response.code == 200) {
                    mView?.disDialog()
                    // Gson needs the TypeToken subclass to keep the list's element type. A null
                    // result becomes an empty list, so showRelets runs on every 200 reply.
                    val items: ArrayList<ReletVo>? = JsonUtil.getObject(response.data, object: com.google.gson.reflect.TypeToken<ArrayList<ReletVo>>(){})
                    if (items != null)
                        mView?.showRelets(items)
                    else mView?.showRelets(ArrayList())
                } else mView?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取的我的续租列表失败", response.message)
            }
        }
    }
}
