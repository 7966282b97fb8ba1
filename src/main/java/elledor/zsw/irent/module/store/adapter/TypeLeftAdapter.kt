/*
 * Binds TestDto items into the item_type_left row. The title's background marks whether the item
 * is selected.
 */
package elledor.zsw.irent.module.store.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.test.TestDto

class TypeLeftAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_type_left) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindItem(helper, item as TestDto)
    }

    protected fun bindItem(helper: BaseViewHolder, item: TestDto) {
        helper.setText(R.id.iTvTitle, item.title)
        // Both branches set a background, so recycled rows always show the current isSelect state.
        if (item.isSelect) {
            helper.setBackgroundRes(R.id.iTvTitle, R.color.window_background)
        } else {
            helper.setBackgroundRes(R.id.iTvTitle, R.drawable.bg_white_s)
        }

    }

}
