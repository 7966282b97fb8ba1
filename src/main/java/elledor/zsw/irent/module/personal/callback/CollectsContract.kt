package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.CollectVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface CollectsContract {

    interface View : BaseView {
        /**
         * MutableList is invariant, so a list typed to a CollectVo subtype will not compile here.
         */
        fun showCollects(collects: MutableList<CollectVo>)
        fun onRefresh()

    }

    interface Presenter : DataLoader
}
