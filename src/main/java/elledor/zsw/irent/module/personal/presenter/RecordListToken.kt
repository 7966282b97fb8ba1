/*
 * Captures ArrayList<RecordVo> as a type so account-flow JSON parses into records.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.RecordVo

internal class RecordListToken : TypeToken<ArrayList<RecordVo>>()
