package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.VipItemVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface VipItemsContract {

    interface View : BaseView {
        /**
         * The list counterpart to VipContract, taking a List of VipItemVo.
         */
        fun showVipItems(items: List<VipItemVo>)
    }

    interface Presenter : DataLoader
}
