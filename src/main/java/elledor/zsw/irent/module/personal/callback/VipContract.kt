/*
 * Pairs a view that receives a single VipVo with a presenter adding nothing to DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.VipVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface VipContract {

    interface View : BaseView {
        fun showVip(vip: VipVo)
    }

    interface Presenter : DataLoader
}
