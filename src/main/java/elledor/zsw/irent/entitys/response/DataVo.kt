/*
 * Groups DataHouseTypeVo entries with AreaVo entries; both lists are null until assigned.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class DataVo : Serializable {
    var houseType: List<DataHouseTypeVo>? = null
    var areas: List<AreaVo>? = null
}
