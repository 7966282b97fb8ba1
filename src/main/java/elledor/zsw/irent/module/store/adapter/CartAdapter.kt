/*
 * Binds TestDto items into the item_cart row: title, center-cropped image and a selected or
 * unselected mark driven by isFlag.
 */
package elledor.zsw.irent.module.store.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.test.TestDto
import elledor.zsw.irent.util.image.ImageUtil

class CartAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_cart) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindItem(helper, item as TestDto)
    }

    protected fun bindItem(helper: BaseViewHolder, item: TestDto) {
        helper.setText(R.id.iTvTitle, item.title)
        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), item.image)
        // Both branches set the icon, so a recycled row never keeps the previous item's mark.
        if (item.isFlag) {
            helper.setImageResource(R.id.iIvSelect, R.mipmap.i_select)
        } else {
            helper.setImageResource(R.id.iIvSelect, R.mipmap.i_unselect)
        }

    }

}
