/*
 * Serializable record of one VipVo list entry: orderno, amount, createtime, operator and memo.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class VipItemVo : Serializable {
    var orderno: String? = null
    var amount: String? = null
    var createtime: String? = null
    var operator: String? = null
    var memo: String? = null
}
