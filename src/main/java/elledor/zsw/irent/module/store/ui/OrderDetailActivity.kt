/*
 * Shows one order's details: a list of eight test goods plus delete, pay and order-again buttons.
 * Delete and pay only show a toast; order-again opens GoodActivity.
 */
package elledor.zsw.irent.module.store.ui

import android.content.Intent
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.FullyLinearLayoutManager
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.store.adapter.BookAdapter
import elledor.zsw.irent.module.store.contract.OrderDetailContract
import elledor.zsw.irent.module.store.presenter.OrderDetailPresenter
import elledor.zsw.irent.test.TestData

/**
 * 订单详情
 */
class OrderDetailActivity: BaseMVPActivity<OrderDetailContract.Presenter>(), OrderDetailContract.View{
    private var bookAdapter: BookAdapter? = null

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.activity_order_detail)
        mPresenter = OrderDetailPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("订单详情")
        bookAdapter = BookAdapter()

        // Nested scrolling is turned off so the goods list does not scroll separately from the
        // rest of the page.
        mRecyclerView.addItemDecoration(DividerItemDecoration(1, resources.getColor(R.color.transparent)))
        mRecyclerView.layoutManager = FullyLinearLayoutManager(this)
        mRecyclerView.adapter = bookAdapter
        mRecyclerView.isNestedScrollingEnabled = false

        // Taps on goods are ignored through the shared no-op listener.
        bookAdapter?.setOnItemClickListener(NoopItemClickListener)

        bookAdapter?.setData(TestData.getGoods(8))
    }

    /**
     * The ids bound here must match the when branches below; an id bound but not listed there
     * would do nothing.
     */
    @OnClick(R.id.mTvDelete, R.id.mTvPay, R.id.mTvAgain)
    public fun onClick(v: View){
        when(v.id){
            R.id.mTvDelete -> toast("删除")
            R.id.mTvPay -> toast("支付")
            R.id.mTvAgain -> start(GoodActivity::class.java)
        }
    }
}
