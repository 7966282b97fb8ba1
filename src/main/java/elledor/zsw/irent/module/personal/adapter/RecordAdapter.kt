/*
 * Lists payment records. Each RecordVo fills a line joining pay_memo with out_trade_no, a labelled
 * pay_type and total_fee as given, and no child views are registered for clicks.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.RecordVo

class RecordAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_record) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindRecord(holder, item as RecordVo)
    }

    protected fun bindRecord(helper: BaseViewHolder, item: RecordVo) {
        // pay_memo "X" and out_trade_no "1" give "X（订单编号：1）".
        helper.setText(R.id.iTvId, item.pay_memo + "（订单编号：" + item.out_trade_no + "）")
                .setText(R.id.iTvPayWay, "支付方式：" + item.pay_type)
                .setText(R.id.iTvMoney, item.total_fee)
    }
}
