/*
 * Pairs a room-cleaning view with a presenter adding nothing to DataLoader. The view receives a
 * BaseVo option list and a RoomCleanVo detail through separate calls.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.entitys.response.BaseVo
import elledor.zsw.irent.entitys.response.RoomCleanVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RoomCleanContract {
    interface RoomCleanView : BaseView {
        fun showBaseList(baseList: List<BaseVo>)

        fun showRoomClean(detail: RoomCleanVo)
    }

    interface RoomCleanPresenter : DataLoader {

    }

}
