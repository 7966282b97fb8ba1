/*
 * Drives a grid from one flat list in which heads and goods are interleaved. Each item's type
 * picks its view type, that view type picks the layout, and convert fills whichever views that
 * layout holds. The span rule is installed only when the adapter is attached to a RecyclerView.
 */
package elledor.zsw.irent.module.main.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.test.TestDto
import elledor.zsw.irent.util.image.ImageUtil

/**
 * The store home's list of sections: a head (TestDto of type 1, drawn from headLayout across the
 * whole grid row, its "more" a child click) and its goods (type 0, drawn from contentLayout, the
 * good a child click).
 */
class SectionAdapter(contentLayout: Int, private val headLayout: Int, data: ArrayList<TestDto>) :
        BaseQuickAdapter<TestDto, BaseViewHolder>(contentLayout, data) {

    /**
     * Any type other than HEAD, unknown values included, is drawn as a good.
     */
    override fun getDefItemViewType(position: Int): Int = if (getItem(position).type == HEAD) HEAD else 0

    /**
     * Other view types use the superclass's layout choice.
     */
    override fun getItemLayoutId(viewType: Int): Int = if (viewType == HEAD) headLayout else super.getItemLayoutId(viewType)

    override fun convert(helper: BaseViewHolder, item: TestDto) {
        if (item.type == HEAD) {
            helper.setText(R.id.iTvHTitle, item.title)
                    .addOnClickListener(R.id.iTvHMore)
        } else {
            helper.setText(R.id.iTvTitle, item.title)
                    .setText(R.id.iTvPrice, "￥" + item.price)
                    .addOnClickListener(R.id.iLLClayout)
            ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iImage), item.image)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With any manager that is not a GridLayoutManager, the adapter returns here and leaves
        // span sizes alone.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        // The old lookup is captured before it is replaced, because reading manager.spanSizeLookup
        // inside the new lookup would make it call itself endlessly.
        val rows = manager.spanSizeLookup
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With spanCount 2, a head spans 2. The goods after it keep the old lookup's size, so
            // they sit two per row when that size is 1.
            override fun getSpanSize(position: Int): Int =
                    if (getItemViewType(position) == HEAD) manager.spanCount else rows.getSpanSize(position)
        }
    }

    companion object {
        const val HEAD = 1
    }
}
