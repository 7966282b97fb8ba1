/*
 * Captures ArrayList<DataHouseTypeVo> as a Gson type token so house-type lists parse with their
 * element type.
 */
package elledor.zsw.irent.module.main.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.DataHouseTypeVo

class HouseTypeListType : TypeToken<ArrayList<DataHouseTypeVo>>() {

}
