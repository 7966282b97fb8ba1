/*
 * Describes one viewing record by seeid, seeno and room, with keeper contact fields that fall back
 * to a placeholder.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable
import elledor.zsw.baselibrary.util.string.StringUtils

class LookVo : Serializable {
    var seeid: String? = null
    var seeno: String? = null
    var roomid: String? = null
    var appointment: String? = null
    var status: String? = null
    var title: String? = null
    var roombg: String? = null

    /**
     * Reads return a fixed placeholder text when StringUtils.isBlank judges the stored value
     * blank, and writes store the value unchanged; keepermobile works the same way.
     */
    var keepername: String? = null
        get() = if (StringUtils.isBlank(field)) "暂无" else field

    var keepermobile: String? = null
        get() = if (StringUtils.isBlank(field)) "暂无" else field

}
