/*
 * Provides one shared item-click listener whose handler does nothing, for lists whose item taps
 * should be ignored.
 */
package elledor.zsw.irent.module.store.ui

import android.view.View
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder

internal object NoopItemClickListener : BaseQuickAdapter.OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

    }

}
