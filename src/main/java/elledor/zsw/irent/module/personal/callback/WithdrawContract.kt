/*
 * Defines a view with one parameterless showEmpty callback and a presenter that only inherits
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface WithdrawContract {

    interface View : BaseView {
        fun showEmpty()
    }

    interface Presenter : DataLoader
}
