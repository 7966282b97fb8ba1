/*
 * Pairs a repair-progress view with a presenter that has no members of its own beyond DataLoader.
 * The view reuses CleaningVo for its orders and also gets a delete notice.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.entitys.response.CleaningVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RepairProgressContract {
    interface RepairProgressView : BaseView {
        fun showProgress(repairs: List<CleaningVo>)
        fun onDeleted()
    }

    interface RepairProgressPresenter : DataLoader {

    }

}
