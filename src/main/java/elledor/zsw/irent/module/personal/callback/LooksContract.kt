package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.LookVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface LooksContract {

    interface View : BaseView {
        /**
         * All callbacks are abstract, so implementers must provide onRefresh as well.
         */
        fun showLooks(looks: List<LookVo>)
        fun onRefresh()
        fun onDeleteSuccess()
    }

    interface Presenter : DataLoader
}
