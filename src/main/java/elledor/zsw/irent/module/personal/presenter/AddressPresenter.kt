/*
 * Turns server replies for two address requests, adding an address and setting the default
 * address, into dialogs and a refresh on the bound view. onResponse overrides the BasePresenter
 * hook and receives each reply together with the ApiRequest that produced it, and the request URL
 * picks the branch.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.personal.callback.AddressAddContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class AddressPresenter(view: AddressAddContract.View) : BasePresenter<AddressAddContract.View, BaseResponse>(view), AddressAddContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        // Replies from any other URL fall through this when with no effect, and a null view turns
        // every call here into a no-op.
        when (http.url) {
            "https://www.rent-server.example/api/user/addaddress" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "添加地址成功", "", "确定", null, view?.finishListener, null)
                    view?.onRefresh()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "添加地址失败", response.message)
                }
            }
            "https://www.rent-server.example/api/user/setdefault" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "设置默认收货地址信息成功", "")
                    view?.onRefresh()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "设置默认收货地址列表失败", response.message)
                }
            }
        }
    }
}
