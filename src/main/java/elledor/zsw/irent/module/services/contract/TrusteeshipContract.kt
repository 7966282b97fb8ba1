/*
 * Declares marker view and presenter types for the trusteeship screen; neither adds members to its
 * base.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface TrusteeshipContract {
    interface TrusteeshipView : BaseView {

    }

    interface TrusteeshipPresenter : DataLoader {

    }

}
