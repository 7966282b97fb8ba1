/*
 * Shows a three-column grid of service entries and opens the Activity tied to the tapped entry.
 * initView sets the layout and presenter, then initData builds the adapter, grid and click
 * handling, fills the fixed entry list and asks the presenter for the user's room data. The answer
 * arrives through showMyRoom and is kept in roomVo. The click handler reads roomVo to decide
 * whether some entries may open, and until it arrives those entries only show a toast.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import kotlinx.android.synthetic.main.custom_recyclerview.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder
import elledor.zsw.baselibrary.view.RecyleView.DividerGridItemDecoration
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.common.ItemDto
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.module.personal.adapter.ServiceAdapter
import elledor.zsw.irent.module.personal.callback.MyRoomContract
import elledor.zsw.irent.module.personal.presenter.AppliedRoomPresenter

class ServiceActivity : BaseMVPActivity<MyRoomContract.Presenter>(), MyRoomContract.View {

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.custom_recyclerview)
        // getData calls mPresenter.load, so this assignment has to happen before getData runs at
        // the end of initData.
        mPresenter = AppliedRoomPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("租期日常服务")
        adapter = ServiceAdapter()
        swipe_target.addItemDecoration(DividerGridItemDecoration(this, R.color.transparent, 0, 0, true))
        // There are three columns, so the seven entries added below fill rows of 3, 3 and 1.
        swipe_target.layoutManager = GridLayoutManager(this, 3)
        swipe_target.adapter = adapter
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Each ItemDto carries its target Activity class in cls, so the Intent is built
                // before deciding whether to launch it.
                val dto = adapter.getItem(position) as ItemDto
                val intent = Intent(this@ServiceActivity, dto.cls)
                // Matching is on the display name, so renaming a label in the items list without
                // changing it here sends that entry to the else branch, which opens it with no
                // checks.
                when (dto.name) {
                    "退租申请", "转租申请" -> {
                        // These two entries need roomVo loaded with at least one room. roomVo is
                        // null until showMyRoom runs, so a tap before the response arrives lands
                        // on the toast. The whole MyRoomVo is passed under the key "data".
                        if (roomVo != null && roomVo?.roomlist != null && roomVo?.roomlist?.isNotEmpty() as Boolean) {
                            intent.putExtra("data", roomVo)
                            startActivity(intent)
                        } else {
                            toast("您没有可操作的房源")
                        }
                    }
                    "换租申请" -> {
                        if (roomVo != null && roomVo?.roomlist != null && roomVo?.roomlist?.isNotEmpty() as Boolean) {

                            // This entry also needs a non-empty area list; with rooms but no areas
                            // it shows a different toast.
                            if (roomVo?.area != null && roomVo?.area?.isNotEmpty() as Boolean) {
                                intent.putExtra("data", roomVo)
                                startActivity(intent)
                            } else toast("没有可更换区域")

                        } else toast("您没有可操作的房源")
                    }
                    else -> this@ServiceActivity.startActivity(intent)
                }
            }
        })
        // Paging and pull-to-refresh are both off because the grid shows a fixed local list.
        mSwipeToLoadLayout.isLoadMoreEnabled = false
        mSwipeToLoadLayout.isRefreshEnabled = false
        items.add(ItemDto(R.mipmap.service_1, "续租", MyReletActivity::class.java))
        items.add(ItemDto(R.mipmap.service_2, "退租申请", RentReturnActivity::class.java))
        items.add(ItemDto(R.mipmap.service_4, "换租申请", RentExchangeActivity::class.java))
        items.add(ItemDto(R.mipmap.service_3, "转租申请", RentChangeActivity::class.java))
        items.add(ItemDto(R.mipmap.service_5, "发票申请", InvoiceApplyActivity::class.java))
        items.add(ItemDto(R.mipmap.service_6, "管家信息", StewardActivity::class.java))
        items.add(ItemDto(R.mipmap.service_7, "进度查询", ProgressActivity::class.java))
        // setData comes after the seven add calls, so the adapter receives the full list in grid
        // order.
        adapter?.setData(items)
        getData(false)
    }

    override fun showMyRoom(data: MyRoomVo) {
        roomVo = data
    }

    /**
     * Sends the same request with an empty BaseModel every time; the silence argument is not used.
     */
    override fun getData(silence: Boolean) = mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/applyroom", BaseModel()).setFinish(true))

    private var adapter: ServiceAdapter? = null

    /**
     * Stays null until showMyRoom stores the response; only the click handler reads it.
     */
    private var roomVo: MyRoomVo? = null

    private val items = ArrayList<ItemDto>()
}
