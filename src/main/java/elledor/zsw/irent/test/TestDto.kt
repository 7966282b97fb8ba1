/*
 * Serializable holder of listing fields for the test screens; every field starts null, zero or
 * false, and TestAdapter reads only title.
 */
package elledor.zsw.irent.test

import java.io.Serializable

class TestDto : Serializable {
    var title: String? = null
    var content: String? = null
    var price: String? = null
    var phone: String? = null
    var info: String? = null
    var date: String? = null
    var count: String? = null
    var image: String? = null
    var list: List<String>? = null
    var type = 0
    var state: String? = null
    var brower: String? = null
    var isSelect = false

    var isFlag = false
}
