/*
 * Carries a keeper's address, name, pic and mobile as nullable, serializable strings.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class KeeperVo : Serializable {
    var address: String? = null
    var name: String? = null
    var pic: String? = null
    var mobile: String? = null
}
