/*
 * Defines a view fed three different payment objects, PayBookVo, PayReletVo and PayVo, each
 * through its own callback, plus parameterless showEmpty and onRefresh, while the presenter only
 * inherits DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.PayBookVo
import elledor.zsw.irent.entitys.response.PayReletVo
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface PaymentContract {

    interface View : BaseView {
        fun showPayBook(payBook: PayBookVo)

        fun showPayRelet(payRelet: PayReletVo)

        fun showPay(pay: PayVo)

        fun showEmpty()

        fun onRefresh()
    }

    interface Presenter : DataLoader
}
