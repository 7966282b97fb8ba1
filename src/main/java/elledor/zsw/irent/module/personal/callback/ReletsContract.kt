package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ReletVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ReletsContract {

    interface View : BaseView {
        /**
         * Takes a MutableList of ReletVo, while PaymentContract's relet callback takes a single
         * PayReletVo.
         */
        fun showRelets(relets: MutableList<ReletVo>)
    }

    interface Presenter : DataLoader
}
