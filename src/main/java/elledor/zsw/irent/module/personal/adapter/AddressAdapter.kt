/*
 * Binds each address record to one row of the item_address layout. convert casts every list item
 * to AddressVo, so the list must hold only that type, and bindAddress fills the texts, registers
 * four child views for click callbacks and picks the default-marker icon.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.AddressVo

class AddressAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_address) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindAddress(holder, item as AddressVo)
    }

    protected fun bindAddress(helper: BaseViewHolder, item: AddressVo) {
        helper.setText(R.id.iTvName, item.name)
                .setText(R.id.iTvPhone, item.mobile)
                .setText(R.id.iTvZip, item.postcode)
                .setText(R.id.iTvDetail, item.province + item.city + item.area + item.address)
                .addOnClickListener(R.id.iTvEdit)
                .addOnClickListener(R.id.iTvDelete)
                .addOnClickListener(R.id.iImage)
                .addOnClickListener(R.id.iTvDefault)
        // Both branches set the icon because row views are recycled, and a reused row would
        // otherwise keep the previous address's marker.
        if (item.is_default == "1") {
            helper.setImageResource(R.id.iImage, R.mipmap.i_select)
        } else {
            helper.setImageResource(R.id.iImage, R.mipmap.i_unselect)
        }
    }
}
