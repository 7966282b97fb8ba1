/*
 * Binds each ItemDto to an item_service row, showing its name and an icon.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.common.ItemDto

/**
 * 配套服务Adapter
 */
class ServiceAdapter : BaseQuickAdapter<ItemDto, BaseViewHolder>(R.layout.item_service) {

    override fun convert(helper: BaseViewHolder, item: ItemDto) {
        // item.id is used directly as a drawable resource id, so it must name an app resource.
        helper.setText(R.id.iTvTitle, item.name).setImageResource(R.id.iImage, item.id)
    }

}
