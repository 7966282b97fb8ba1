/*
 * Binds one rental order (RentingVo) to an item_rent row: labelled text fields, click registration
 * for four child views, then visibility of the delete, action and deal buttons from status,
 * is_apply and is_xuzu. Visibility is set in stages where later checks override earlier ones, so
 * their order matters.
 */
package elledor.zsw.irent.module.personal.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.RentingVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

/**
 * 租房Adapter
 */
class RentAdapter : BaseQuickAdapter<RentingVo, BaseViewHolder>(R.layout.item_rent) {

    override fun convert(helper: BaseViewHolder, item: RentingVo) {
        // Registering these ids sends taps on delete, action, deal and the whole layout to the
        // adapter's child-click listener.
        helper.setText(R.id.iTvCode, "订单号：${item.orderno}")
                .setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvPayState, Constant.getPayStatus(item.status))
                .setText(R.id.iTvOrderState, Constant.getOrderStatus(item.is_apply.toString()))
                .setText(R.id.iTv11, "租金（元）：${item.zujin}")
                .setText(R.id.iTv12, "押金（元）：${item.deposit}")
                .setText(R.id.iTv13, "付款方式：${item.pay_type}")
                .setText(R.id.iTv21, "租期（月）：${item.lease_term}")
                .setText(R.id.iTv22, "水费（元）：${item.water}")
                .setText(R.id.iTv23, "实付款（元）：${item.price}")
                .addOnClickListener(R.id.iTvDelete)
                .addOnClickListener(R.id.iTvAction)
                .addOnClickListener(R.id.iTvDeal)
                .addOnClickListener(R.id.layout)
        val iTvPayState = helper.getView<TextView>(R.id.iTvPayState)
        // Rows are recycled, so the action button is reset before the checks below settle its
        // state.
        helper.getView<TextView>(R.id.iTvAction).visibility = View.GONE
        //支付、删除
        if (item.status == "1") {
            // Status "1" gets the yes icon and hides delete; any other status, e.g. "0", gets the
            // no icon and shows delete.
            iTvPayState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i_yes, 0, 0, 0)
            //删除订单
            helper.getView<TextView>(R.id.iTvDelete).visibility = View.GONE
        } else {
            iTvPayState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i_no, 0, 0, 0)
            //删除订单
            helper.getView<TextView>(R.id.iTvDelete).visibility = View.VISIBLE
        }

        if (5 == item.is_apply) {
            helper.getView<TextView>(R.id.iTvAction).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.iTvAction).visibility = View.VISIBLE
        }

        // This check decides last. When is_apply is 0 and status is "0", the action button reads
        // "pay now" and deal is hidden; action stays visible from the check above because 0 is not
        // 5. In every other case action reads "renew and pay", and action and deal are shown only
        // when is_xuzu is 1.
        if (item.is_apply == 0 && item.status == "0") {
            helper.setText(R.id.iTvAction, "立即支付")
            helper.getView<TextView>(R.id.iTvDeal).visibility = View.GONE
        } else {
            helper.setText(R.id.iTvAction, "续租缴费")
            if (item.is_xuzu == 1) {
                helper.getView<TextView>(R.id.iTvAction).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.iTvDeal).visibility = View.VISIBLE
            } else {
                helper.getView<TextView>(R.id.iTvAction).visibility = View.GONE
                helper.getView<TextView>(R.id.iTvDeal).visibility = View.GONE
            }
        }


        // The room image reference goes through Constant.getPic before it is loaded
        // center-cropped.
        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), Constant.getPic(item.roombg))
    }

}
