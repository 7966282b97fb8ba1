/*
 * Holds a user's profile fields as nullable strings. Only province and city have custom getters,
 * and they turn a blank value into an empty string rather than "0.00".
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

import elledor.zsw.baselibrary.util.string.StringUtils

class UserDetailVo:Serializable{
    constructor()

    var userid: String? = null
    var username: String? = null
    var truename: String? = null
    var sex: String? = null
    var work: String? = null
    var tel: String? = null
    var province: String? = null
        get() {
            // For example, a stored value that isBlank flags reads back as "". Any other value,
            // such as a city name, is returned as stored.
            if (StringUtils.isBlank(field)) {
                return ""
            }
            return field
        }
    var city: String? = null
        get() {
            if (StringUtils.isBlank(field)) {
                return ""
            }
            return field
        }
    var savor: String? = null
    var now_address: String? = null
    var credentials_type: String? = null
    var credentials_no: String? = null
    var cre_address: String? = null
    var facade: String? = null
    var backlit: String? = null
    var oneself: String? = null
}
