/*
 * Holds an application's progress as nullable strings, including numeric-looking values such as
 * deposit. No getter supplies a default, so callers must handle null.
 */
package elledor.zsw.irent.entitys.response

import java.io.Serializable

class ProgressVo:Serializable{
    constructor()
    /**
     * applyid : 5
     * orderno : 1234567890
     * address : 大学路x号
     * status : 1
     * deposit : 1000
     * execution : 1111
     */

    var applyid: String? = null
    var orderno: String? = null
    var address: String? = null
    var status: String? = null
    var deposit: String? = null
    var execution: String? = null
}
