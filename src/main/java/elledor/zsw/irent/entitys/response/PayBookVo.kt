/*
 * Carries an order's payment amounts as strings, plus a list of RentPayItemVo options. Most amount
 * getters replace a stored value that StringUtils.isBlank flags with "0.00", so readers get a
 * printable amount.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils

class PayBookVo:Serializable {
    constructor()

    var orderid: String? = null
    var deposit: String? = null//押金
        get() {
            // The setter keeps the raw value and only reading substitutes. For example, a stored
            // "1000" comes back unchanged, while a value isBlank flags reads as "0.00".
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
    var charge: String? = null//首月租金
        get() {
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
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
    /**
     * Unlike its neighbours, this has no fallback getter, so a blank or null total is returned
     * exactly as stored.
     */
    var payment: String? = null//支付总金额
    var yifupayment: String? = null
        get() {
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
    var payment_method: List<RentPayItemVo>? = null
}
