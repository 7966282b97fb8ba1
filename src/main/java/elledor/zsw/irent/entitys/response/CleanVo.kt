/*
 * Serializable pair: a non-null id that starts empty, and a nullable name.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class CleanVo : Serializable {
    var id: String = ""
    var name: String? = null
}
