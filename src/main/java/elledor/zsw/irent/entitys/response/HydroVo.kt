/*
 * Holds a flat, serializable set of nullable String fields with no defaults or derived values, so
 * every value, numeric-looking ones included, reaches callers as raw text or null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class HydroVo : Serializable {

    var hydrid: String? = null
    var houseid: String? = null
    var roomid: String? = null
    var table_number: String? = null
    var bill_time: String? = null
    var number: String? = null
    var unit_price: String? = null
    var price: String? = null
    var type: String? = null
    var last_month_no: String? = null
    var month_no: String? = null
    var quota: String? = null
    var information: String? = null
    var amount: String? = null
    var payment: String? = null
    var status: String? = null

}
