/*
 * Shopping-cart screen. Tapping a row flips its selection flag, and the select-all row flags or
 * unflags every row. After each change, recalculateTotal rebuilds the selected total and the
 * select-all state from all rows, then updates the icon and the price. Rows come from TestData
 * eight at a time through getData, which is reached from pull-to-refresh (clearing the list first)
 * and from load-more, which a scroll listener starts at the bottom.
 */
package elledor.zsw.irent.module.store.ui

import android.content.Intent
import android.support.v4.view.ViewCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.OnClick
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_cart.*
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.store.adapter.CartAdapter
import elledor.zsw.irent.module.store.contract.CartContract
import elledor.zsw.irent.module.store.presenter.CartPresenter
import elledor.zsw.irent.test.TestData
import elledor.zsw.irent.test.TestDto

/**
 * 购物车
 */
class CartActivity : BaseMVPActivity<CartContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, CartContract.View {

    /**
     * Null until initData runs; the onResume guard checks it.
     */
    private var adapter: CartAdapter? = null
    /**
     * True only when every row is flagged; recalculateTotal rewrites it, and the select-all row
     * applies its opposite to all rows.
     */
    private var allSelected: Boolean = false
    /**
     * Sum of the flagged rows' prices, rounded to two places only when it is displayed.
     */
    private var total: BigDecimal = BigDecimal(0)
    private var selectedPosition = -1
    /**
     * While this is true and the adapter exists, each onResume reloads the list through onRefresh.
     */
    private var needsRefresh: Boolean = true
    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.activity_cart)
        mPresenter = CartPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("购物车")
        adapter = CartAdapter()
        // A tap flips that row's flag, redraws every row and recomputes the price and the
        // select-all icon.
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val dto = adapter?.getItem(position) as TestDto
                dto.isFlag = !dto.isFlag
                adapter.notifyDataSetChanged()
                recalculateTotal()
            }
        })
        swipe_target.adapter = adapter
        swipe_target.itemAnimator = DefaultItemAnimator()
        swipe_target.addItemDecoration(DividerItemDecoration(this, 1, R.color.transparent, 1, true))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Direction 1 means downward: once scrolling stops and the list cannot move
                    // further down, the layout is set to its loading-more state.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1))
                        mSwipeToLoadLayout?.setLoadingMore(true)
                }
            }
        })
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh && adapter != null) {
            onRefresh()
        }
    }

    @OnClick(R.id.mLlAll, R.id.mTv_Submit)
    fun onClick(v: View) {
        // isFastClick filters out rapid repeated taps.
        if (!isFastClick())
            when (v.id) {
                R.id.mLlAll -> selectAll(!allSelected)
            }
    }

    /**
     * Sets every row's flag to isSelected, then recomputes, so the icon and price follow.
     */
    private fun selectAll(isSelected: Boolean) {
        for (good in adapter?.data!!) {
            (good as TestDto).isFlag = isSelected
        }
        adapter?.notifyDataSetChanged()
        recalculateTotal()
    }

    /**
     * Both values are rebuilt from scratch: allSelected starts true and any unflagged row clears
     * it. For example, rows priced 12.5 (flagged) and 3 (unflagged) give a total of 12.5 and
     * allSelected false. An empty list leaves allSelected true and the total at zero.
     */
    private fun recalculateTotal() {
        allSelected = true
        total = BigDecimal(0)
        for (good in adapter?.data!!) {
            if ((good as TestDto).isFlag) {
                total = total.add(BigDecimal(good.price))
            } else {
                allSelected = false
            }
        }
        updateSummaryViews()
    }

    private fun updateSummaryViews() {
        if (allSelected)
            mTvAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i_select, 0, 0, 0)
        else
            mTvAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i_unselect, 0, 0, 0)
        // Rounds half-up to two places without exponent notation, so 12.5 shows as 12.50 and 2.345
        // as 2.35.
        mTvPrice.text = total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
    }

    override fun getData(silence: Boolean) {
        // Both spinners are stopped before the goods are added (a refresh has cleared the list
        // first), and silence is not used. The total and the select-all icon follow the rows.
        disLoading()
        // Appends eight sample goods to whatever the adapter already holds.
        adapter?.addMoreData(TestData.getGoods(8))
        recalculateTotal()
    }

    override fun disLoading() {
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.setRefreshing(false)
    }

    /**
     * Load-more uses the same getData path, so each page adds eight rows and recomputes the total.
     */
    override fun onLoadMore() {
        getData(true)
    }

    /**
     * Only the views are reset here. total and allSelected keep their old values until getData
     * recalculates them.
     */
    override fun onRefresh() {
        // Cleared before getData, so the reload replaces the rows rather than appending to them.
        adapter?.clear()
        mTvPrice.text = "0.0"
        mTvAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.i_unselect, 0, 0, 0)
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        // Header and footer views are dropped so the refreshed list holds only the new rows.
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        getData(false)
    }

}
