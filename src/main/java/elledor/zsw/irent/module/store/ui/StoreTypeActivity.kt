/*
 * Shows a category browser with a vertical list on the left and a three-column grid on the right,
 * both filled with test goods. Tapping a left row moves a single selected flag to that row. This
 * only redraws the left list; the right grid keeps its nine items. Tapping a grid cell opens
 * GoodListActivity. Back finishes the screen, and both the cart icon and "more" open CartActivity.
 */
package elledor.zsw.irent.module.store.ui

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_store_type.*
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerGridItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.store.adapter.TypeLeftAdapter
import elledor.zsw.irent.module.store.adapter.TypeRightAdapter
import elledor.zsw.irent.module.store.contract.StoreTypeContract
import elledor.zsw.irent.module.store.presenter.StoreTypePresenter
import elledor.zsw.irent.test.TestData
import elledor.zsw.irent.test.TestDto

/**
 * 分类详情
 */
class StoreTypeActivity: BaseMVPActivity<StoreTypeContract.Presenter>(), StoreTypeContract.View{
    private var leftAdapter: TypeLeftAdapter? = null
    private var rightAdapter: TypeRightAdapter? = null
    /**
     * This is the left position this screen last marked selected; it starts at 0.
     */
    private var selectedIndex = 0

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_store_type)
        mPresenter = StoreTypePresenter(this)
    }

    override fun initData() {
        initAdapters()
    }

    private fun initAdapters(){
        //左边
        leftAdapter = TypeLeftAdapter()

        mRvLeft.addItemDecoration(DividerItemDecoration(1, resources.getColor(R.color.line)))
        mRvLeft.layoutManager = LinearLayoutManager(this)
        mRvLeft.adapter = leftAdapter

        leftAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Tapping the row that is already selected does nothing. Otherwise, going from 0
                // to 3 clears isSelect on item 0, sets it on item 3 and stores 3. The casts
                // require every left item to be a TestDto, or they throw.
                if(selectedIndex != position){
                    (leftAdapter?.data!![selectedIndex] as TestDto).isSelect = false
                    (leftAdapter?.data!![position] as TestDto).isSelect = true
                    selectedIndex = position
                    // The whole list is redrawn so that both the old row and the new row repaint.
                    leftAdapter?.notifyDataSetChanged()
                }
            }

        })
        // Eight rows fill the left list.
        leftAdapter?.setData(TestData.getGoods(8))

       //右边
        rightAdapter = TypeRightAdapter()
        mRvRight.addItemDecoration(DividerGridItemDecoration(this, resources.getColor(R.color.line),0,0, true))
        // With three columns, the nine goods set below fill exactly three rows.
        mRvRight.layoutManager = GridLayoutManager(this, 3)
        mRvRight.adapter = rightAdapter

        rightAdapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                start(GoodListActivity::class.java)
            }

        })
        rightAdapter?.setData(TestData.getGoods(9))
    }

    @OnClick(R.id.mIvBack, R.id.mIvCart, R.id.mTvMore)
    public fun onClick(v: View){
        when(v.id){
            R.id.mIvBack -> finish()
            // Both ids lead to the same screen.
            R.id.mIvCart, R.id.mTvMore -> start(CartActivity::class.java)
        }
    }
}
