/*
 * Binds each NewsVo to an item_social row. The row gets four text fields, a read button registered
 * as a child click, and a cover image with rounded corners loaded from the item's image field.
 */
package elledor.zsw.irent.module.services.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.widget.image.DynamicHeightImageView
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.NewsVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class SocialLifeAdapter : BaseQuickAdapter<NewsVo, BaseViewHolder>(R.layout.item_social) {
    override fun convert(helper: BaseViewHolder?, item: NewsVo?) {
        bindNewsItem(helper!!, item!!)
    }

    protected fun bindNewsItem(helper: BaseViewHolder, item: NewsVo) {
        helper.setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvDate, item.updatetime)
                .setText(R.id.iTvCount, item.browse)
                .setText(R.id.iTvInfo, item.summary)
                .addOnClickListener(R.id.iTvRead)
        // Every row gets the same 0.5 height ratio, set before the image load call.
        val iImage = helper.getView<DynamicHeightImageView>(R.id.iImage)
        iImage.heightRatio = 0.5
        // new_img passes through Constant.getPic first, so the loader receives that result rather
        // than the raw field.
        ImageUtil.loadImageCorners(iImage, Constant.getPic(item.new_img))
    }
}
