/*
 * Shows a vertical list of test rooms: the activity sets its layout and a DataPresenter, then
 * fills the RecyclerView with TestData items through TestAdapter. bindData receives responses as
 * the DataView but does nothing with them.
 */
package elledor.zsw.irent.test

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.irent.R
import elledor.zsw.irent.net.DataLoader
import elledor.zsw.irent.net.DataPresenter
import elledor.zsw.irent.net.DataView
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.BaseResponse

class ActivityTest : BaseMVPActivity<DataLoader>(), DataView {
    override fun initArgs(intent: Intent) {

    }

    override fun initView() {
        setContentView( R.layout.activity_test)
        mPresenter = DataPresenter(this)
    }

    private var adapter: TestAdapter? = null
    /**
     * Needs the layout from initView in place first, since every findViewById here looks up
     * swipe_target in it.
     */
    override fun initData() {
        // 设置适配器
         adapter = TestAdapter( this)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
        findViewById<RecyclerView>(R.id.swipe_target).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(
                DividerItemDecoration(LinearLayout.VERTICAL, Color.rgb(231, 231, 231))
        )
        // Without a layout manager the RecyclerView lays out no rows.
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager( this )
        adapter?.setDatas( TestData.getRooms( 40 ) )
    }

    override fun bindData(response: BaseResponse) {

    }
}
