/*
 * Fills one item_collect row per CollectVo with code, title, labelled area, orientation, price and
 * status. It loads a center-cropped room image from the path Constant.getPic builds from roombg,
 * and registers the delete button and the whole layout for child-click callbacks.
 */
package elledor.zsw.irent.module.personal.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.CollectVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class CollectAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_collect) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindCollect(holder, item as CollectVo)
    }

    protected fun bindCollect(helper: BaseViewHolder, item: CollectVo) {
        helper.setText(R.id.iTvCode, item.number)
                .setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvArea, "面积（平方米）：" + item.acreage + "㎡")
                .setText(R.id.iTvOrientation, "朝向：朝" + item.direction)
                .setText(R.id.iTvPrice, "租金（元）：" + item.price)
                .setText(R.id.iTvState, item.status)
                .addOnClickListener(R.id.iTvDelete)
                .addOnClickListener(R.id.layout)

        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), Constant.getPic(item.roombg))
    }
}
