/*
 * Defines a view receiving a list of RentBookVo plus three parameterless callbacks, showEmpty,
 * onRefresh and onDeleteSuccess, while the presenter only inherits DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.RentBookVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface RentBooksContract {

    interface View : BaseView {
        fun showRentBooks(books: List<RentBookVo>)

        fun showEmpty()

        fun onRefresh()

        fun onDeleteSuccess()
    }

    interface Presenter : DataLoader
}
