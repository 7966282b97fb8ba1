/*
 * Serializable record of four nullable strings; updatetime is text, not a date type.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class ComplainVo : Serializable {
    var complid: String? = null
    var content: String? = null
    var status: String? = null
    var updatetime: String? = null
}
