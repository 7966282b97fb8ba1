package elledor.zsw.irent.module.main.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

/**
 * Contract whose view and presenter add no members to their bases.
 */
interface PlaceholderContract {

    interface PlaceholderView : BaseView {

    }

    interface PlaceholderPresenter : DataLoader {

    }
}
