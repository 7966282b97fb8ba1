/*
 * Declares a view and presenter that add no members to BaseView or DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ProfileDisplayContract {

    interface View : BaseView {
    }

    interface Presenter : DataLoader
}
