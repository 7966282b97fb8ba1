package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ComplaintContract {

    interface View : BaseView {
        /**
         * Same single member as SaveProfileContract.View, but the two types are not interchangeable.
         */
        fun showEmpty()
    }

    interface Presenter : DataLoader
}
