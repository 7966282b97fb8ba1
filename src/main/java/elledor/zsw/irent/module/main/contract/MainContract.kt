package elledor.zsw.irent.module.main.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

/**
 * Contract of the main module's screens that load nothing through their presenter (owner
 * hosting, the web store, the store home); the view and presenter add nothing to their base
 * interfaces.
 */
interface MainContract {

    interface MainView : BaseView {

    }

    interface MainPresenter : DataLoader {

    }
}
