/*
 * Turns server replies for the user's viewing-appointment screen into view calls, choosing the
 * branch by the request URL. A list reply is parsed into LookVo items and passed to showLooks. A
 * delete reply shows a result dialog and, on success, calls onRefresh on the view.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.LookVo
import elledor.zsw.irent.module.personal.callback.LooksContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class LookPresenter(view: LooksContract.View): BasePresenter<LooksContract.View, BaseResponse>(view), LooksContract.Presenter {

    /**
     * Gets each reply together with the ApiRequest that produced it. A URL that matches neither
     * branch falls through the when and does nothing.
     */
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/mylook" -> {
                mView?.disLoading()
                // Only code 200 counts as success. Any other code shows an error dialog that
                // carries the server's message text.
                if (response.code == 200) {
                    mView?.disDialog()
                    // The anonymous TypeToken keeps the generic ArrayList<LookVo> type for Gson.
                    // When parsing gives null, an empty list is sent instead, so a 200 reply
                    // always reaches showLooks.
                    val items: ArrayList<LookVo>? = JsonUtil.getObject(response.data, object: com.google.gson.reflect.TypeToken<ArrayList<LookVo>>(){})
                    if (items != null)
                        mView?.showLooks(items)
                    else
                        mView?.showLooks(ArrayList())
                } else mView?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取约看列表失败", response.message)
            }
            "https://www.rent-server.example/api/user/mylookdel" -> {
                // A successful delete shows a success dialog with an empty body, then calls
                // onRefresh so the view can reload its list.
                if (response.code == 200) {
                    mView?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "删除成功!", "")
                    mView?.onRefresh()
                } else mView?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除约看失败", response.message)
            }
        }
    }
}
