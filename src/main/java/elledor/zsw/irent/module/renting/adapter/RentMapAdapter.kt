/*
 * Fills each row of the nearby listings from a MapItemVo. The row shows the title, a monthly price
 * string and the address, plus a cover image loaded from roombg.
 */
package elledor.zsw.irent.module.renting.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.widget.image.DynamicHeightImageView
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.MapItemVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

/**
 * RentMapAdapter周边列表Adapter
 */
class RentMapAdapter : BaseQuickAdapter<MapItemVo, BaseViewHolder>(R.layout.item_rent_map) {

    override fun convert(holder: BaseViewHolder?, item: MapItemVo?) {
        bindMapItem(holder!!, item!!)
    }

    // 绑定周边房源数据
    protected fun bindMapItem(helper: BaseViewHolder, item: MapItemVo) {
        helper.setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvPrice, "￥${item.price}/月")
                .setText(R.id.iTvAddress, item.address)
        val image = helper.getView<DynamicHeightImageView>(R.id.iImage)
        image.setHeightRatio(0.6)
        // The ratio is set on the view before the picture load starts, and it is set again on
        // every bind.
        ImageUtil.loadImgCenterCrop(image, Constant.getPic(item.roombg))
    }
}
