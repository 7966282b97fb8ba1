package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.RecordVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RecordsContract {

    interface View : BaseView {
        /**
         * The MutableList parameter lets implementations change the passed list in place.
         */
        fun showRecords(records: MutableList<RecordVo>)
    }

    interface Presenter : DataLoader
}
