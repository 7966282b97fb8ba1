/*
 * Pairs a score string with a nullable list of ScoreItemVo entries.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class ScoreVo:Serializable {
    constructor()
    var score: String? = null
    var list: List<ScoreItemVo>? = null
}
