package elledor.zsw.irent.entitys.response

import java.io.Serializable

/**
 * A house of the map search list and of a compound's house list.
 */
class MapItemVo : Serializable {
    var id: String? = null
    var title: String? = null
    var price: String? = null
    var address: String? = null
    var roombg: String? = null
}
