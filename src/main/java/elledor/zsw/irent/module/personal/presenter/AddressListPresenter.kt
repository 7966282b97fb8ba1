/*
 * Turns server replies to three address requests into view updates, choosing the branch by request
 * URL. The list reply fills the view. Delete and set-default show a result dialog and, on success,
 * ask the view to reload the list. Only code 200 counts as success; any other code shows an error
 * dialog with the server's message, and replies for other URLs are ignored.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.AddressVo
import elledor.zsw.irent.module.personal.callback.AddressesContract.View
import elledor.zsw.irent.module.personal.callback.AddressesContract.Presenter

class AddressListPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/listaddress" -> {
                // Loading is dismissed for the list reply whatever the outcome; the delete and
                // set-default branches never call disLoading.
                view?.disLoading()

                if (response.code == 200) {
                    view?.disDialog()
                    val addresses = JsonUtil.getObject(response.data, AddressListToken())

                    // A null parse result still reaches the view as an empty list, so
                    // showAddresses always receives a list.
                    if (null != addresses) {
                        view?.showAddresses(addresses)
                    } else {
                        view?.showAddresses(ArrayList())
                    }
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取收货地址列表失败", response.message)
                }
            }

            "https://www.rent-server.example/api/user/deladdress" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "删除收货地址信息成功", "")
                    view?.refreshList()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除收货地址列表失败", response.message)
                }
            }

            "https://www.rent-server.example/api/user/setdefault" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "设置默认收货地址信息成功", "")
                    view?.refreshList()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "设置默认收货地址列表失败", response.message)
                }
            }
        }
    }
}

/**
 * The subclass keeps ArrayList<AddressVo> at runtime so that the JSON is read as AddressVo items.
 */
private class AddressListToken : TypeToken<ArrayList<AddressVo>>()
