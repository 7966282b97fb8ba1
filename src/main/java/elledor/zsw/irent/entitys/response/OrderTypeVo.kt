/*
 * Pairs a nullable key and value; the sole constructor takes both, so there is no no-argument
 * form.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class OrderTypeVo:Serializable {
    var key: String? = null
    var value: String? = null

    constructor(key: String?, value: String?) {
        this.key = key
        this.value = value
    }
}
