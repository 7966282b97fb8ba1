/*
 * Pairs a view that receives one parsed MainVo with a presenter that adds nothing to its
 * data-loading base.
 */
package elledor.zsw.irent.module.main.contract

import elledor.zsw.irent.entitys.response.MainVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface IndexContract {

    interface IndexView : BaseView {
        fun showMainData(mainVo: MainVo)
    }

    interface IndexPresenter : DataLoader {

    }
}
