/*
 * Describes one score change entry. Every field is a nullable string, including amount and
 * createtime.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class ScoreItemVo:Serializable {
    constructor()

    var orderno: String? = null
    var source: String? = null
    var amount: String? = null
    var operator: String? = null
    var createtime: String? = null
}
