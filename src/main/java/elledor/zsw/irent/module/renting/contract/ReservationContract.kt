/*
 * Presenter and view add nothing to DataLoader and BaseView, so all reservation feedback goes
 * through the base dialogs.
 */
package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

/**
 * ReservationContract预约协议
 */
interface ReservationContract {
    interface ReservationPresenter : DataLoader

    interface ReservationView : BaseView
}
