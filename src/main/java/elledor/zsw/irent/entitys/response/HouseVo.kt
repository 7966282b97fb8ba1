/*
 * Carries a serializable house summary whose text fields are nullable with no fallbacks, unlike
 * HouseDetailVo; only isIs_collect and video are non-null, defaulting to false and 0.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class HouseVo : Serializable {
    var id: String? = null
    var houseid: String? = null
    var acreage: String? = null
    var address: String? = null
    var browse: String? = null
    var floor: String? = null
    var label: List<LabelVo>? = null
    var housetype: String? = null
    var number: String? = null
    var price: String? = null
    var sumfloor: String? = null
    var roombg: String? = null
    var title: String? = null
    var isIs_collect: Boolean =false
    var video:Int = 0


}
