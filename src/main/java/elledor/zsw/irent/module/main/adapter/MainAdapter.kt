/*
 * Binds each row of the home list by its item type: a title for section heads, a shared house
 * layout for DISCOUNTS and HOT, an image-and-text layout for LIVE and a fixed layout for MORE. The
 * two house types read from different objects of the item but end in the same bindHouse call.
 */
package elledor.zsw.irent.module.main.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.test.TestMultipleDto
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

/**
 * The home list: section titles, houses, reservation houses, news and the "more" trailers, one
 * row layout per item type of TestMultipleDto.
 */
class MainAdapter(data: ArrayList<TestMultipleDto>) :
        BaseMultiItemQuickAdapter<TestMultipleDto, BaseViewHolder>(data) {

    init {
        addItemType(TestMultipleDto.HEAD, R.layout.item_main_head)
        addItemType(TestMultipleDto.DISCOUNTS, R.layout.item_main_house)
        addItemType(TestMultipleDto.HOT, R.layout.item_main_house)
        addItemType(TestMultipleDto.LIVE, R.layout.item_main_news)
        // MORE has no branch in convert, so its row shows the layout unchanged.
        addItemType(TestMultipleDto.MORE, R.layout.item_main_more)
    }

    override fun convert(helper: BaseViewHolder, item: TestMultipleDto) {
        when (item.itemType) {
            TestMultipleDto.HEAD -> helper.setText(R.id.iTvTitle, item.title)
            TestMultipleDto.DISCOUNTS -> {
                val house = item.house
                val area = "${house.area} ${house.typename}"
                bindHouse(helper, house.title, area, house.price, house.roombg)
            }
            TestMultipleDto.HOT -> {
                val reservation = item.reservation
                // Missing parts become empty strings here, so a null area or type name leaves only
                // spaces for bindHouse to trim.
                val area = "${reservation.area ?: ""} ${reservation.typename ?: ""}"
                bindHouse(helper, reservation.title, area, reservation.price, reservation.roombg)
            }
            TestMultipleDto.LIVE -> {
                val news = item.news
                helper.setText(R.id.iTvTitle, news.title)
                        .setText(R.id.iTvSummary, news.summary)
                val image = helper.getView<ImageView>(R.id.iImage)
                // The image path goes through Constant.getPic before loading, cropped to fill the
                // view.
                ImageUtil.loadImgCenterCrop(image, Constant.getPic(news.new_img))
            }
        }
    }

    private fun bindHouse(helper: BaseViewHolder, title: String?, area: String, price: String?,
                          roombg: String?) {
        // The area text is trimmed, so "80 " from a missing type name shows as "80". A price of
        // 1500 reads ￥1500/月.
        helper.setText(R.id.iTvTitle, title)
                .setText(R.id.iTvArea, area.trim())
                .setText(R.id.iTvPrice, "￥$price/月")
        val image = helper.getView<ImageView>(R.id.iImage)
        ImageUtil.loadImgCenterCrop(image, Constant.getPic(roombg))
    }
}
