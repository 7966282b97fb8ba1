/*
 * Shows goods in a two-column grid, starting with eight sample items from TestData.
 * Pull-to-refresh empties the grid, resets page to 0 and re-enables both gestures. Load-more
 * appends eight more items. Both paths go through getData, which first stops both spinners.
 * Tapping an item opens GoodActivity, and the toolbar buttons either open CartActivity or show a
 * toast.
 */
package elledor.zsw.irent.module.store.ui

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_good_list.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.view.RecyleView.DividerGridItemDecoration
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.store.adapter.GoodAdapter
import elledor.zsw.irent.module.store.contract.GoodListContract
import elledor.zsw.irent.module.store.presenter.GoodListPresenter
import elledor.zsw.irent.test.TestData

class GoodListActivity : BaseMVPActivity<GoodListContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, GoodListContract.View {

    /**
     * Reset to 0 on each refresh.
     */
    private var page = 0
    private var pageSize = 15

    private var adapter: GoodAdapter? = null

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_good_list)
        mPresenter = GoodListPresenter(this)
    }

    override fun initData() {
        adapter = GoodAdapter()
        // Grid dividers use the line color resource.
        swipe_target.addItemDecoration(DividerGridItemDecoration(this, resources.getColor(R.color.line), 0, 0, true))
        swipe_target.layoutManager = GridLayoutManager(this, 2)
        swipe_target.adapter = adapter
        // Only the tapped child's id matters here; the adapter and position arguments are ignored.
        adapter?.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.layout -> start(GoodActivity::class.java)
                R.id.iIvCart -> toast("加入购物车")
                else -> {
                }
            }
        }
        // This activity handles both the refresh and the load-more gestures.
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // Initial content, shown before any gesture.
        adapter?.setData(TestData.getGoods(8))
    }

    @OnClick(R.id.mIvBack, R.id.mIvMenu, R.id.mIvCart, R.id.mFLDate, R.id.mFLPrice, R.id.mFLSales)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mIvBack -> finish()
            R.id.mIvMenu -> toast("菜单")
            R.id.mIvCart -> start(CartActivity::class.java)
            R.id.mFLDate -> toast("发布时间排序")
            R.id.mFLPrice -> toast("价格排序")
            R.id.mFLSales -> toast("销量排序")
            else -> {
            }
        }
    }

    override fun disLoading() {
        // Clears both flags, so the spinner stops whichever gesture started the load.
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    override fun onRefresh() {
        // Removes items, footers and headers before reloading, so a refresh never stacks new data
        // onto old data.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page = 0
        // Both gestures are switched back on before the reload.
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.isRefreshEnabled = true
        getData(true)
    }

    override fun onLoadMore() {
        // Appends without clearing, so each load-more adds eight more items.
        getData(true)
    }

    /**
     * Stops the indicators and adds eight sample goods (a refresh has cleared the grid first).
     */
    override fun getData(silence: Boolean) {
        disLoading()
        adapter?.addMoreData(TestData.getGoods(8))
    }
}
