package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

/**
 * Members match AddressAddContract exactly, but the two are distinct, non-interchangeable types.
 */
interface CardAddContract {

    interface View : BaseView {
        fun onRefresh()
    }

    interface Presenter : DataLoader
}
