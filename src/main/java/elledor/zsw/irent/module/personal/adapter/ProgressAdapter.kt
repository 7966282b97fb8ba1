/*
 * Shows one item_progress row per ProgressVo with order number, address, labelled deposit,
 * expected execution time and status. Only the delete button is registered for child-click
 * callbacks.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.ProgressVo

class ProgressAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_progress) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindProgress(holder, item as ProgressVo)
    }

    protected fun bindProgress(helper: BaseViewHolder, item: ProgressVo) {
        helper.setText(R.id.iTvCode, item.orderno)
                .setText(R.id.iTvAddress, item.address)
                .setText(R.id.iTvPrice, "押金（元）：" + item.deposit)
                .setText(R.id.iTvDate, "期望执行时间：" + item.execution)
                .setText(R.id.iTvState, item.status)
                .addOnClickListener(R.id.iTvDelete)
    }
}
