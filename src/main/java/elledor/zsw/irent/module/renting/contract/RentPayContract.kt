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
     * Same callbacks as PayView plus onRentCompleted, so an implementation must handle both the
     * rent and the pay completion.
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
         * 支付结束
         */
        fun onPayCompleted()
    }
}
