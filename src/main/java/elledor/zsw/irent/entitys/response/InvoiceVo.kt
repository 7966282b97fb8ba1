/*
 * Holds an order's invoice fields as nullable strings; even price and is_invoice are kept as text.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class InvoiceVo : Serializable {
    var orderid: String? = null
    var orderno: String? = null
    var faddress: String? = null
    var saddress: String? = null
    var price: String? = null
    var is_invoice: String? = null
    var title: String? = null
}
