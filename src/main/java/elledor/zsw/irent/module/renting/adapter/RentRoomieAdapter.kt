/*
 * Binds each room of a shared-rent house to a row showing its name, area, orientation, features,
 * price, term, status and the tenant's sex and job. currentNumber, set through setNumber, marks
 * the room being viewed, and taps on iTvCheck go to the adapter's child-click listener.
 */
package elledor.zsw.irent.module.renting.adapter

import android.view.View
import android.widget.TextView
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.HouseDetailVo
import elledor.zsw.irent.util.common.Constant

/**
 * RentRoomieAdapter合租房间信息Adapter
 */
class RentRoomieAdapter : BaseQuickAdapter<HouseDetailVo.RoommateEntity, BaseViewHolder>(R.layout.item_rent_roomie) {

    // 当前房间编号，不显示 “入住”/"查看" 按钮
    private var currentNumber = ""

    override fun convert(holder: BaseViewHolder?, item: HouseDetailVo.RoommateEntity?) {
        bindRoommate(holder!!, item!!)
    }

    /**
     * Only rows bound after this call use the new number, so rows already on screen change only
     * when they are rebound.
     */
    fun setNumber(number: String) {
        currentNumber = number
    }

    // 绑定房间数据
    protected fun bindRoommate(helper: BaseViewHolder, item: HouseDetailVo.RoommateEntity) {
        helper.setText(R.id.iTvTitle, item.asname)
                .setText(R.id.iTvArea, "面积：${item.acreage}㎡")
                .setText(R.id.iTvDirection, "朝向：朝${item.direction}")
                .setText(R.id.iTvFeature, "特色：${item.getFeatures()}")
                .setText(R.id.iTvPrice, "价格：${item.price}元/月")
                .setText(R.id.iTvTenancy, "租期：${item.rentime}")
                .addOnClickListener(R.id.iTvCheck)
        // A value of "1" shows 预约 and any other value shows 待租. The tenant check below can still
        // replace either status.
        if (item.is_reservation == "1") {
            helper.setText(R.id.iTvStatus, "状态：预约")
        } else if (item.is_reservation == "1") {
            helper.setText(R.id.iTvStatus, "状态：充值订单")
        } else {
            helper.setText(R.id.iTvStatus, "状态：待租")
        }
        // When a tenant is set, the status is overwritten with 已租 whatever is_reservation held.
        // Without a tenant, the sex and job fields are reset to their bare prefixes so a recycled
        // row shows no earlier tenant.
        if (item.user == null) {
            helper.setText(R.id.iTvSex, "性别：")
                    .setText(R.id.iTvWork, "工作：")
        } else {
            helper.setText(R.id.iTvSex, "性别：${Constant.getSex(item.user!!.sex)}")
                    .setText(R.id.iTvWork, "工作：${item.user!!.work}")
                    .setText(R.id.iTvStatus, "状态：已租")
        }
        // Both branches set all three views because rows are recycled. The match is plain string
        // equality, so while currentNumber is still empty only a room whose number is empty is
        // marked current.
        if (item.number == currentNumber) {
            helper.getView<TextView>(R.id.iTvCur).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.iTvStay).visibility = View.GONE
            helper.getView<TextView>(R.id.iTvCheck).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.iTvCur).visibility = View.GONE
            helper.getView<TextView>(R.id.iTvStay).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.iTvCheck).visibility = View.VISIBLE
        }
    }
}
