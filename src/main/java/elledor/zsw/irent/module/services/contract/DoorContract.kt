/*
 * Pairs a view that receives the list of lockable rooms with a presenter adding nothing to
 * DataLoader.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.entitys.response.LockVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface DoorContract {
    interface DoorView : BaseView {
        fun showRooms(rooms: List<LockVo>)
    }

    interface DoorPresenter : DataLoader {

    }

}
