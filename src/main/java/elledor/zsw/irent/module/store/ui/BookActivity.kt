/*
 * Order-confirmation screen. initView sets the layout and creates a BookPresenter, and initData
 * then fills a vertical list with eight sample goods from TestData. Tapping the address row opens
 * AddressListActivity, and the submit button only shows a toast.
 */
package elledor.zsw.irent.module.store.ui

import android.content.Intent
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_book.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.FullyLinearLayoutManager
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.personal.ui.AddressListActivity
import elledor.zsw.irent.module.store.adapter.BookAdapter
import elledor.zsw.irent.module.store.contract.BookContract
import elledor.zsw.irent.module.store.presenter.BookPresenter
import elledor.zsw.irent.test.TestData

/**
 * 确认订单
 */
class BookActivity : BaseMVPActivity<BookContract.Presenter>(), BookContract.View {
    /**
     * Created in initData, so every use before that point goes through a null-safe call.
     */
    private var adapter: BookAdapter? = null
    override fun initArgs(intent: Intent?) {
    }

    /**
     * This has to run before initData, whose synthetic references to mTitleBar and mRecyclerView
     * need this layout in place.
     */
    override fun initView() {
        setContentView(R.layout.activity_book)
        mPresenter = BookPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("确认订单")
        adapter = BookAdapter()
        mRecyclerView.addItemDecoration(DividerItemDecoration(1, resources.getColor(R.color.transparent)))
        mRecyclerView.layoutManager = FullyLinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // The list does not take part in nested scrolling.
        mRecyclerView.isNestedScrollingEnabled = false
        adapter?.setOnItemClickListener(NoopItemClickListener)
        // Eight TestData goods are the only rows shown.
        adapter?.setData(TestData.getGoods(8))
    }

    /**
     * ButterKnife sends clicks on both views to this method, and v.id tells them apart.
     */
    @OnClick(R.id.mLLAddress, R.id.mTv_Submit)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mLLAddress -> start(AddressListActivity::class.java)
            R.id.mTv_Submit -> toast("下单")
        }
    }

}
