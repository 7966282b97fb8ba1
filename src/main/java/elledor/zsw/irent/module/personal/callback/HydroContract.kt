package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.HydroVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface HydroContract {

    interface View : BaseView {
        /**
         * The name is singular, but the parameter is a List of HydroVo.
         */
        fun showHydro(hydro: List<HydroVo>)
    }

    interface Presenter : DataLoader
}
