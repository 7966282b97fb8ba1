/*
 * Pairs a view told of parsed user info and of a completed logout with a presenter that adds
 * nothing to its data-loading base.
 */
package elledor.zsw.irent.module.main.contract

import elledor.zsw.irent.entitys.response.UserInfoVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface UserInfoContract {

    interface UserInfoView : BaseView {
        fun showUserInfo(userInfoVo: UserInfoVo)
        fun onLogoutSuccess()
    }

    interface UserInfoPresenter : DataLoader {

    }
}
