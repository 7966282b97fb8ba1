/*
 * Binds each LockVo to an item_lock row, showing its title and number and exposing two tap
 * targets. convert forwards every row to bindLockItem.
 */
package elledor.zsw.irent.module.services.adapter

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.LockVo

class LockAdapter : BaseQuickAdapter<LockVo, BaseViewHolder>(R.layout.item_lock) {
    override fun convert(helper: BaseViewHolder?, item: LockVo?) {
        bindLockItem(helper!!, item!!)
    }

    protected fun bindLockItem(helper: BaseViewHolder, item: LockVo) {
        // The number field, not an address, fills the iTvAddress view.
        helper.setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvAddress, item.number)
                .addOnClickListener(R.id.iTvGate)
                .addOnClickListener(R.id.iTvRoom)
    }
}
