/*
 * Handles area-list responses for AreaActivity and chooses between two outcomes by comparing the
 * request's url with its fullUrl. When they match, the data is parsed into AreaVo items and shown.
 * Otherwise the parsed list replaces areas in the SpUtil base data, the view closes, and the
 * string event "BaseHouseArea" is posted on EventBus.
 */
package elledor.zsw.irent.module.common.presenter

import org.greenrobot.eventbus.EventBus

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.common.contract.AreaContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.util.common.SpUtil

class AreaPresenter(view: AreaContract.AreaView) : BasePresenter<AreaContract.AreaView, BaseResponse>(view), AreaContract.PresenterContract {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        // Only the getarea endpoint is handled and other URLs are ignored; a non-200 code shows an
        // error dialog wired to the view's finishListener.
        when (http.url) {
            "https://www.rent-server.example/api/index/getarea" -> if (response.code == 200) {
                mView?.disLoading()
                if (http.url == http.fullUrl) {
                    mView?.disDialog()
                    val datas = JsonUtil.getObject(response.data, AreaListToken())
                    // A null parse result is shown as an empty list, so the view still installs an
                    // adapter.
                    if (datas != null) {
                        mView?.showAreas(datas)
                    } else mView?.showAreas(ArrayList())
                } else {
                    // Reached for the follow-up request that AreaActivity sends with an areaid
                    // suffix after an item is tapped.
                    val areas = JsonUtil.getObject(response.data, AreaListToken()) ?: ArrayList()
                    var data = SpUtil.getBaseData()
                    data.areas = areas
                    SpUtil.saveBaseData(data)
                    mView?.close()
                    EventBus.getDefault().post("BaseHouseArea")
                }
            } else mView?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取区域列表", response.message, "确定", null, mView?.finishListener, null)
            else -> {
            }
        }
    }
}
