/*
 * Serializable list item tagged by a fixed itemType, which the companion's TEXT and LAYOUT
 * constants name.
 */
package elledor.zsw.irent.test

import java.io.Serializable

class TestItemDto(val itemType: Int) : Serializable {
    var title: String? = null
    var id = 0
    var sortLetters: String? = null

    companion object {
        /**
         * 文本类型
         */
        val TEXT = 1
        val LAYOUT = 2

    }

}
