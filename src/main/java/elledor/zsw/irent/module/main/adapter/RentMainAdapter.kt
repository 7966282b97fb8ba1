/*
 * Binds each HouseVo to one list row: title, area with floor, monthly price, address, a
 * center-cropped cover from Constant.getPic(roombg), and up to three label tags. convert passes
 * every row to bindItem, which sets the texts and image first and then rebuilds the tag views from
 * scratch.
 */
package elledor.zsw.irent.module.main.adapter

import android.view.View
import android.widget.ImageView
import elledor.zsw.baselibrary.view.Autofit.AutofitTextView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class RentMainAdapter : BaseQuickAdapter<HouseVo, BaseViewHolder>(R.layout.item_rent_main) {

    override fun convert(holder: BaseViewHolder, item: HouseVo) {
        bindItem(holder,item)
    }

    protected fun bindItem(helper : BaseViewHolder,item: HouseVo) {
        helper.setText(R.id.iTvTitle,item?.title)
            .setText(R.id.iTvArea,"${item?.acreage}㎡ ${item?.floor}层")
            .setText(R.id.iTvPrice,"￥${item?.price}/月")
            .setText(R.id.iTvAddress,item?.address)

        ImageUtil.loadImgCenterCrop(
            helper.getView<ImageView>(R.id.iImage),
            Constant.getPic(item?.roombg)
        )

        val iTvFlag1 = helper.getView<AutofitTextView>(R.id.iTvFlag1)
        val iTvFlag2 = helper.getView<AutofitTextView>(R.id.iTvFlag2)
        val iTvFlag3 = helper.getView<AutofitTextView>(R.id.iTvFlag3)
        // Row views are recycled, so all three tags are hidden first; otherwise a house with fewer
        // labels would keep the tags of the item bound before it.
        iTvFlag1.visibility=View.GONE
        iTvFlag2.visibility=View.GONE
        iTvFlag3.visibility=View.GONE
        // 最多显示前三个标签
        item?.label?.let {
            // A tag is shown only when the list reaches its index: two labels fill the first two
            // tags and leave the third hidden, and a null list leaves all three hidden.
            if(it.isNotEmpty()){
                iTvFlag1.text=it[0].name
                iTvFlag1.visibility=View.VISIBLE
            }
            if(it.size>1){
                iTvFlag2.text=it[1].name
                iTvFlag2.visibility=View.VISIBLE
            }
            if(it.size>2){
                iTvFlag3.text=it[2].name
                iTvFlag3.visibility=View.VISIBLE
            }
        }
    }
}
