/*
 * Defines a view that takes a list of AddressVo plus two separate refresh callbacks, onRefresh and
 * refreshList, and a presenter adding nothing to DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.AddressVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface AddressesContract {

    interface View : BaseView {
        fun showAddresses(addresses: List<AddressVo>)

        fun onRefresh()

        fun refreshList()
    }

    interface Presenter : DataLoader
}
