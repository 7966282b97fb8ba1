/*
 * Serializable holder of card fields; every field is nullable and starts null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class BankCardVo : Serializable {
    var id: String? = null
    var cardno: String? = null
    var name: String? = null
    var t: String? = null
    var logo: String? = null
}
