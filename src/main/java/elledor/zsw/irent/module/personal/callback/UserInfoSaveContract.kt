package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface UserInfoSaveContract {

    interface View : BaseView {
        /**
         * Same shape as SaveProfileContract.View, but it is still a distinct type for implementers.
         */
        fun showEmpty()
    }

    interface Presenter : DataLoader
}
