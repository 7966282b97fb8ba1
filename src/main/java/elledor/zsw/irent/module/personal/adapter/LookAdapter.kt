/*
 * Fills one item_look row per LookVo with number, title, status, a labelled appointment time, the
 * housekeeper's name and phone, and a center-cropped room image from Constant.getPic(roombg). The
 * delete button and the whole layout are registered for child-click callbacks.
 */
package elledor.zsw.irent.module.personal.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.LookVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class LookAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_look) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindLook(holder, item as LookVo)
    }

    protected fun bindLook(helper: BaseViewHolder, item: LookVo) {
        // Only code, title and status are set as raw values. The other three texts carry a fixed
        // label, so appointment "A" shows "约看时间：A".
        helper.setText(R.id.iTvCode, item.seeno)
                .setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvState, item.status)
                .setText(R.id.iTvDate, "约看时间：" + item.appointment)
                .setText(R.id.iTvName, "房管家：" + item.keepername)
                .setText(R.id.iTvPhone, "联系方式：" + item.keepermobile)
                .addOnClickListener(R.id.iTvDelete)
                .addOnClickListener(R.id.layout)

        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), Constant.getPic(item.roombg))
    }
}
