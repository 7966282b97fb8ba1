/*
 * Holds a current rental order's details as nullable strings, plus two integer flags.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class RentingVo:Serializable {
    constructor()

    /**
     * Defaults to 0 when never set.
     */
    var is_xuzu: Int = 0
    var orderid: String? = null
    var orderno: String? = null
    var status: String? = null
    var roomid: String? = null
    var roombg: String? = null
    var address: String? = null
    var title: String? = null
    var zujin: String? = null
    var charge: String? = null
    var deposit: String? = null
    var water: String? = null
    var price: String? = null
    var pay_type: String? = null
    var lease_term: String? = null
    /**
     * Starts at -1 rather than 0, so an unassigned value differs from is_xuzu's default.
     */
    var is_apply: Int = -1
}
