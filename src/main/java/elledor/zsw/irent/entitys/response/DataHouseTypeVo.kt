/*
 * Serializable entry of three nullable strings; sort is text, not a number.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class DataHouseTypeVo : Serializable {
    var id: String? = null
    var name: String? = null
    var sort: String? = null
}
