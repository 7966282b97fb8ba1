package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.RentingVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RentingContract {

    interface View : BaseView {
        /**
         * The name is singular, but the parameter is a MutableList of RentingVo.
         */
        fun showRenting(renting: MutableList<RentingVo>)
        fun onRefresh()
    }

    interface Presenter : DataLoader
}
