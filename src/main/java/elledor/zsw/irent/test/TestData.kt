package elledor.zsw.irent.test

import elledor.zsw.irent.module.main.adapter.SectionAdapter

/**
 * The demo data of the shop screens and of ActivityTest (the shop has no server API): goods,
 * rooms, the banner images, the store home's sections and a good's description (HTML).
 * Each call of getGoods/getRooms makes new items, so a screen's selections start cleared.
 */
object TestData {

    private val goodNames = arrayOf("北欧实木餐桌", "布艺三人沙发", "乳胶床垫", "智能电饭煲", "落地台灯", "收纳衣柜", "静音风扇", "全棉四件套", "厨房置物架", "空气净化器")
    private val goodPrices = arrayOf("899.00", "1299.00", "1599.00", "299.00", "129.90", "459.00", "199.00", "259.00", "89.90", "1099.00")

    val bannerImages: List<String> = listOf(
            "http://www.store.example/images/banner1.jpg",
            "http://www.store.example/images/banner2.jpg",
            "http://www.store.example/images/banner3.jpg")

    /** A good's description, shown in the good's first tab. */
    val httpString: String = "<h3>北欧实木餐桌</h3><p>精选白橡木，环保水性漆，四人位，长 120cm 宽 80cm。</p><p>包邮，七天无理由退货。</p>"

    /**
     * The store home's list: each section is a head (type 1, its name as title) followed by its goods (type 0).
     */
    val sectionData: ArrayList<TestDto>
        get() {
            val list = ArrayList<TestDto>()
            for ((index, name) in arrayOf("新品推荐", "热销商品", "居家好物").withIndex()) {
                val head = TestDto()
                head.type = SectionAdapter.HEAD
                head.title = name
                list.add(head)
                // four goods a section: the 1st to 4th, the 5th to 8th, the 9th to 12th
                list.addAll(getGoods(4 * (index + 1)).takeLast(4))
            }
            return list
        }

    /** count goods, the names and prices repeating after ten. */
    fun getGoods(count: Int): List<TestDto> {
        val list = ArrayList<TestDto>()
        for (i in 0 until count) {
            val good = TestDto()
            val n = i % goodNames.size
            good.title = goodNames[n]
            good.price = goodPrices[n]
            good.content = httpString
            good.count = "1"
            good.image = "http://www.store.example/images/good" + (n + 1) + ".jpg"
            list.add(good)
        }
        return list
    }

    /** count rooms, numbered from 101. */
    fun getRooms(count: Int): List<TestDto> {
        val list = ArrayList<TestDto>()
        for (i in 0 until count) {
            val room = TestDto()
            room.title = "房间 " + (101 + i)
            room.price = (1500 + 100 * (i % 10)).toString()
            room.info = "两室一厅 · " + (60 + i % 30) + "㎡"
            list.add(room)
        }
        return list
    }
}
