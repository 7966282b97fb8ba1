/*
 * Pairs a view taking one PayVo and a refresh callback with a presenter that adds no members.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface PayVoContract {

    interface View : BaseView {
        fun showPay(pay: PayVo)
        fun onRefresh()
    }

    interface Presenter : DataLoader
}
