package elledor.zsw.irent.entitys.response

import java.io.Serializable

/**
 * A reservation house of the home page.
 */
class MainReservationVo : Serializable {
    var id: String? = null
}
