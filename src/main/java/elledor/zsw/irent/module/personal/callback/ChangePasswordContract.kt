package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ChangePasswordContract {

    interface View : BaseView {

        /**
         * Abstract with no default, so every ChangePasswordContract.View must implement it.
         */
        fun showEmpty()
    }

    interface Presenter : DataLoader
}
