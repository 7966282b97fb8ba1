package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ComplainVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ComplainsContract {

    interface View : BaseView {
        /**
         * The list is passed by reference, so edits by the view reach the caller's list.
         */
        fun showComplains(complains: MutableList<ComplainVo>)
    }

    interface Presenter : DataLoader
}
