/*
 * Declares the room list screen's single callback, which takes the loaded houses as an ArrayList
 * of HouseVo. The presenter is a bare DataLoader.
 */
package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.entitys.response.HouseVo

/**
 * RoomListContract房源列表页协议
 */
interface RoomListContract {
    interface RoomListPresenter : DataLoader

    interface RoomListView : BaseView {

        /**
         * 展示房源列表数据
         */
        fun showHouseList(list: ArrayList<HouseVo>)
    }
}
