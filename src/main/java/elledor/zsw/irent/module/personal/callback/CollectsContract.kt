/*
 * Defines a view that receives a list of CollectVo plus refresh and delete-success callbacks,
 * while the presenter adds nothing to DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.CollectVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface CollectsContract {

    interface View : BaseView {
        fun showCollects(collects: List<CollectVo>)
        fun onRefresh()
        fun onDeleteSuccess()

    }

    interface Presenter : DataLoader
}
