/*
 * Shows service categories as a three-column grid and opens RepairActivity with the tapped
 * CleanVo. Loading is lazy. Both initData and setUserVisibleHint load only when the adapter is
 * still empty and this fragment's position equals the pager's current item, so whichever of the
 * two runs under those conditions starts the request. showCategories fills the grid, or adds a
 * header sized to swipe_target when the list is empty.
 */
package elledor.zsw.irent.module.services.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import kotlinx.android.synthetic.main.fragment_cleaning1.*

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerGridItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.common.ItemDto
import elledor.zsw.irent.entitys.response.CleanVo
import elledor.zsw.irent.module.personal.adapter.CleanAdapter
import elledor.zsw.irent.module.services.contract.ServiceCategoryContract
import elledor.zsw.irent.module.services.presenter.ServiceCategoryPresenterImpl

class ServiceCategoryFragment : BaseMVPFragment<ServiceCategoryContract.ServiceCategoryPresenter>(), ServiceCategoryContract.ServiceCategoryView{

    /**
     * Created in initData. A non-zero itemCount here means the categories have already arrived.
     */
    private var cleanAdapter: CleanAdapter? = null
    private val items = ArrayList<ItemDto>()
    /**
     * Stays -1 until initArgs runs, so before that it never matches a pager index.
     */
    private  var position = -1

    override fun initArgs(bundle: Bundle?){
        // This throws if no arguments were set; CleaningActivity always puts position in the
        // bundle.
        position = bundle!!.getInt("position")
    }

    override fun initView(bundle: Bundle?)
    {
        setContentLayout(R.layout.fragment_cleaning1)
        mPresenter = ServiceCategoryPresenterImpl(this)
    }

    override fun initData()
    {
        cleanAdapter = CleanAdapter()
        mRecyclerView!!.addItemDecoration(DividerGridItemDecoration(activity, R.color.transparent, 0, 0, true))
        // The grid has three columns, so each row holds three categories.
        mRecyclerView!!.layoutManager = GridLayoutManager(activity, 3)
        mRecyclerView!!.adapter = cleanAdapter
        cleanAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int)
            {
                // The click position indexes the adapter's data, which showCategories fills with
                // CleanVo items.
                val serviceCategoryVo: CleanVo = adapter?.getItem(position) as CleanVo
                val intent= Intent(activity,RepairActivity::class.java)
                // CleanVo is Serializable; the receiver reads it from "data".
                intent.putExtra("data", serviceCategoryVo)
                startActivity(intent)
            }
        })

        if (cleanAdapter != null)
        {
            val num = cleanAdapter!!.itemCount
            // Example: with the pager on page 0, this fragment has position 0 and loads now. With
            // the pager on page 1, it waits for setUserVisibleHint instead. The cast fails if the
            // host is not CleaningActivity.
            if (num <= 0 && (activity as CleaningActivity).getCurrentPosition() == position){
                loadData(false)
            }
        }
    }

    /**
     * This can be called before initData. The null adapter check skips that call, and initData
     * then does the load.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean)
    {
        if (isVisibleToUser && cleanAdapter != null)//当 fragment 可见 且 首页上的控件已被实例化后
        {
            val num = cleanAdapter!!.itemCount
            // This is the same gate as in initData. A non-zero item count stops a second load when
            // the tab is revisited.
            if (num <= 0 && (activity as CleaningActivity).getCurrentPosition() == position){
                loadData(false)
            }
        }

        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun loadData(isRefresh: Boolean)
    {
        mPresenter!!.load(ApiRequest("https://www.rent-server.example/api/service/servicecate"))
    }

    override fun showCategories(categories: List<CleanVo>)
    {
        if (categories.isNotEmpty()) {
            cleanAdapter?.setData(categories)
        }
        else{
            // The header takes swipe_target's current width and height, which are 0 if it has not
            // been laid out yet.
            cleanAdapter?.addHeaderView(
                    SampleHeader(
                            activity,
                            swipe_target!!.width,
                            swipe_target!!.height)
            )
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }
}
