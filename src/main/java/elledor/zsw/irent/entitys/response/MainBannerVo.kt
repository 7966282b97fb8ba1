/*
 * Describes one carousel entry held by MainVo: an image, target url, cityid, type and sort, all
 * kept as nullable strings, even sort and the timestamps.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class MainBannerVo : Serializable {
    var id: String? = null
    var car_img: String? = null
    var cityid: String? = null
    var type: String? = null
    var sort: String? = null
    var url: String? = null
    var remark: String? = null
    var status: String? = null
    var createtime: String? = null
    var updatetime: String? = null
}
