package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.RentBookVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RentBooksContract {

    interface View : BaseView {
        /**
         * Takes a read-only List, unlike the MutableList parameters in the sibling contracts.
         */
        fun showRentBooks(books: List<RentBookVo>)

        fun showEmpty()

        fun onRefresh()
    }

    interface Presenter : DataLoader
}
