/*
 * Turns the reply from the hydropower endpoint into a list of HydroVo records for the view. The
 * loading indicator is hidden whatever the outcome. On code 200 the dialog is dismissed and the
 * parsed list, or an empty list if parsing gives null, is shown. Any other code shows an error
 * dialog that reports the utility records could not be fetched.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.HydroVo
import elledor.zsw.irent.module.personal.callback.HydroContract.Presenter
import elledor.zsw.irent.module.personal.callback.HydroContract.View

class HydroPresenter(view: View) : BasePresenter<View, BaseResponse>(view), Presenter {
    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/user/hydropower" -> {
                // Runs before the code check so a failed request does not leave the loading
                // indicator on screen.
                view?.disLoading()

                if (response.code == 200) {
                    view?.disDialog()
                    val hydros = JsonUtil.getObject(response.data, HydroListToken())

                    // A null parse result becomes an empty list, so showHydro always receives a
                    // list on code 200.
                    if (null != hydros) {
                        view?.showHydro(hydros)
                    } else {
                        view?.showHydro(ArrayList())
                    }
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取水电记录失败", response.message)
                }
            }
        }
    }

    /**
     * The anonymous-subclass token carries ArrayList<HydroVo> as its full generic type for
     * JsonUtil.getObject.
     */
    private class HydroListToken : TypeToken<ArrayList<HydroVo>>()
}
