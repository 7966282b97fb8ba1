package elledor.zsw.irent.entitys.response

import java.io.Serializable

/**
 * The map search result: a page of houses and the compounds to mark on the map.
 */
class MapVo : Serializable {
    var list: List<MapItemVo> = ArrayList()
    var map: List<MapEntity> = ArrayList()

    /**
     * A compound on the map, with its Baidu coordinates.
     */
    class MapEntity : Serializable {
        var baidu_lat: Double = 0.0
        var baidu_lng: Double = 0.0
        var name: String? = null
        var villageid: String? = null
    }
}
