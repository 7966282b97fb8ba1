/*
 * Pairs a view that receives a list of WithdrawVo with a presenter declaring nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.WithdrawVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface WithdrawsContract {

    interface View : BaseView {
        fun showWithdraws(withdraws: List<WithdrawVo>)
    }

    interface Presenter : DataLoader
}
