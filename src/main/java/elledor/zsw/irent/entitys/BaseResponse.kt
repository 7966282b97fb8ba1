/*
 * Holds a serializable response: a numeric code, a message returned as empty whenever
 * StringUtils.isBlank flags it, an untyped payload, the request and a timestamp.
 */
package elledor.zsw.irent.entitys

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.irent.net.ApiRequest

/**
 * @package elledor.zsw.irent.entitys
 * @fileName :BaseResponse
 */

class BaseResponse : Serializable {
    var code: Int = 0
    var message: String = ""
        get() = if (StringUtils.isBlank(field)) "" else field
    var data: Any? = null
    var httpDto: ApiRequest? = null
    var timestamp: String? = null
}
