/*
 * Pairs a view that receives a list of ComplainVo with a presenter declaring nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.ComplainVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ComplainsContract {

    interface View : BaseView {
        fun showComplains(complains: List<ComplainVo>)
    }

    interface Presenter : DataLoader
}
