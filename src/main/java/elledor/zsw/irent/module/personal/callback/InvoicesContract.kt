/*
 * Pairs a view that gets a list of InvoiceVo, plus a separate showEmpty taking no parameters, with
 * a presenter adding nothing to DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.InvoiceVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface InvoicesContract {

    interface View : BaseView {
        fun showInvoices(invoices: List<InvoiceVo>)

        fun showEmpty()
    }

    interface Presenter : DataLoader
}
