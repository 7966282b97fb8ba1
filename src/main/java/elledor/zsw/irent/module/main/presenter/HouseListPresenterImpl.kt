/*
 * Routes each reply by its request URL: the house-list reply is parsed into HouseVo objects for
 * the view, while area and house-type replies update the stored base data and are announced on the
 * default EventBus. Only code 200 counts as success; a failed list request raises an error dialog,
 * and failed base-data requests change nothing.
 */
package elledor.zsw.irent.module.main.presenter

import org.greenrobot.eventbus.EventBus
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.AreaVo
import elledor.zsw.irent.entitys.response.DataHouseTypeVo
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.module.main.contract.HouseListContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.util.common.SpUtil

class HouseListPresenterImpl(view: HouseListContract.HouseListView) :BasePresenter<HouseListContract.HouseListView, BaseResponse>(view),HouseListContract.HouseListPresenter{

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        when (http.url) {
            "https://www.rent-server.example/api/House/index" -> {
                // Loading is dismissed before the code is checked, so it closes on success and on
                // error alike.
                view?.disLoading()
                if (response.code == 200) {
                    view?.disDialog()
                    // A null parse result becomes an empty list, so the view gets a list on every
                    // 200 reply.
                    var houses = JsonUtil.getObject(response.data, HouseListType())?:ArrayList<HouseVo>()
                    view?.showHouseList(houses)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取房源列表失败", response?.message)
                }
            }
            "https://www.rent-server.example/api/index/getarea" -> {
                if (response.code == 200) {
                    var areas = JsonUtil.getObject(response.data, AreaListType())?:ArrayList<AreaVo>()
                    // Read, set one field, save: the stored base data keeps its other fields, and
                    // saving before posting lets a subscriber that rereads it on the event find
                    // the new list.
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
}
