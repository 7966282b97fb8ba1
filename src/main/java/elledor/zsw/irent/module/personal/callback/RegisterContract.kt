package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RegisterContract {

    /**
     * Same members as LoginPasswordContract.View, declared in the opposite order.
     */
    interface View : BaseView {
        fun onRefresh()

        fun showEmpty()
    }

    interface Presenter : DataLoader
}
