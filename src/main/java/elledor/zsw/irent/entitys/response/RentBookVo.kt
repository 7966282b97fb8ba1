package elledor.zsw.irent.entitys.response

import java.io.Serializable

/**
 * A reservation of mine: status "0" unpaid, "1" deposit paid (the rent is due), "2" done,
 * "3" and "4" cancelled.
 */
class RentBookVo : Serializable {
    var roomid: String? = null
    var orderid: String? = null
    var orderno: String? = null
    var title: String? = null
    var status: String? = null
    var payment: String? = null
    var checktime: String? = null
    var price: String? = null
    var roombg: String? = null
}
