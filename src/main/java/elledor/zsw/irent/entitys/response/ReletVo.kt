/*
 * Holds a rental order's room, price and lease details as nullable strings. Unlike the fee classes
 * here, no getter falls back to "0.00", so amounts such as deposit may be null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class ReletVo:Serializable {
    constructor()

    var orderid: String? = null
    var orderno: String? = null
    var roombg: String? = null
    var address: String? = null
    var zujin: String? = null
    var charge: String? = null
    var deposit: String? = null
    var water: String? = null
    var title: String? = null
    var price: String? = null
    var pay_type: String? = null
    var lease_term: String? = null
    var start_time: String? = null
    var end_time: String? = null
}
