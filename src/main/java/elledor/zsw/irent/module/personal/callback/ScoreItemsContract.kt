package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ScoreItemVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ScoreItemsContract {

    interface View : BaseView {
        /**
         * Takes a MutableList, so the view can change the caller's list in place.
         */
        fun showScoreItems(items: MutableList<ScoreItemVo>)
    }

    interface Presenter : DataLoader
}
