/*
 * Captures the generic type ArrayList<BaseVo> so district list JSON can be parsed.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.BaseVo

internal class BaseVoListToken : TypeToken<ArrayList<BaseVo>>()
