/*
 * Captures ArrayList<AreaVo> as a Gson type token so area lists parse with their element type.
 */
package elledor.zsw.irent.module.main.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.AreaVo

class AreaListType : TypeToken<ArrayList<AreaVo>>() {

}
