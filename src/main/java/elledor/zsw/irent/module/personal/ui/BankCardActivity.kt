/*
 * Lists the user's bank cards in one of two modes chosen by the "type" extra. In management mode,
 * a row's child view deletes the card after confirmation. In picking mode, tapping a row posts
 * that card on EventBus and closes the screen. Loads go through the presenter created in initView,
 * which replies through showBankCards, onDeleteSuccess and disLoading. pageIndex counts non-empty
 * responses, so an empty response shows either an empty-state header or an end footer. A
 * "refreshCard" event sets needsRefresh, and the next onResume resets and reloads the list.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import butterknife.OnClick

import kotlinx.android.synthetic.main.activity_bankcard.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleFooter
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.BankCardVo
import elledor.zsw.irent.module.personal.callback.BankCardsContract
import elledor.zsw.irent.module.personal.adapter.BankCardAdapter
import elledor.zsw.irent.module.personal.presenter.BankCardPresenter

class BankCardActivity : BaseMVPActivity<BankCardsContract.Presenter>(),
        OnLoadMoreListener,OnRefreshListener, BankCardsContract.View {

    private var adapter: BankCardAdapter? =null
    /**
     * Id of the card picked for deletion, stored at tap time and read back when the dialog is
     * confirmed.
     */
    private var deleteId :String = ""
    // 0 manages the cards, any other value picks one and returns it by event
    private var cardType = 0
    /**
     * Set by the "refreshCard" event and cleared by every getData call.
     */
    private var needsRefresh = false
    /**
     * Row index of the card last picked for deletion, -1 before any tap.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    fun setSelectedId(id: String) {
        deleteId = id
    }

    fun getSelectedId(): String {
        return deleteId
    }

    /**
     * A missing extra gives 0, which is management mode.
     */
    override fun initArgs(intent: Intent) {
        cardType = intent.getIntExtra("type",0)
    }

    override fun initView(){
        setContentView(R.layout.activity_bankcard)
        mPresenter = BankCardPresenter(this)
    }
    /**
     * Starts at 1 and goes back to 1 on every reset. showBankCards adds one per non-empty
     * response.
     */
    private var pageIndex = 1
    override fun initData() {
        mTitleBar.setTitle("银行卡管理")
        adapter  = BankCardAdapter()
        swipe_target.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter

        // Management mode listens to child views, which include the delete control. Picking mode
        // hides delete and listens to whole rows.
        if (cardType==0){
            adapter?.setOnItemChildClickListener { quickAdapter, _, position ->
                val vo = quickAdapter.getItem(position) as BankCardVo
                setSelectedPosition(position)
                // Throws if the card has no id, before the dialog is shown.
                setSelectedId(vo.id!!)
                // The message names the card by its cardno field.
                showDialog(SweetAlertDialog.WARNING_TYPE,"是否确认删除","尾号为"+ vo.cardno + "的银行卡?","确定","取消",object :SweetAlertDialog.OnSweetClickListener{
                    override fun onClick(dialog: SweetAlertDialog) {
                        // The id is read through getSelectedId when the dialog is confirmed, so
                        // the last tapped row is the one deleted.
                        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/carddel", BaseModel().apply { id = getSelectedId() }))
                    }
                },null)
            }
        }else{
            adapter?.setShowDelete(false)
            adapter?.setOnItemClickListener { quickAdapter, _, position ->
               val vo = quickAdapter.getItem(position) as BankCardVo
                // Any subscriber to BankCardVo receives the picked card, and then the screen
                // closes.
                EventBus.getDefault().post(vo)
                finish()
            }
        }

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)
        // Load-more starts off, and every reset below keeps it off.
        mSwipeToLoadLayout.setLoadMoreEnabled(false)
        getData(false)
    }

    override fun onResume() {
        // The reset runs before super.onResume. Without the flag, nothing reloads on return.
        if (needsRefresh){
            adapter?.clear()
            adapter?.removeAllFooterView()
            adapter?.removeAllHeaderView()
            pageIndex = 1
            mSwipeToLoadLayout.setLoadMoreEnabled(false)
            mSwipeToLoadLayout.setRefreshEnabled(true)
            getData(false)
        }
        super.onResume()
    }

    @Subscribe
    fun onEvent(event: String) {
        if (event == "refreshCard") {
            needsRefresh = true
        }
    }

    override fun getData(silence: Boolean) {
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/cardlist", BaseModel(), silence))
        // Cleared after the request is queued, so any load clears a pending event, not only the
        // one from onResume.
        needsRefresh =false
    }

    /**
     * Example: a first response with 2 cards appends them and makes pageIndex 2. A later empty
     * response then adds the end footer. An empty first response leaves pageIndex at 1 and adds a
     * header sized to the list as the empty state.
     */
    override fun showBankCards(list: List<BankCardVo>) {
        if (list.isNotEmpty()){
            adapter?.addMoreData(list)
            pageIndex++
        }else if(pageIndex==1){
            adapter?.addHeaderView(SampleHeader(this,swipe_target.width,swipe_target.height))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }else{
            adapter?.addFooterView(SampleFooter(this))
            mSwipeToLoadLayout?.setLoadMoreEnabled(false)
        }
    }

    /**
     * After a delete, the list is rebuilt from page 1 with a non-silent load rather than by
     * removing the single row.
     */
    override fun onDeleteSuccess() {
        toast("删除成功")
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        pageIndex = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(false)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        getData(false)
    }

    /**
     * Clears both the load-more and the refresh spinner.
     */
    override fun disLoading() {
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    /**
     * Same reset as onDeleteSuccess and onResume, but the reload is silent.
     */
    override fun onRefresh(){
        adapter?.clear()
        adapter?.removeAllFooterView()
        adapter?.removeAllHeaderView()
        pageIndex = 1
        mSwipeToLoadLayout.setLoadMoreEnabled(false)
        mSwipeToLoadLayout.setRefreshEnabled(true)
        getData(true)
    }

    /**
     * Requests again without clearing the list or resetting pageIndex.
     */
    override fun onLoadMore() {
        getData(true)
    }

    @OnClick(R.id.mTvAdd)
    fun onClick(v:View){
        when(v.id){
            R.id.mTvAdd->{
                start(BankCardAddActivity::class.java)
            }
        }
    }
}
