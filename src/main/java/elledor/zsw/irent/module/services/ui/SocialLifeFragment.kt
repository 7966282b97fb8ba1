/*
 * Shows one tab's paged list of news items inside SocialLifeActivity. The list loads its first
 * page only when it is empty and its tab is the host's current tab, either when initData runs or
 * when the tab becomes visible. loadNews sends the current page and a category taken from the tab
 * index to the presenter. The presenter answers through showNews and disLoading. showNews appends
 * items and advances page, or on an empty result shows a header or footer and turns off load-more.
 * Pull-to-refresh resets all of that, and tapping an item child opens SocialDetailActivity with
 * the item's id.
 */
package elledor.zsw.irent.module.services.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.fragment_recyclerview.*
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
import elledor.zsw.irent.entitys.response.NewsVo
import elledor.zsw.irent.module.services.adapter.SocialLifeAdapter
import elledor.zsw.irent.module.services.contract.SocialLifeContract.SocialLifePresenter
import elledor.zsw.irent.module.services.contract.SocialLifeContract.SocialLifeView
import elledor.zsw.irent.module.services.presenter.NewsListPresenter
import elledor.zsw.irent.net.ApiRequest

class SocialLifeFragment : BaseMVPFragment<SocialLifePresenter>(), OnLoadMoreListener, OnRefreshListener, SocialLifeView {

    private var adapter: SocialLifeAdapter? = null
    /**
     * Tab index from the arguments; stays -1 until initArgs runs.
     */
    private var position = -1
    private var page = 1
    private var pageSize = 15

    override fun initArgs(bundle: Bundle?) {
        // A null bundle makes the !! throw, so the arguments must carry a bundle. A missing
        // "position" key gives 0 from getInt.
        position = bundle?.getInt("position")!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.fragment_recyclerview)
        // loadNews calls mPresenter, so it has to be assigned before any load can start.
        mPresenter = NewsListPresenter(this)
    }

    override fun initData() {
        adapter = SocialLifeAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.transparent)))
        swipe_target.layoutManager = LinearLayoutManager(activity)
        swipe_target.adapter = adapter
        // Inside this listener, adapter and position are the callback's own parameters, not the
        // fields, so position here is the clicked row and not the tab index.
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Any item that is not a NewsVo makes this cast throw.
                val vo = adapter.getItem(position) as NewsVo
                val intent = Intent()
                intent.setClass(activity, SocialDetailActivity::class.java)
                intent.putExtra("id", vo.id)
                openActivity(intent)
            }
        })

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)

        // The cast needs the host to be SocialLifeActivity. Only the visible tab fetches, and
        // other tabs wait for setUserVisibleHint.
        if (adapter != null && adapter?.itemCount == 0) {
            if ((activity as SocialLifeActivity).getCurrentTab() == position) {
                this.loadNews(false)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // adapter is null if this runs before initData. The empty-list check keeps a tab from
        // reloading each time it becomes visible again.
        if (isVisibleToUser && adapter != null && adapter?.itemCount == 0) {
            if ((activity as SocialLifeActivity).getCurrentTab() == position) {
                this.loadNews(false)
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }


    fun loadNews(isMore: Boolean) {
        val model = BaseModel()
        model.page = page.toString()
        // The category is one-based while the tab index is zero-based, so tab 0 asks for cate "1".
        model.cate = (position + 1).toString()
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/news/index", model, isMore))
    }

    /**
     * After pages 1 and 2 return items, page is 3. If page 3 comes back empty, page stays 3, a
     * footer is added and load-more stops. If the very first page is empty, a header the size of
     * the list is shown instead.
     */
    override fun showNews(list: List<NewsVo>) {
        if (!list.isEmpty()) {
            adapter?.addMoreData(list)
            page++
        } else {
            if (page == 1) {
                adapter?.addHeaderView(SampleHeader(activity, swipe_target.width, swipe_target.height))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            } else {
                adapter?.addFooterView(SampleFooter(activity))
                mSwipeToLoadLayout?.isLoadMoreEnabled = false
            }
        }
    }

    /**
     * Both flags are cleared because the same presenter answer may end either a refresh or a
     * load-more.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }


    /**
     * Clears the items and any header or footer from an earlier empty result. It resets page to 1
     * and turns load-more back on, since showNews may have turned it off.
     */
    override fun onRefresh() {
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        page = 1
        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true
        loadNews(true)
    }

    /**
     * Requests whatever page showNews last advanced to.
     */
    override fun onLoadMore() {
        loadNews(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
