/*
 * Binds each house configuration entry to one item_rent_configuration row: the entry's name
 * becomes the title and its pic, resolved through Constant.getPic, is loaded center-cropped into
 * the image.
 */
package elledor.zsw.irent.module.renting.adapter

import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.HouseDetailVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class RentConfigurationAdapter : BaseQuickAdapter<HouseDetailVo.HconfigidEntity, BaseViewHolder>(R.layout.item_rent_configuration) {

    override fun convert(holder: BaseViewHolder?, item: HouseDetailVo.HconfigidEntity?) {
        // Both arguments are asserted non-null with !!, so a null holder or item throws before any
        // view is touched.
        bindConfiguration(holder!!, item!!)
    }

    // 绑定配置信息数据
    protected fun bindConfiguration(helper: BaseViewHolder, item: HouseDetailVo.HconfigidEntity) {
        helper.setText(R.id.iTvTitle, item.name)
        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), Constant.getPic(item.pic))
    }
}
