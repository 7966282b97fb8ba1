/*
 * Runs the update check and refreshes stored base data, routing each reply by request URL. The
 * request's showError flag splits a reported check from a silent one: it goes to the view as
 * showTip and decides whether up-to-date toasts and error dialogs appear. Area and house-type
 * replies are saved and announced as in the house-list presenter, and onFailure keeps a failed
 * version check away from the base handler.
 */
package elledor.zsw.irent.module.main.presenter

import org.greenrobot.eventbus.EventBus
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.AreaVo
import elledor.zsw.irent.entitys.response.DataHouseTypeVo
import elledor.zsw.irent.entitys.response.VersionVo
import elledor.zsw.irent.module.main.contract.VersionContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.util.common.SpUtil

class VersionPresenterImpl(view: VersionContract.VersionView) :BasePresenter<VersionContract.VersionView, BaseResponse>(view),VersionContract.VersionPresenter{

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/Version/index" -> {
                if (response.code == 200) {
                    var versionVo = JsonUtil.getObjectFromObject(response.data, VersionVo::class.java)
                    if (CheckUtil.isNum(versionVo.version_code)) {//版本号为数字时交给界面处理
                        view?.showVersion(versionVo, http.showError)
                    } else {
                        // Any version_code that CheckUtil.isNum rejects is treated as no update:
                        // the dialog closes and, when showError is set, an up-to-date toast
                        // appears.
                        view.disDialog()
                        if (http.showError) {
                            view?.showToast("您的版本已是最新!")
                        }
                    }
                } else {
                    // On a non-200 reply only a reported check shows an error dialog; a silent one
                    // just closes the dialog.
                    if (http.showError) {
                        view?.showDialog(SweetAlertDialog.ERROR_TYPE, "检查更新失败", response?.message)
                    } else {
                        view.disDialog()
                    }
                }
            }
            "https://www.rent-server.example/api/index/getarea" -> {
                if (response.code == 200) {
                    // Same read, set, save and event as HouseListPresenterImpl, so either
                    // presenter keeps the stored areas current.
                    var areas = JsonUtil.getObject(response.data, AreaListType())?:ArrayList<AreaVo>()
                    var baseData = SpUtil.getBaseData()
                    baseData.areas=areas
                    SpUtil.saveBaseData(baseData)
                    EventBus.getDefault().post("BaseHouseArea")
                }
            }
            "https://www.rent-server.example/api/house/getHouseType" -> {
                if (response.code == 200) {
                    var houseTypes = JsonUtil.getObject(response.data, HouseTypeListType())?:ArrayList<DataHouseTypeVo>()
                    var baseData = SpUtil.getBaseData()
                    baseData.houseType=houseTypes
                    SpUtil.saveBaseData(baseData)
                    EventBus.getDefault().post("BaseHouseType")
                }
            }
        }
    }

    /**
     * Overrides the base failure handling for the version URL only; every other failed request
     * still goes to super.
     */
    override fun onFailure(message: String?, httpDto: ApiRequest) {
        // 版本检查出错时按已是最新处理
        if (httpDto.url == "https://www.rent-server.example/api/Version/index") {
            // The toast appears only for a reported check; a silent check that fails ends with no
            // message.
            if (httpDto.showError) {
                view?.showToast("您的版本已是最新!")
            }
        } else {
            super.onFailure(message, httpDto);
        }
    }
}
