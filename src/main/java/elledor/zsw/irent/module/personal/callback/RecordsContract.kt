/*
 * Pairs a view that receives a list of RecordVo with a presenter declaring nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.RecordVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RecordsContract {

    interface View : BaseView {
        fun showRecords(records: List<RecordVo>)
    }

    interface Presenter : DataLoader
}
