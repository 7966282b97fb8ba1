/*
 * Defines a view that receives a PayNowVo and a PayVo through separate callbacks, plus onRefresh,
 * while the presenter adds nothing to DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.PayNowVo
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface PayNowContract {

    interface View : BaseView {
        fun showPayNow(payNow: PayNowVo)

        fun showPay(pay: PayVo)

        fun onRefresh()
    }

    interface Presenter : DataLoader
}
