/*
 * Shows the user's vip card. A 200 reply to the myvip request closes the dialog, parses the data
 * into a VipVo and passes it to showVip. Any other code shows an error dialog with the server's
 * message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.VipVo
import elledor.zsw.irent.module.personal.callback.VipContract

class VipCardPresenter(view: VipContract.View) : BasePresenter<VipContract.View, BaseResponse>(view), VipContract.Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when(http.url){
            "https://www.rent-server.example/api/user/myvip" ->{
                if(response.code == 200) {
                    view?.disDialog()
                    // The data is read as one object rather than a list, so a class literal is
                    // passed here instead of a type token.
                    val vip = JsonUtil.getObjectFromObject(response.data, VipVo::class.java) as VipVo
                    view?.showVip(vip)
                } else view?.showDialog(SweetAlertDialog.ERROR_TYPE,"获取会员卡信息失败",response.message)
            }
        }
    }
}
