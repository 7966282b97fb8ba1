package elledor.zsw.irent.module.renting.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.entitys.response.PayVo
import elledor.zsw.irent.entitys.response.RentPayInitVo

/**
 * PayContract付款页协议
 */
interface PayContract {
    interface PayPresenter : DataLoader

    /**
     * Shares showPayInit and showPayResult with RentPayView; onPayCompleted is its one completion
     * step.
     */
    interface PayView : BaseView {

        /**
         * 展示获取房费信息信息结果
         */
        fun showPayInit(vo: RentPayInitVo)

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
