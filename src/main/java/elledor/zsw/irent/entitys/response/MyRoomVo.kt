/*
 * Holds a user's truename with lists of area names and rooms, each room giving roomid, number and
 * address.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class MyRoomVo : Serializable {
    var truename: String? = null
    var area: List<AreaEntity>? = null
    var roomlist: List<RoomlistEntity>? = null

    /**
     * The nested types are Serializable too, since Java serialization of MyRoomVo fails on any
     * reachable element that is not.
     */
    class AreaEntity : Serializable {
        var name: String? = null
    }

    class RoomlistEntity : Serializable {
        var roomid: String? = null
        var number: String? = null
        var address: String? = null
    }
}
