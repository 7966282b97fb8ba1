/*
 * Holds a full news article, adding content, status, recommend and ip fields to what NewsVo
 * carries.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class NewsDetailVo : Serializable {
    var id: String? = null
    var cate: String? = null
    var title: String? = null
    var summary: String? = null
    var content: String? = null
    var new_img: String? = null
    var browse: String? = null
    var status: String? = null
    var recommend: String? = null
    /**
     * Unlike the String fields, both timestamps are non-null Long values that start at 0 rather
     * than null.
     */
    var createtime: Long = 0
    var updatetime: Long = 0
    var createip: String? = null
    var updateip: String? = null
    var sort: String? = null
}
