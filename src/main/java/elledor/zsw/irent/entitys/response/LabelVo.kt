/*
 * Wraps a single label name; MainHouseVo keeps a list of these.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class LabelVo : Serializable {
    var name: String? = null
}
