/*
 * Both nested interfaces only inherit, and neither adds a member to BaseView or DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface InvoiceApplyTabsContract {

    interface View : BaseView {}

    interface Presenter : DataLoader
}
