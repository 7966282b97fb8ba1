/*
 * Shows a service name together with an icon chosen by keyword. bindClean sets the title text,
 * then tests the name against a fixed series of keywords and uses the icon of the first match.
 * Names that are blank or match nothing fall back to the plain clean icon.
 */
package elledor.zsw.irent.module.personal.adapter

import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.CleanVo

class CleanAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_service) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindClean(holder, item as CleanVo)
    }

    protected fun bindClean(helper: BaseViewHolder, item: CleanVo) {
        helper.setText(R.id.iTvTitle, item.name)
        val name = item.name
        // A blank name takes the fallback icon before any keyword test runs.
        if (StringUtils.isBlank(name)) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean)
        } else if (name!!.contains("电器")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_1)
        } else if (name.contains("电路")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_2)
        } else if (name.contains("疏通")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_3)
        } else if (name.contains("保洁")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_4)
        } else if (name.contains("宽带")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_5)
        } else if (name.contains("家具")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_6)
        } else if (name.contains("锁")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_7)
        } else if (name.contains("门窗")) {
            helper.setImageResource(R.id.iImage, R.mipmap.clean_8)
        } else {
            helper.setImageResource(R.id.iImage, R.mipmap.clean)
        }
    }
}
