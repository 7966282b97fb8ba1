/*
 * Recycler adapter that shows AreaVo entries in two layouts chosen by each item's type: type 1
 * rows show plain text and type 0 rows show a title with a clickable layout.
 * findPositionBySortLetters lets callers jump to the type 1 row for a given letter.
 */
package elledor.zsw.irent.module.common.adapter;

import java.util.List;

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseMultiItemQuickAdapter;
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import elledor.zsw.irent.R;
import elledor.zsw.irent.entitys.response.AreaVo;

public class AreaAdapter extends BaseMultiItemQuickAdapter<AreaVo, BaseViewHolder> {
    public AreaAdapter(List<AreaVo> data) {
        super(data);
        addItemType(1, R.layout.item_text);
        addItemType(0, R.layout.item_area);
    }

    protected void bindItem(BaseViewHolder helper, AreaVo item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.iTvTitle, item.getName());
                // Only type 0 rows register the click on R.id.layout, so type 1 rows cannot be
                // clicked through it.
                helper.addOnClickListener(R.id.layout);
                break;
            case 1:
                helper.setText(R.id.iTextView, item.getName());
                break;
        }
    }
    @Override
    protected void convert(BaseViewHolder baseViewHolder, AreaVo areaVo) {
        bindItem(baseViewHolder,areaVo);
    }



    /**
     * 根据分类的首字母查找对应的item的位置
     *
     * @param letter 首字母
     * @return 对应item的位置，未找到时为-1
     */
    public int findPositionBySortLetters(String letter) {
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            // Only type 1 rows are compared, and the first match wins; getSortLetters must not be
            // null on those rows, or equals throws.
            if (getData().get(i).getItemType() == 1&&getData().get(i).getSortLetters().equals(letter)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
