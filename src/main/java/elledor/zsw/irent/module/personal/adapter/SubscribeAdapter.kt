/*
 * Binds each booking (RentBookVo) to an item_subscribe row: labelled text, click registration for
 * pay, earnest, delete, cancel and the whole layout, then button visibility and a state icon. Both
 * the buttons and the icon depend only on the status string. Every status branch sets all three
 * buttons, so a recycled row never keeps the previous item's button state.
 */
package elledor.zsw.irent.module.personal.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.RentBookVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

/**
 * 预约Adapter
 */
class SubscribeAdapter : BaseQuickAdapter<RentBookVo, BaseViewHolder>(R.layout.item_subscribe) {

    override fun convert(helper: BaseViewHolder, item: RentBookVo) {
        helper.setText(R.id.iTvCode, "订单号：${item.orderno}")
                .setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvState, Constant.getBookStatus(item.status))
                .setText(R.id.iTvEarnest, "租金定金（元）：${item.payment}")
                .setText(R.id.iTvDate, "入住时间（日）：${item.checktime}")
                .setText(R.id.iTvMoney, "实际付款（元）：${item.price}")
                .addOnClickListener(R.id.iTvPay)
                .addOnClickListener(R.id.iTvPayEarnest)
                .addOnClickListener(R.id.iTvDelete)
                .addOnClickListener(R.id.iTvCancel)
                .addOnClickListener(R.id.layout)

        // Status "0" offers cancel and pay-earnest; "1" offers pay only; any other value, e.g.
        // "2", hides all three. The delete button's visibility is not changed here.
        if ("0" == item.status) {
            helper.getView<TextView>(R.id.iTvPay).visibility = View.GONE
            helper.getView<TextView>(R.id.iTvCancel).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.iTvPayEarnest).visibility = View.VISIBLE
        } else if ("1" == item.status) {
            helper.getView<TextView>(R.id.iTvPay).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.iTvCancel).visibility = View.GONE
            helper.getView<TextView>(R.id.iTvPayEarnest).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.iTvPay).visibility = View.GONE
            helper.getView<TextView>(R.id.iTvCancel).visibility = View.GONE
            helper.getView<TextView>(R.id.iTvPayEarnest).visibility = View.GONE
        }

        val iTvState = helper.getView<TextView>(R.id.iTvState)
        // Status "1" or "2" gets the yes icon, and everything else, including "0", gets the no
        // icon. So a "2" row shows the yes icon but no buttons.
        if (item.status == "1" || item.status =="2") {
            iTvState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i_yes, 0, 0, 0)
        } else {
            iTvState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i_no, 0, 0, 0)
        }

        // The room image is loaded center-cropped through Constant.getPic, as in RentAdapter.
        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), Constant.getPic(item.roombg))
    }

}
