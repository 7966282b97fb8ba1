/*
 * Binds TestDto items into the item_type_right row, with a title text and a center-cropped image.
 */
package elledor.zsw.irent.module.store.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.test.TestDto
import elledor.zsw.irent.util.image.ImageUtil

class TypeRightAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_type_right) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Every item must be a TestDto, or this cast throws.
        bindItem(helper, item as TestDto)
    }

    protected fun bindItem(helper: BaseViewHolder, item: TestDto) {
        helper.setText(R.id.iTvTitle, item.title)
        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), item.image)

    }

}
