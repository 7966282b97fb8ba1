/*
 * Renders one row per RentPayItemVo in the item_pay_rent layout. fillData hands off to bindItem,
 * which writes the item's name, price and water text plus the adapter-wide deposit, then sets a
 * selected or unselected icon.
 */
package elledor.zsw.irent.module.renting.adapter;

import android.content.Context;

import elledor.zsw.baselibrary.view.CommonAdapter.bgaadapter.BGAAdapterViewAdapter;
import elledor.zsw.baselibrary.view.CommonAdapter.bgaadapter.BGAViewHolderHelper;
import elledor.zsw.irent.R;
import elledor.zsw.irent.entitys.response.RentPayItemVo;

/**
 * Shows one pay option per row, with the deposit fixed at construction and shared by every row.
 */
public class PayRentAdapter extends BGAAdapterViewAdapter<RentPayItemVo> {
    /**
     * Set once in the constructor and shown unchanged in every row.
     */
    private String deposit;
    public PayRentAdapter(Context context,String deposit) {
        super(context, R.layout.item_pay_rent);
        this.deposit=deposit;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, RentPayItemVo model) {
        bindItem(helper,position,model);
    }

    protected  void bindItem(BGAViewHolderHelper helper, int position, RentPayItemVo model){
        helper.setText(R.id.iTv1,model.getName())
                .setText(R.id.iTv2,model.getPrice())
                .setText(R.id.iTv3,deposit)
                .setText(R.id.iTv4,model.getWater());
        // Both branches set the icon, so a recycled row never keeps the previous item's image.
        if(model.getSelected()){
            helper.setImageResource(R.id.iImage,R.mipmap.i_select);
        }else{
            helper.setImageResource(R.id.iImage,R.mipmap.i_unselect);
        }
    }

    /**
     * Returns the value passed to the constructor.
     */
    public String getDeposit() {
        return deposit;
    }
}
