/*
 * Lists orders for which an invoice can be requested. Each InvoiceVo fills the order number, the
 * amount, the delivery address and a second line chosen by addressType. is_invoice decides whether
 * the row offers the action button or the delete button.
 */
package elledor.zsw.irent.module.personal.adapter

import android.view.View
import android.widget.TextView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.InvoiceVo

class InvoiceApplyAdapter
/**
 * 申请发票列表适配器
 */
(private val addressType: Int// 0显示房屋地址，否则显示商品名称
 = 0) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_invoice_apply) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindInvoiceApply(holder, item as InvoiceVo)
    }

    protected fun bindInvoiceApply(helper: BaseViewHolder, item: InvoiceVo) {
        helper.setText(R.id.iTvCode, "订单编号：" + item.orderno)
                .setText(R.id.iTvPrice, "订单金额（元）：" + item.price)
                .setText(R.id.iTvAddress2, "收货地址：" + item.saddress)
                .addOnClickListener(R.id.iTvAction)
                .addOnClickListener(R.id.iTvDelete)
        // The same iTvAddress view serves both cases, and its label prefix changes with it, so
        // addressType 1 with title "X" shows "商品名称：X".
        if (addressType == 0) {
            helper.setText(R.id.iTvAddress, "房屋地址：" + item.faddress)
        } else {
            helper.setText(R.id.iTvAddress, "商品名称：" + item.title)
        }
        // Exactly one of the two buttons is visible. Only the string "0" shows iTvAction; any
        // other value, null included, shows iTvDelete. Both views are set every time so that
        // recycled rows do not keep another order's state.
        if (item.is_invoice == "0") {
            helper.getView<TextView>(R.id.iTvAction).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.iTvDelete).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.iTvAction).visibility = View.GONE
            helper.getView<TextView>(R.id.iTvDelete).visibility = View.VISIBLE
        }
    }
}
