package elledor.zsw.irent.module.main.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

/**
 * Main screen contract; the view and presenter add nothing to their base interfaces.
 */
interface MainContract {

    interface MainView : BaseView {

    }

    interface MainPresenter : DataLoader {

    }
}
