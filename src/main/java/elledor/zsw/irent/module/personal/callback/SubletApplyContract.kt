/*
 * Declares a view and presenter with no members beyond BaseView and DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface SubletApplyContract {

    interface View : BaseView {}

    interface Presenter : DataLoader
}
