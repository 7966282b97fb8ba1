/*
 * Defines a view that receives one UserDetailVo rather than a list, and a presenter declaring
 * nothing beyond DataLoader.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.UserDetailVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface UserDetailContract {

    interface View : BaseView {
        fun showUserDetail(detail: UserDetailVo)
    }

    interface Presenter : DataLoader
}
