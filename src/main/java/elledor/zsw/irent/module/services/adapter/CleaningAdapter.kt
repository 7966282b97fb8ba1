/*
 * Binds each CleaningVo to an item_cleaning row by copying six text fields into the row and making
 * its delete button tappable. The library calls convert for each row shown, and convert hands the
 * row to bindCleaningItem.
 */
package elledor.zsw.irent.module.services.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.CleaningVo

class CleaningAdapter : BaseQuickAdapter<CleaningVo, BaseViewHolder>(R.layout.item_cleaning) {
    override fun convert(helper: BaseViewHolder?, item: CleaningVo?) {
        // Both arguments are asserted non-null, so a null holder or item throws before any view is
        // touched.
        bindCleaningItem(helper!!, item!!)
    }

    protected fun bindCleaningItem(helper: BaseViewHolder, item: CleaningVo) {
        // Each setter returns the holder, so the calls chain. The delete view is registered as a
        // child click, so taps reach the adapter's item-child click listener.
        helper.setText(R.id.iTvAddress, item.address)
                .setText(R.id.iTvArea, item.region)
                .setText(R.id.iTvNum, item.num)
                .setText(R.id.iTvProblem, item.qucaneme)
                .setText(R.id.iTvDate, item.appointment)
                .setText(R.id.iTvState, item.status)
                .addOnClickListener(R.id.iTvDelete)
    }
}
