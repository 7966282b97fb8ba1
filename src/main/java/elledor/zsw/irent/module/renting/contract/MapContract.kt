/*
 * Declares the map screen's single callback, which receives the nearby-listings result as a MapVo.
 * The presenter adds nothing to DataLoader.
 */
package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.entitys.response.MapVo

/**
 * MapContract地图页协议
 */
interface MapContract {
    interface MapPresenter : DataLoader

    interface MapView : BaseView {

        /**
         * 展示周边地图结果
         */
        fun showMap(vo: MapVo)
    }
}
