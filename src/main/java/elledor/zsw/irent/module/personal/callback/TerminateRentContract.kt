/*
 * Neither nested interface adds a member to its supertype, BaseView or DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface TerminateRentContract {

    interface View : BaseView {}

    interface Presenter : DataLoader
}
