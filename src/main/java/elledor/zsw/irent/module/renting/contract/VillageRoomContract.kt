/*
 * Declares the village room screen's single callback, which takes a List of MapItemVo.
 * VillageRoomPresenterImpl passes an empty list instead of null when parsing yields nothing.
 */
package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.entitys.response.MapItemVo

/**
 * VillageRoomContract小区房源协议
 */
interface VillageRoomContract {
    interface VillageRoomPresenter : DataLoader

    interface VillageRoomView : BaseView {

        /**
         * 展示小区房源列表结果
         */
        fun showVillageRooms(list: List<MapItemVo>)
    }
}
