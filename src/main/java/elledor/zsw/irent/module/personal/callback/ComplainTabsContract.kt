/*
 * Declares a view and presenter that add no members to their supertypes.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ComplainTabsContract {

    interface View : BaseView {}

    interface Presenter : DataLoader
}
