/*
 * Identifies a lock entry by roomid, number and title, all nullable strings.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class LockVo : Serializable {
    var roomid: String? = null
    var number: String? = null
    var title: String? = null
}
