package elledor.zsw.irent.entitys.response

import java.io.Serializable

/**
 * A reservation house of the home page.
 */
class MainReservationVo : Serializable {
    var id: String? = null
    var title: String? = null
    var price: String? = null
    var roombg: String? = null
    var area: String? = null
    var typename: String? = null
}
