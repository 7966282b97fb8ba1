/*
 * Binds TestDto items to rows inflated from item_test; each row shows only the item's title, and
 * the other TestDto fields go unused here.
 */
package elledor.zsw.irent.test

import android.content.Context
import elledor.zsw.baselibrary.view.CommonAdapter.bgaadapter.BGARecyclerViewAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.bgaadapter.BGAViewHolderHelper
import elledor.zsw.irent.R

class TestAdapter(context: Context) : BGARecyclerViewAdapter<TestDto>(context, R.layout.item_test ) {
    override fun fillData(viewHolderHelper: BGAViewHolderHelper, position: Int, model: TestDto) {
        viewHolderHelper.setText(R.id.mTextView, model.title)
    }

}
