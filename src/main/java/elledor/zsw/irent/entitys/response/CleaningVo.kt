package elledor.zsw.irent.entitys.response

import java.io.Serializable

/**
 * One repair or cleaning request in the progress lists: the room's address and number, the
 * region of the flat, the problem, the day of the visit and the state.
 */
class CleaningVo : Serializable {
    var repairid: String? = null
    var address: String? = null
    var region: String? = null
    var num: String? = null
    var qucaneme: String? = null
    var appointment: String? = null
    var status: String? = null
}
