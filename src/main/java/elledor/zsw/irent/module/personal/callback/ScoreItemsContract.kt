/*
 * Pairs a view that receives a list of ScoreItemVo with a presenter that adds no members to
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ScoreItemVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ScoreItemsContract {

    interface View : BaseView {
        fun showScoreItems(items: List<ScoreItemVo>)
    }

    interface Presenter : DataLoader
}
