/*
 * Binds each WithdrawVo to an item_withdraw row by copying five fields into text views.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.WithdrawVo

/**
 * 提现Adapter
 */
class WithdrawAdapter : BaseQuickAdapter<WithdrawVo, BaseViewHolder>(R.layout.item_withdraw) {

    override fun convert(helper: BaseViewHolder, item: WithdrawVo) {
        // Values are shown as they are, with no labels or formatting, and no child click listeners
        // are registered.
        helper.setText(R.id.iTvMoney, item.amount)
                .setText(R.id.iTvCard, item.bankcardid)
                .setText(R.id.iTvTime, item.updatetime)
                .setText(R.id.iTvAudit, item.optype)
                .setText(R.id.iTvMark, item.memo)
    }

}
