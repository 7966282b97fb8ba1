/*
 * Pairs a view that receives a single MyRoomVo with a presenter declaring nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface MyRoomContract {

    interface View : BaseView {
        fun showMyRoom(room: MyRoomVo)
    }

    interface Presenter : DataLoader
}
