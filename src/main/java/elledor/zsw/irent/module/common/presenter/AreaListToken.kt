/*
 * Gson TypeToken subclass capturing ArrayList<AreaVo>, so JsonUtil.getObject can deserialize the
 * generic list.
 */
package elledor.zsw.irent.module.common.presenter

import com.google.gson.reflect.TypeToken

import elledor.zsw.irent.entitys.response.AreaVo

internal class AreaListToken : TypeToken<ArrayList<AreaVo>>()
