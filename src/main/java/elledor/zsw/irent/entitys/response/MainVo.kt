/*
 * Groups four lists, namely carousel banners, houses, reservations and news, and any of them may
 * be null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class MainVo : Serializable {
    var carousel: List<MainBannerVo>? = null
    var house: List<MainHouseVo>? = null
    var reservation: List<MainReservationVo>? = null
    var news: List<MainNewsVo>? = null
}
