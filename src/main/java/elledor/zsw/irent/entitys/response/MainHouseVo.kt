/*
 * Describes a house listing held by MainVo, with its labels kept as a list of LabelVo.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable
import elledor.zsw.baselibrary.util.string.StringUtils

class MainHouseVo : Serializable {
    var id: String? = null
    var title: String? = null
    var browse: String? = null
    var houseid: String? = null
    var price: String? = null
    var roombg: String? = null
    var typeid: String? = null
    var cityid: String? = null
    var areaid: String? = null
    var labelid: String? = null
    /**
     * typename and area read back as an empty string whenever StringUtils.isBlank judges the
     * stored value blank; other values pass through unchanged.
     */
    var typename: String? = null
        get() = if (StringUtils.isBlank(field)) "" else field
    var area: String? = null
        get() = if (StringUtils.isBlank(field)) "" else field
    /**
     * LabelVo is Serializable too, since Java serialization of this object also writes the label
     * elements.
     */
    var label: List<LabelVo>? = null
}
