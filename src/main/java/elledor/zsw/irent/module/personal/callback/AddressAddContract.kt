/*
 * Pairs a view with a single refresh callback and a presenter that declares nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface AddressAddContract {

    interface View : BaseView {
        fun onRefresh()
    }

    interface Presenter : DataLoader
}
