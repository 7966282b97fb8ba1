/*
 * Loads the current user's details. On code 200 the response data is converted to one UserDetailVo
 * and passed to the view. On failure it shows an error dialog in the same longer form used when
 * saving a profile, including the view's finishListener.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.UserDetailVo
import elledor.zsw.irent.module.personal.callback.UserDetailContract.Presenter
import elledor.zsw.irent.module.personal.callback.UserDetailContract.View

class UserProfilePresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/profile" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    // Parsed with the class object rather than a TypeToken, because the data is a
                    // single object, not a generic list.
                    val user: UserDetailVo = JsonUtil.getObjectFromObject(response.data, UserDetailVo::class.java)

                    view?.showUserDetail(user)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取用户信息失败", response.message, "确定", null, view?.finishListener, null)
                }
            }
        }
    }
}
