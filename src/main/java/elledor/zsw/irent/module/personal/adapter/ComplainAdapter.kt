/*
 * Shows each ComplainVo as one item_complain row, with content, update time and status as plain
 * text, and registers no child views for clicks.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.ComplainVo

class ComplainAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_complain) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // The cast is unchecked, so the data list must hold only ComplainVo items.
        bindComplain(holder, item as ComplainVo)
    }

    protected fun bindComplain(helper: BaseViewHolder, item: ComplainVo) {
        helper.setText(R.id.iTvContent, item.content)
                .setText(R.id.iTvDate, item.updatetime)
                .setText(R.id.iTvState, item.status)
    }
}
