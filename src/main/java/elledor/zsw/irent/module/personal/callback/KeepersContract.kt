/*
 * Pairs a view receiving a list of KeeperVo with a presenter that declares nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.KeeperVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface KeepersContract {

    interface View : BaseView {
        fun showKeepers(keepers: List<KeeperVo>)
    }

    interface Presenter : DataLoader
}
