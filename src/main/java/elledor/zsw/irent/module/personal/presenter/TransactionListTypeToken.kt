/*
 * Carries ArrayList<VipItemVo> as a full generic type for Gson parsing.
 */
package elledor.zsw.irent.module.personal.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.irent.entitys.response.VipItemVo

class TransactionListTypeToken : TypeToken<ArrayList<VipItemVo>>()
