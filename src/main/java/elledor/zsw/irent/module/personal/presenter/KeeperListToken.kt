/*
 * Captures ArrayList<KeeperVo> as a type so keeper list JSON can be parsed.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.KeeperVo

internal class KeeperListToken : TypeToken<ArrayList<KeeperVo>>()
