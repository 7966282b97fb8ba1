/*
 * Declares what the house detail screen shows: the parsed house detail and the message returned by
 * a collect action. The presenter adds nothing to DataLoader.
 */
package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.entitys.response.HouseDetailVo

/**
 * HouseDetailContract房间详情页协议
 */
interface HouseDetailContract {
    interface HouseDetailPresenter : DataLoader

    interface HouseDetailView : BaseView {

        /**
         * 展示房源详情数据
         */
        fun showHouseDetail(vo: HouseDetailVo)

        /**
         * 房源收藏操作结果
         */
        fun showCollectResult(message: String)
    }
}
