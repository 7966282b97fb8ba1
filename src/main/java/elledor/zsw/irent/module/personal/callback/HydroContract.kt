package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.HydroVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface HydroContract {

    interface View : BaseView {
        /**
         * The name is singular, but the parameter is a MutableList of HydroVo.
         */
        fun showHydro(hydro: MutableList<HydroVo>)
    }

    interface Presenter : DataLoader
}
