/*
 * Carries the three card fees and the payment options for an order, keyed by orderid. Each fee
 * getter returns "0.00" when StringUtils.isBlank flags the stored value. payment_method has no
 * default and may be null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils

class PayReletVo:Serializable {
    constructor()

    var orderid: String? = null
    var electric_card: String? = null//充电卡信息费
        get() {
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
    var door_card: String? = null//门卡信息费
        get() {
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
    var owner_card: String? = null//业主卡信息费
        get() {
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
    var payment_method: List<RentPayItemVo>? = null
}
