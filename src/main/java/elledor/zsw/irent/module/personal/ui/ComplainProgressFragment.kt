/*
 * Shows the user's complaint progress as a paged, pull-to-refresh list. Pages are requested by
 * number from the schedule endpoint, and replies arrive in showComplains and disLoading; page
 * moves forward only when a page brings items. The first load happens only while the host
 * ComplainActivity shows this fragment's tab. A complaint-success string event empties the list so
 * that it loads again.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_recyclerview.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.ComplainVo
import elledor.zsw.irent.module.personal.adapter.ComplainAdapter
import elledor.zsw.irent.module.personal.callback.ComplainsContract
import elledor.zsw.irent.module.personal.presenter.ComplainProgressPresenter
import elledor.zsw.irent.net.ApiRequest

class ComplainProgressFragment:BaseMVPFragment<ComplainsContract.Presenter>(),OnLoadMoreListener,OnRefreshListener,ComplainsContract.View {
    private var adapter:ComplainAdapter?=null
    private var position=-1
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page.
     */
    private var page=1

    override fun initArgs(bundle: Bundle?) {
        // A null bundle makes the !! throw; a bundle without the key gives 0.
        position=bundle?.getInt("position")!!
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_recyclerview)
        mPresenter=ComplainProgressPresenter(this)
    }

    override fun initData() {
        adapter= ComplainAdapter()
        swipe_target.addItemDecoration(
                DividerItemDecoration(LinearLayout.VERTICAL,resources.getColor(R.color.transparent))
        )
        swipe_target.layoutManager=LinearLayoutManager(activity)
        swipe_target.adapter=adapter
        adapter?.setOnItemClickListener(EmptyItemClickListener)
        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // Only the tab on screen loads now; a hidden tab waits for setUserVisibleHint.
        if ((activity as ComplainActivity).getCurrentTab()==position){
            loadData(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // adapter is non-null only after initData, and an empty list means nothing has loaded yet,
        // so a filled tab is not reloaded when shown again.
        if (isVisibleToUser&&adapter!=null&&adapter?.itemCount==0){
            if ((activity as ComplainActivity).getCurrentTab()==position){
                loadData(false)
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun loadData(flush: Boolean) {
        var data= BaseModel()
        data.page=page.toString()
        // flush is false for the first load and true for refresh and load-more.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/comschedule",data,flush))
    }

    override fun showComplains(complains: List<ComplainVo>) {
        if (!complains.isEmpty()){
            adapter?.addMoreData(complains)
            page++
        }else if (page==1){
            adapter?.addHeaderView(SampleHeader(activity,swipe_target.width,swipe_target.height))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }else {
            adapter?.addFooterView(SampleFooter(activity))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }
    }

    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore=false
        mSwipeToLoadLayout.isRefreshing=false
    }

    override fun onRefresh() {
        // Resetting the list, decorations, page and load-more flag restores the state of a first
        // load before page 1 is fetched again.
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page=1
        mSwipeToLoadLayout.isLoadMoreEnabled=true
        mSwipeToLoadLayout.isRefreshEnabled=true
        loadData(true)
    }

    override fun onLoadMore() {
        loadData(true)
    }

    @Subscribe
    fun onEvent(event:String){
        when(event){
            "complainSuccess"->{
                // Only the list and page are reset here and no request is made, so new data comes
                // once setUserVisibleHint finds the list empty.
                adapter?.clear()
                adapter?.removeAllFooterView()
                adapter?.removeAllHeaderView()
                page=1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Item clicks are accepted but do nothing.
     */
    private object EmptyItemClickListener:BaseQuickAdapter.OnItemClickListener{
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {}
    }
}
