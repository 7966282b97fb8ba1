/*
 * Serializable card record: cardnumber, balance and a nullable list of VipItemVo entries.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class VipVo : Serializable{
    var cardnumber: String? = null
    var balance: String? = null
    var list: List<VipItemVo>? = null

}
