/*
 * Carries a room's deposit, first charge, card fees and payment options, keyed by roomid. Each fee
 * getter turns a stored value that StringUtils.isBlank flags into "0.00".
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils

class RentPayInitVo:Serializable {
    constructor()

    var roomid: String? = null
    var deposit: String? = null//押金
        get() {
            // The stored field is never rewritten. For example, "1000" comes back unchanged, while
            // a flagged value returns "0.00".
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
    /**
     * Non-null and starts empty, unlike PayBookVo.payment. It has no "0.00" fallback, so an unset
     * total reads as "".
     */
    var payment: String = ""//支付总金额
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
