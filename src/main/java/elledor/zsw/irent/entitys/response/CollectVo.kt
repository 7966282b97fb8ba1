/*
 * Serializable holder of nine nullable string fields, all starting null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class CollectVo : Serializable {
    var collectid: String? = null
    var room_product_id: String? = null
    var direction: String? = null
    /**
     * Price, number and acreage are strings here, not numeric types.
     */
    var price: String? = null
    var title: String? = null
    var number: String? = null
    var acreage: String? = null
    var roombg: String? = null
    var status: String? = null
}
