/*
 * Both nested interfaces only inherit, adding nothing to BaseView or DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface WithdrawTabsContract {

    interface View : BaseView {}

    interface Presenter : DataLoader
}
