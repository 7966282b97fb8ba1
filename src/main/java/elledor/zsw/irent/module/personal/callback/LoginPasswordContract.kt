/*
 * Defines a view with two parameterless callbacks, showEmpty and onRefresh, and a presenter that
 * only inherits DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface LoginPasswordContract {

    interface View : BaseView {
        fun showEmpty()

        fun onRefresh()
    }

    interface Presenter : DataLoader
}
