package elledor.zsw.irent.module.common.presenter

import com.google.gson.reflect.TypeToken

import elledor.zsw.irent.entitys.response.AreaVo

/**
 * This is the same captured type as the other token, used for the initial list parse.
 */
internal class AreaListTokenSecond : TypeToken<ArrayList<AreaVo>>()
