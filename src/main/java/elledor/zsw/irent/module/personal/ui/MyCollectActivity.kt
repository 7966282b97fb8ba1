package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.custom_recyclerview.*

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.CollectVo
import elledor.zsw.irent.module.personal.adapter.CollectAdapter
import elledor.zsw.irent.module.personal.callback.CollectsContract
import elledor.zsw.irent.module.personal.presenter.CollectListPresenter
import elledor.zsw.irent.module.renting.ui.RentDetailActivity

class MyCollectActivity : BaseMVPActivity<CollectsContract.Presenter>(), OnLoadMoreListener, OnRefreshListener, CollectsContract.View {

    private var adapter: CollectAdapter? = null
    /**
     * The row to remove once a delete succeeds. -1 means no delete has been confirmed yet; it is
     * set in the confirm handler and read in onDeleteSuccess.
     */
    private var deletePosition = -1
    private var currentPage = 1

    /**
     * Called from inside the anonymous dialog listener to record the position captured at click
     * time.
     */
    fun setDeletePosition(deletePosition :Int){
        this.deletePosition = deletePosition
    }

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        mPresenter = CollectListPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我的收藏")

        adapter = CollectAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line) ))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position :Int) {
                // The row is read at click time, so the dialog below deletes this item's collectid
                // even if the list changes before the user confirms.
                val item = adapter.getItem(position) as CollectVo
                when(view.id){
                    R.id.layout -> {
                        val intent = Intent(this@MyCollectActivity, RentDetailActivity::class.java)
                        // The rental's room_product_id is passed under the "id" extra.
                        intent.putExtra("id", item.room_product_id)
                        start(intent)
                    }
                    R.id.iTvDelete -> {
                        // Only the confirm button has a listener, so cancelling sends no request
                        // and leaves deletePosition unchanged.
                        showDialog(SweetAlertDialog.WARNING_TYPE, "是否确认删除?", "", "确定", "取消", object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog?) {
                                // Recorded before the request so that onDeleteSuccess knows which
                                // row to drop.
                                setDeletePosition(position)
                                val model = BaseModel()
                                model.collectid = item.collectid
                                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/collectdel",model))
                            }
                        }, null)
                    }
                    else -> {
                    }
                }
            }
        })

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        getData(false)
    }

    override fun onDeleteSuccess() {
        // Skips removal while no delete has been confirmed (position -1).
        if(deletePosition>=0){
            adapter?.remove(deletePosition)
            val data = adapter?.data!!
            // For example, deleting the only remaining row leaves the data empty. The footer is
            // then replaced by the full-size placeholder header, matching what an empty first page
            // shows.
            if(data.isEmpty()){
                adapter?.removeAllFooterView()
                adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
            }
        }
    }

    override fun getData(silence: Boolean) {
        val model = BaseModel()
        model.page = this.currentPage.toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/collectlist", model, silence))
    }

    /**
     * For example, ten items on page 1 are appended and currentPage becomes 2. An empty page 2
     * adds the end-of-list footer and disables load-more. An empty page 1 adds the placeholder
     * header instead.
     */
    override fun showCollects(list: List<CollectVo>) {
        if (!list.isEmpty()) {
            adapter?.addMoreData(list)
            currentPage++
        }else if(currentPage ==1) {
            adapter?.addHeaderView(SampleHeader(this, swipe_target.width, swipe_target.height))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }else{
            adapter?.addFooterView(SampleFooter(this))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }
    }

    /**
     * Stops both spinners, since either refresh or load-more may have started the request.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.setLoadingMore(false)
        mSwipeToLoadLayout.setRefreshing(false)
    }

    /**
     * Removes rows, header and footer and resets to page 1 before requesting. That re-enables
     * load-more after an earlier end of list.
     */
    override fun onRefresh() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        this.currentPage = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(true)
        mSwipeToLoadLayout.setRefreshEnabled(true)

        getData(true)
    }

    /**
     * Fetches currentPage, which already points past the last page received.
     */
    override fun onLoadMore() {
        getData(true)
    }
}
