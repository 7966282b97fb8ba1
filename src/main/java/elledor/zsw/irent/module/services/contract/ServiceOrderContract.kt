package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ServiceOrderContract {
    interface ServiceOrderView : BaseView {

    }

    interface ServiceOrderPresenter : DataLoader {

    }

}
