/*
 * Lists the user's lease renewals in pages with pull-to-refresh and load-more, and lets each entry
 * start a payment. Paging uses a one-based counter: getData sends page, showRelets appends results
 * and advances it, and onRefresh resets it to 1. A String event carrying paySuccess only sets
 * needRefresh. The actual reload waits until onResume, so the list is rebuilt once this screen is
 * back in front.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.custom_recyclerview.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.ReletVo
import elledor.zsw.irent.module.personal.adapter.ReletAdapter
import elledor.zsw.irent.module.personal.callback.ReletsContract
import elledor.zsw.irent.module.personal.presenter.ReletPresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.widget.TitleBar

class MyReletActivity : BaseMVPActivity<ReletsContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, ReletsContract.View {

    /**
     * One-based: the first request sends 1, and showRelets treats page == 1 as the empty-list
     * case.
     */
    private var page = 1

    private var adapter: ReletAdapter? = null

    /**
     * Set by onEvent and cleared in onResume, so several payment events before a resume cause just
     * one reload.
     */
    private var needRefresh: Boolean = false

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        mPresenter = ReletPresenter(this)
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.mTitleBar).setTitle("我的续租")
        adapter = ReletAdapter()

        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.setLayoutManager(LinearLayoutManager(this))
        swipe_target.setAdapter(adapter)

        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
                val item = adapter.getItem(position) as ReletVo

                when (view.id) {
                    // The payment screen receives the order id and relet = true. This list is not
                    // changed here; it reloads only through needRefresh.
                    R.id.iTvAction -> {
                        // 跳转支付
                        val intent = Intent(this@MyReletActivity, PayRentActivity::class.java)
                        intent.putExtra("id", item.orderid)
                        intent.putExtra("relet", true)
                        start(intent)
                    }
                }
            }
        })

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        // The first load is not silent, while later refresh and load-more requests pass silence =
        // true.
        getData(false)
    }

    override fun getData(silence: Boolean) {
        val baseModel = BaseModel()
        baseModel.page = page.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/xuzu", baseModel, silence))
    }

    override fun showRelets(relets: List<ReletVo>) {
        // Example: page 1 returns 4 items, so page becomes 2. An empty page 2 then adds the end
        // footer, whereas an empty page 1 would add the empty-state header instead. Both empty
        // cases turn load-more off.
        if (!relets.isEmpty()) {
            adapter?.addMoreData(relets)

            page++
        } else {
            if (page == 1) {
                adapter?.addHeaderView(SampleHeader(this, swipe_target.getWidth(), swipe_target.getHeight()))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            } else {
                adapter?.addFooterView(SampleFooter(this))
                mSwipeToLoadLayout?.setLoadMoreEnabled(false)
            }
        }
    }

    override fun disLoading() {
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.setRefreshing(false)
    }

    override fun onRefresh() {
        // Items, end footer and empty header are removed before restarting at page 1, so views
        // from the previous run do not remain.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()

        page = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)

        getData(true)
    }

    override fun onLoadMore() {
        getData(true)
    }

    /**
     * Reloads the whole list from page 1 once after a payment has succeeded.
     */
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            needRefresh = false
            onRefresh()
        }
    }

    /**
     * Receives String events, and every value other than paySuccess is ignored. Only a flag is set
     * here; the list is rebuilt later in onResume.
     */
    @Subscribe
     fun onEvent(event: String) {
        if (event == "paySuccess")
            needRefresh = true
    }
}
