/*
 * Defines a view that receives a single ScoreVo and a presenter that declares nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ScoreVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ScoreContract {

    interface View : BaseView {
        fun showScore(score: ScoreVo)
    }

    interface Presenter : DataLoader
}
