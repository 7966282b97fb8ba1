/*
 * Routes each network reply for the bank card screen to its view, choosing the branch by the
 * request URL. A card list reply first hides the loading indicator. On code 200 it parses the data
 * into BankCardVo objects and passes them on. A delete reply only reports success or shows an
 * error dialog. Replies for any other URL fall through the when and are ignored.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.BankCardVo
import elledor.zsw.irent.module.personal.callback.BankCardsContract.Presenter
import elledor.zsw.irent.module.personal.callback.BankCardsContract.View

class BankCardPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/cardlist" -> {
                // The loading indicator is hidden before the code check, so it closes on success
                // and on failure alike.
                view?.disLoading()

                if (response.code == 200) {
                    view?.disDialog()
                    val bankCards = JsonUtil.getObject(response.data, BankCardListToken())

                    // When parsing yields null, the view still gets a list, just an empty one.
                    if (null != bankCards) {
                        view?.showBankCards(bankCards)
                    } else {
                        view?.showBankCards(ArrayList())
                    }
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取银行卡列表失败", response.message)
                }
            }

            "https://www.rent-server.example/api/user/carddel" -> {
                if (response.code == 200) {
                    view?.onDeleteSuccess()
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "删除银行卡失败", response.message)
                }
            }
        }
    }

    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson can build a list of
     * BankCardVo rather than plain maps.
     */
    private class BankCardListToken : TypeToken<ArrayList<BankCardVo>>()
}
