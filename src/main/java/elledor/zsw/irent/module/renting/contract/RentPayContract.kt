package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayInitVo

/**
 * RentPayContract付款页协议
 */
interface RentPayContract {
    interface RentPayPresenter : DataLoader

    /**
     * Shares showPayInit and showPayResult with PayView, plus onRentCompleted for the paid rent and
     * onUserInfoIncomplete for an order refused until the user's info is complete.
     */
    interface RentPayView : BaseView {

        /**
         * 展示获取房费信息信息结果
         */
        fun showPayInit(vo: RentPayInitVo)

        /**
         * 完成租房
         */
        fun onRentCompleted()

        /**
         * 展示支付结果
         */
        fun showPayResult(vo: PayVo)

        /**
         * The order is refused because the user's info is not complete yet
         */
        fun onUserInfoIncomplete()
    }
}
