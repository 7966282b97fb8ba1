/*
 * Fills one item_bankcard row per BankCardVo with name, info text, a masked card number and a
 * center-cropped logo. It shows or hides the delete icon by the showDelete flag, which stays true
 * until setShowDelete changes it.
 */
package elledor.zsw.irent.module.personal.adapter

import android.view.View
import android.widget.ImageView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.BankCardVo
import elledor.zsw.irent.util.common.Constant
import elledor.zsw.irent.util.image.ImageUtil

class BankCardAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_bankcard) {
    private var showDelete = true

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindBankCard(holder, item as BankCardVo)
    }

    /**
     * The flag is read only inside bindBankCard, so rows already bound keep their old visibility
     * until the adapter binds them again.
     */
    fun setShowDelete(show: Boolean) {
        showDelete = show
    }

    protected fun bindBankCard(helper: BaseViewHolder, item: BankCardVo) {
        helper.setText(R.id.iTvTitle, item.name)
                .setText(R.id.iTvInfo, item.t)
                .setText(R.id.iTvNo, "**** **** **** " + item.cardno)
                .addOnClickListener(R.id.iIvDelete)

        // Visibility is set in both branches so that a recycled row does not carry over the
        // previous card's state.
        if (showDelete) {
            helper.getView<ImageView>(R.id.iIvDelete).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iIvDelete).visibility = View.GONE
        }
        ImageUtil.loadImgCenterCrop(helper.getView<ImageView>(R.id.iIvIcon), Constant.getPic(item.logo))
    }
}
