package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.RentingVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RentingContract {

    interface View : BaseView {
        /**
         * The name is singular, but the parameter is a list of RentingVo.
         */
        fun showRenting(renting: List<RentingVo>)
        fun onRefresh()
        fun onDeleteSuccess()
    }

    interface Presenter : DataLoader
}
