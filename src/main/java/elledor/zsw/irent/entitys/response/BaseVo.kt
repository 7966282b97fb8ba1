/*
 * Serializable holder of four non-null strings, each starting empty.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class BaseVo : Serializable {
    var imgurl: String = ""
    var name: String = ""
    var pic: String = ""
    var id: String = ""
}
