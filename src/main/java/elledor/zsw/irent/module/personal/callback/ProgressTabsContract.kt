/*
 * Declares a view and presenter that each only inherit their supertype's members.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ProgressTabsContract {

    interface View : BaseView {}

    interface Presenter : DataLoader
}
