/*
 * Summarises one news item for MainVo: id, image, title and summary.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class MainNewsVo : Serializable {
    var id: String? = null
    var new_img: String? = null
    var title: String? = null
    var summary: String? = null
}
