package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface LoginContract {
    interface LoginView : BaseView {

    }

    interface LoginPresenter : DataLoader {

    }

}
