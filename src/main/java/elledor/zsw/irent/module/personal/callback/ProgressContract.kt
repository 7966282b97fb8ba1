/*
 * Pairs a view receiving a list of ProgressVo, plus a parameterless showEmpty, with a presenter
 * adding nothing to DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ProgressVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ProgressContract {

    interface View : BaseView {
        fun showProgress(progress: List<ProgressVo>)

        fun showEmpty()
    }

    interface Presenter : DataLoader
}
