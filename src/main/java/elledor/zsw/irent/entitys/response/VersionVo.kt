/*
 * Serializable version record whose fields are all nullable strings, mirroring the server's
 * snake_case keys.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils

class VersionVo : Serializable {
    var id: String? = null
    /**
     * The getter returns "0" whenever StringUtils.isBlank reports the stored value blank, so a
     * missing code reads as zero.
     */
    var version_code: String? = null
        get() = if (StringUtils.isBlank(field)) "0" else field
    var version_name: String? = null
    var updatetime: String? = null
    var apk_url: String? = null
    var description: String? = null
    var is_force: String? = null
    var createip: String? = null
    var createtime: String? = null
    var updateip: String? = null
    var sort: String? = null
    var status: String? = null
}
