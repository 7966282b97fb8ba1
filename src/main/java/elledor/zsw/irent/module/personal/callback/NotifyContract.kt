package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface NotifyContract {

    interface View : BaseView {

        /**
         * Abstract with no default, so every NotifyContract.View must implement it.
         */
        fun showEmpty()
    }

    interface Presenter : DataLoader
}
