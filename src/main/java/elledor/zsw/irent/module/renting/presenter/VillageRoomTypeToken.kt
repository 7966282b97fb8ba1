package elledor.zsw.irent.module.renting.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.MapItemVo

/**
 * Captures ArrayList<MapItemVo> so Gson can read the list's element type at runtime.
 */
internal class VillageRoomTypeToken : TypeToken<ArrayList<MapItemVo>>()
