/*
 * Handles the replies for the user's reservation list, for deleting an order and for cancelling a
 * reservation. The list reply is parsed with the nested RentListType token into a list of
 * RentBookVo. Each of the other two reports success with a dialog and then notifies the view,
 * through onDeleteSuccess or showEmpty.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.RentBookVo
import elledor.zsw.irent.module.personal.callback.RentBooksContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class RentListPresenter(view: RentBooksContract.View) : BasePresenter<RentBooksContract.View, BaseResponse>(view), RentBooksContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/reservation" -> {
                // The loading indicator is dismissed before the code check, so it closes on
                // success and on error alike.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    // A null parse result is replaced by an empty ArrayList, so showRentBooks
                    // always receives a list, possibly an empty one.
                    val list: List<RentBookVo> = JsonUtil.getObject(response.data, RentListType())
                            ?: ArrayList()
                    view?.showRentBooks(list)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取的我的租房列表失败", response.message)
                }
            }

            "https://www.rent-server.example/api/market/orderdel" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "删除成功!", "")
                    view?.onDeleteSuccess()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除订单失败", response.message)
                }
            }

            "https://www.rent-server.example/api/market/reservedel" -> {
                if (response.code == 200) {
                    view?.showDialog(SweetAlertDialog.SUCCESS_TYPE, "取消成功!", "")
                    view?.showEmpty()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "取消订单失败", response.message)
                }
            }
        }
    }


    /**
     * Subclassing Gson's TypeToken keeps the generic ArrayList<RentBookVo> type at runtime for
     * JsonUtil.getObject. A plain class literal would lose that type to erasure.
     */
    internal class RentListType : TypeToken<ArrayList<RentBookVo>>()
}
