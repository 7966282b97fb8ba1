/*
 * Serializable holder of id, name and value strings; each custom setter only stores its argument,
 * exactly as a default setter would.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class WebVo :Serializable{
    var id: String? = null
        set(id) {
            field = id
        }
    var name: String? = null
        set(name) {
            field = name
        }
    var value: String? = null
        set(value) {
            field = value
        }
}
