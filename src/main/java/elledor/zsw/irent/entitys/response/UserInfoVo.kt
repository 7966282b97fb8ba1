/*
 * Serializable holder of status, username, headimgurl, balance and score as nullable strings.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class UserInfoVo : Serializable {
    var status: String? = null
    var username: String? = null
    var headimgurl: String? = null
    var balance: String? = null
    var score: String? = null
}
