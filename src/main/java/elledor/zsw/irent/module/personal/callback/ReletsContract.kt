package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ReletVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ReletsContract {

    interface View : BaseView {
        /**
         * Takes a list of ReletVo, while PaymentContract's relet callback takes a single
         * PayReletVo.
         */
        fun showRelets(relets: List<ReletVo>)
    }

    interface Presenter : DataLoader
}
