/*
 * Handles the score list reply for its view. On code 200 it closes any dialog and hands the parsed
 * ScoreItemVo list to the view; otherwise it shows an error dialog with the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.ScoreItemVo
import elledor.zsw.irent.module.personal.callback.ScoreItemsContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ScoreDetailPresenter(view: ScoreItemsContract.View): BasePresenter<ScoreItemsContract.View, BaseResponse>(view), ScoreItemsContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/scorelist" -> {
                // Loading stops first, whatever the result code.
                mView?.disLoading()
                if (response.code == 200) {
                    mView?.disDialog()
                    // The anonymous TypeToken subclass keeps the element type for parsing; a null
                    // result is replaced by an empty list below.
                    val items: ArrayList<ScoreItemVo>? = JsonUtil.getObject(response.data, object: com.google.gson.reflect.TypeToken<ArrayList<ScoreItemVo>>(){})
                    if (items != null)
                        mView?.showScoreItems(items)
                    else mView?.showScoreItems(ArrayList())
                } else mView?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取积分明细失败", response.message)
            }
        }
    }
}
