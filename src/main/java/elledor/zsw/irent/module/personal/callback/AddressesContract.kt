package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.AddressVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface AddressesContract {

    interface View : BaseView {
        /**
         * Callers cannot pass a read-only List and must supply a MutableList<AddressVo>.
         */
        fun showAddresses(addresses: MutableList<AddressVo>)

        fun onRefresh()
    }

    interface Presenter : DataLoader
}
