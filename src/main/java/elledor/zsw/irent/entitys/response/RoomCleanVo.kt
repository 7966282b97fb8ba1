/*
 * Groups a nullable list of rooms with a nullable list of BaseVo entries. Both start null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class RoomCleanVo:Serializable {
    constructor()
    var romlist: List<RomlistEntity>? = null
    var ercate: List<BaseVo>? = null

    /**
     * Must implement Serializable so that a RoomCleanVo holding room entries can itself be
     * serialized.
     */
    class RomlistEntity :Serializable{
        var roomid: String? = null
        var number: String? = null
        var address: String? = null
    }

}
