package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ReminderContract {

    interface View2 : BaseView {
        /**
         * Same shape as ShowEmptyContract.View2, but it is still a distinct type for implementers.
         */
        fun showEmpty()
    }

    interface Presenter : DataLoader
}
