/*
 * Describes one payment record using only nullable string fields, with no defaults or checks.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class RecordVo:Serializable {
    constructor()
    var payid: String? = null
    var pay_type: String? = null
    var total_fee: String? = null
    var out_trade_no: String? = null
    var pay_memo: String? = null
}
