/*
 * Serializable, mutable holder of address fields, all stored as strings.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class AddressVo : Serializable {
    var address: String? = null
    var id: String? = null
    var is_default: String? = null
    var mobile: String? = null
    var name: String? = null
    var postcode: String? = null
    /**
     * Region fields start as empty strings, not null, unlike the fields above.
     */
    var province: String = ""
    var city: String = ""
    var area: String = ""
}
