/*
 * Holds one news list item; updatetime is text here, while NewsDetailVo stores it as a Long.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class NewsVo : Serializable {
    var id: String? = null
    var cate: String? = null
    var title: String? = null
    var summary: String? = null
    var new_img: String? = null
    var updatetime: String? = null
    var browse: String? = null
}
