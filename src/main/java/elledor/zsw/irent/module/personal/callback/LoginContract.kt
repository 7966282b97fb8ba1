/*
 * Defines a view that receives one LoginVo rather than a list, and a presenter with no members of
 * its own.
 */
package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.LoginVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface LoginContract {

    interface View : BaseView {
        fun showLogin(login: LoginVo)
    }

    interface Presenter : DataLoader
}
