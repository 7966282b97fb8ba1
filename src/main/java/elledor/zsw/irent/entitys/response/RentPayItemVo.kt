/*
 * Describes one selectable payment option. price and water fall back to "0.00" when blank, and
 * selected starts false.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils

class RentPayItemVo:Serializable {
    constructor()

    var id: String? = null
    var name: String? = null
    var lease_term: String? = null
    var price: String? = null
        get() {
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
    var water: String? = null
        get() {
            if (StringUtils.isBlank(field)) {
                return "0.00"
            }
            return field
        }
    var paymentid: String? = null
    /**
     * A mutable flag that defaults to false. Nothing in this class keeps only one item of a list
     * selected.
     */
    var selected: Boolean = false
}
