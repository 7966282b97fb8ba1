/*
 * Membership card screen showing the balance, the card number and a list of entries, all filled by
 * showVip from the myvip request sent through VipCardPresenter. Data is loaded once in initData. A
 * "paySuccess" string event sets a flag, and the next onResume uses it to reload once. The
 * title-bar action and the two click targets open the withdrawal, detail and recharge screens.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_my_card.*
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.VipVo
import elledor.zsw.irent.module.personal.adapter.MyCardDetailAdapter
import elledor.zsw.irent.module.personal.callback.VipContract
import elledor.zsw.irent.module.personal.presenter.VipCardPresenter

class MyCardActivity : BaseMVPActivity<VipContract.Presenter>(), VipContract.View {

    private var adapter: MyCardDetailAdapter? = null
    /**
     * Set by onEvent after a payment, and read and cleared by onResume.
     */
    private var refreshOnResume: Boolean = false

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.activity_my_card)
        mPresenter = VipCardPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我的会员卡")
        mTitleBar.setRightTV("提现", object : View.OnClickListener {
            override fun onClick(view: View) {
                start(WithdrawActivity::class.java)
            }
        })
        adapter = MyCardDetailAdapter()
        mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, i ->

        }
        getData(false)
    }

    override fun onResume() {
        super.onResume()
        if (refreshOnResume) {
            // Cleared before reloading, so later resumes without a new payment do not fetch again.
            refreshOnResume = false
            getData(false)
        }
    }

    override fun getData(silence: Boolean) {
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/myvip", BaseModel(), silence))
    }

    @OnClick(R.id.mLLDetail, R.id.mTvRecharge)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mLLDetail -> start(MyCardDetailActivity::class.java)
            R.id.mTvRecharge -> start(MyCardRechargeActivity::class.java)
        }
    }

    override fun showVip(data: VipVo) {
        mTvBalance.text = data.balance
        mTvCard.text = data.cardnumber
        // Removes any empty header from an earlier load, so reloads never stack headers and either
        // the list or one header is shown.
        adapter?.removeAllHeaderView()
        // A null or empty list shows an empty-state header sized to the RecyclerView instead of
        // rows.
        if (data.list != null && !data.list!!.isEmpty()) {
            adapter?.setData(data.list)
        } else {
            adapter?.addHeaderView(SampleHeader(this, mRecyclerView.width, mRecyclerView.height))
        }
    }

    @Subscribe
    fun onEvent(event: String) {
        if (event == "paySuccess") {
            refreshOnResume = true
        }
    }
}
