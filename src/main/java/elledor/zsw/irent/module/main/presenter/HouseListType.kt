/*
 * Captures ArrayList<HouseVo> as a Gson type token so house lists parse with their element type.
 */
package elledor.zsw.irent.module.main.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.HouseVo

class HouseListType : TypeToken<ArrayList<HouseVo>>() {

}
