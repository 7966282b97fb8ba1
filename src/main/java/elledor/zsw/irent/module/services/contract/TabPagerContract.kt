package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

/**
 * For the screens that only host pages of tabs and send no request of their own.
 */
interface TabPagerContract {
    interface TabPagerView : BaseView {

    }

    interface TabPagerPresenter : DataLoader {

    }

}
