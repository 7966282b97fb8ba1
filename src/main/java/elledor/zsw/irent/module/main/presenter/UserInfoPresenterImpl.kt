/*
 * Routes replies of the profile and logout requests by URL; on code 200 each clears the dialog and
 * notifies the view, the profile payload being parsed into a UserInfoVo first.
 */
package elledor.zsw.irent.module.main.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.UserInfoVo
import elledor.zsw.irent.module.main.contract.UserInfoContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class UserInfoPresenterImpl(view: UserInfoContract.UserInfoView) :BasePresenter<UserInfoContract.UserInfoView, BaseResponse>(view),UserInfoContract.UserInfoPresenter{

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/personal" -> {
                // A non-200 profile reply reaches no branch, so the view is left as it was.
                if (response.code == 200) {
                    view?.disDialog()
                    var userInfoVo = JsonUtil.getObjectFromObject(response.data, UserInfoVo::class.java)
                    view?.showUserInfo(userInfoVo)
                }
            }
            "https://www.rent-server.example/api/user/loginout" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    view?.onLogoutSuccess()
                } else {
                    // A failed logout shows a fixed error title with the server's message as the
                    // detail.
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "登出失败", response?.message)
                }
            }


        }
    }
}
