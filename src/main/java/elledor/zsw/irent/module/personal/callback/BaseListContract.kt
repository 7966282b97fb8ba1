package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.BaseVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface BaseListContract {

    interface View : BaseView {
        /**
         * MutableList is invariant, so a list typed to a BaseVo subtype will not compile here.
         */
        fun showBaseList(items: MutableList<BaseVo>)
    }

    interface Presenter : DataLoader
}
