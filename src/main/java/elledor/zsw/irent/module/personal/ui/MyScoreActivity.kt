/*
 * Shows the user's score total above a list of score entries, both filled by one request sent from
 * initData with no paging or refresh. The presenter created in initView delivers the result to
 * showScore. Tapping mLLDetail opens MyScoreDetailActivity.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_my_score.*
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter.SampleHeader
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.ScoreVo
import elledor.zsw.irent.module.personal.adapter.MyScoreDetailAdapter
import elledor.zsw.irent.module.personal.callback.ScoreContract
import elledor.zsw.irent.module.personal.presenter.ScorePresenter

/**
 * 我的积分
 */
class MyScoreActivity : BaseMVPActivity<ScoreContract.Presenter>(),ScoreContract.View{

    private var adapter: MyScoreDetailAdapter?=null

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.activity_my_score)
        // Must be set before initData, which calls mPresenter.load.
        mPresenter = ScorePresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我的积分")
        adapter = MyScoreDetailAdapter()
        mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayout.VERTICAL, resources.getColor(R.color.line)))
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // Row taps are handled with an empty listener, so tapping a row does nothing.
        adapter?.setOnItemClickListener { adapter, view, pos -> }
        // Sends an empty BaseModel with no page field, so a single response supplies both the
        // total and the list.
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/score", BaseModel()))
    }

    @OnClick(R.id.mLLDetail)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mLLDetail -> start(MyScoreDetailActivity::class.java)
        }
    }

    /**
     * Sets the total text before filling the list, so the score shows even when the list is empty.
     */
    override fun showScore(data: ScoreVo) {
        mTvScore.text=data.score
        // list may be null. A null or empty list shows the empty-state header, sized to the
        // list, in place of rows.
        if (data.list!=null&&data.list!!.isNotEmpty())
            adapter?.setData(data.list)
        else
            adapter?.addHeaderView(SampleHeader(this,mRecyclerView.width,mRecyclerView.height))
    }
}
