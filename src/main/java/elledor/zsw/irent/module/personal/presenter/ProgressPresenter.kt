/*
 * Turns replies from two user endpoints, a delete request and a schedule list request, into view
 * updates. onResponse picks the branch by the request URL and checks for code 200. It then updates
 * the view or shows an error dialog with the server message; replies for any other URL are
 * ignored.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.ProgressVo
import elledor.zsw.irent.module.personal.callback.ProgressContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ProgressPresenter(view: ProgressContract.View) : BasePresenter<ProgressContract.View, BaseResponse>(view), ProgressContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/applydel" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "删除成功!", "")
                    view?.showEmpty()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除失败", response.message)
                }
            }
            "https://www.rent-server.example/api/user/apschedule" -> {
                // The loading indicator stops before the code check, so it ends on success and
                // failure alike.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    // A null result from getObject becomes an empty list, so showProgress always
                    // gets a list.
                    val list: List<ProgressVo> = JsonUtil.getObject(response.data, ProgressListType())
                            ?: ArrayList()
                    view?.showProgress(list)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取的我的续租列表失败", response.message)
                }
            }
        }
    }


    /**
     * Subclassing TypeToken keeps the ArrayList<ProgressVo> element type at runtime for the JSON
     * conversion above.
     */
    internal class ProgressListType : TypeToken<ArrayList<ProgressVo>>()
}
