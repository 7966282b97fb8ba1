/*
 * Captures ArrayList<WithdrawVo> as a type so withdrawal record JSON can be parsed.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.WithdrawVo

internal class WithdrawListToken : TypeToken<ArrayList<WithdrawVo>>()
