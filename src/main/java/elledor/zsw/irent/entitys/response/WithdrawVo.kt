/*
 * Serializable withdraw record with amount, memo, updatetime, optype and bankcardid as nullable
 * strings.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class WithdrawVo : Serializable {
    var amount: String? = null
    var memo: String? = null
    var updatetime: String? = null
    var optype: String? = null
    var bankcardid: String? = null
}
