/*
 * Holds the login result, the user identity fields plus access_token, each as a nullable string.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class LoginVo : Serializable {
    var mobile: String? = null
    var username: String? = null
    var userid:String?=null
    var headimgurl: String? = null
    var access_token: String? = null
}
