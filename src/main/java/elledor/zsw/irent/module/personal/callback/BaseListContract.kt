/*
 * Defines a view that receives a list typed as BaseVo, with a presenter adding nothing to
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.BaseVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface BaseListContract {

    interface View : BaseView {
        fun showBaseList(items: List<BaseVo>)
    }

    interface Presenter : DataLoader
}
