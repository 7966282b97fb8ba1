package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ClearContract {

    interface View2 : BaseView {
        /**
         * Same single member as ShowEmptyContract.View2, but the two types are not interchangeable.
         */
        fun showEmpty()
    }

    interface Presenter : DataLoader
}
