/*
 * Renders one detail row per ScoreItemVo into item_myscore_detail in the same shape as the card
 * detail list, except that the leading text comes from source instead of memo.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.ScoreItemVo

class MyScoreDetailAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_myscore_detail) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindScoreDetail(holder, item as ScoreItemVo)
    }

    protected fun bindScoreDetail(helper: BaseViewHolder, item: ScoreItemVo) {
        // source "X" and orderno "123" give "X（订单编号：123）".
        helper.setText(R.id.iTvId, item.source + "（订单编号：" + item.orderno + "）")
                .setText(R.id.iTvDate, item.createtime)
                .setText(R.id.iTvOperator, "操作员：" + item.operator)
                .setText(R.id.iTvMoney, item.amount)
    }
}
