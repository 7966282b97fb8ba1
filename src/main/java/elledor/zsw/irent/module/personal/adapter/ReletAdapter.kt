/*
 * Fills one item_relet row per ReletVo with order number, title, labelled start and end dates, six
 * labelled lease figures, and a center-cropped room image from Constant.getPic(roombg).
 */
package elledor.zsw.irent.module.personal.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.ReletVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class ReletAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_relet) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindRelet(holder, item as ReletVo)
    }

    protected fun bindRelet(helper: BaseViewHolder, item: ReletVo) {
        helper.setText(R.id.iTvCode, "订单号：" + item.orderno)
                .setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvStart, "起始日期：" + item.start_time)
                .setText(R.id.iTvEnd, "到租日期：" + item.end_time)
                .setText(R.id.iTv11, "租金（元）：" + item.zujin)
                .setText(R.id.iTv12, "押金（元）：" + item.deposit)
                .setText(R.id.iTv13, "付款方式：" + item.pay_type)
                .setText(R.id.iTv21, "租期（月）：" + item.lease_term)
                .setText(R.id.iTv22, "水费（元）：" + item.water)
                .setText(R.id.iTv23, "实付款（元）：" + item.price)
                .addOnClickListener(R.id.iTvAction)

        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), Constant.getPic(item.roombg))
    }
}
