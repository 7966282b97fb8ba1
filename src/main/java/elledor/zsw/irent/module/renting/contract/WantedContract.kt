/*
 * Declares the single callback that gives the rental-request categories, as a WhereVo, to the
 * wanted screen.
 */
package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.entitys.response.WhereVo

/**
 * WantedContract求租需求协议
 */
interface WantedContract {
    interface WantedPresenter : DataLoader

    interface WantedView : BaseView {

        /**
         * 展示求租需求类别
         */
        fun showWanted(vo: WhereVo)
    }
}
