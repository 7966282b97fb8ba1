/*
 * Binds each KeeperVo to an item_steward row: name, mobile and address go in as plain text,
 * followed by a rounded photo.
 */
package elledor.zsw.irent.module.personal.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.KeeperVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

/**
 * 管家Adapter
 */
class StewardAdapter : BaseQuickAdapter<KeeperVo, BaseViewHolder>(R.layout.item_steward) {

    override fun convert(helper: BaseViewHolder, item: KeeperVo) {
        helper.setText(R.id.iTvName, item.name)
                .setText(R.id.iTvPhone, item.mobile)
                .setText(R.id.iTvAddress, item.address)

        // The pic value goes through Constant.getPic before ImageUtil loads it with rounded
        // corners, the same way the other adapters build their image sources.
        ImageUtil.loadImageRound(helper.getView<ImageView>(R.id.iImage), Constant.getPic(item.pic))
    }

}
