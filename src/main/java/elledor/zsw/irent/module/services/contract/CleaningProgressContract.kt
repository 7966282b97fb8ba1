/*
 * Pairs a view that receives cleaning orders and a delete notice with a presenter that adds
 * nothing to DataLoader.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.entitys.response.CleaningVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface CleaningProgressContract {
    interface CleaningProgressView : BaseView {
        fun showProgress(cleanings: List<CleaningVo>)
        fun onDeleted()
    }

    interface CleaningProgressPresenter : DataLoader {

    }

}
