/*
 * Binds TestDto items into the item_good row. It sets the title and price, loads a resized image
 * and shows a struck-through old price. The cart icon and the whole layout report clicks through
 * the adapter's child-click listener.
 */
package elledor.zsw.irent.module.store.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.widget.TextView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.widget.image.DynamicHeightImageView
import elledor.zsw.irent.R
import elledor.zsw.irent.test.TestDto
import elledor.zsw.irent.util.image.ImageUtil

class GoodAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_good) {

    override fun convert(helper: BaseViewHolder, item: Any?) {
        bindItem(helper, item as TestDto)
    }

    protected fun bindItem(helper: BaseViewHolder, item: TestDto) {
        // The !! throws when price is null. The two registered ids let the owner's child-click
        // listener tell a cart tap from a row tap.
        helper.setText(R.id.iTvTitle, item.title)
                .setText(R.id.iTvPrice, "￥" + item.price!!)
                .addOnClickListener(R.id.iIvCart)
                .addOnClickListener(R.id.layout)

        // The height ratio is set before loading, so the image view has its size when the picture
        // arrives.
        val image = helper.getView<DynamicHeightImageView>(R.id.iImage)
        image.setHeightRatio(0.73)
        ImageUtil.loadImgCenterCrop(image, item.image)

        val oldPrice = helper.getView<TextView>(R.id.iTvOldPrice)
        // The old-price text is built from the same price field as the current price.
        val price = "￥" + item.price!!
        // Rows are recycled and append adds to existing text, so the text is cleared first.
        // Without this the struck-out price would repeat.
        oldPrice.text = ""
        val ss = SpannableString(price)
        // The span covers the whole string, so for "￥99" it runs from 0 to 3.
        ss.setSpan(StrikethroughSpan(), 0, price.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        oldPrice.append(ss)
    }

}
