package elledor.zsw.irent.module.common

import android.os.SystemClock
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import elledor.zsw.baselibrary.widget.other.WaveSideBarView
import elledor.zsw.irent.R
import elledor.zsw.irent.module.common.adapter.AreaAdapter
import elledor.zsw.irent.module.common.ui.AreaActivity
import elledor.zsw.irent.support.Screens
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.util.common.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AreaTest {
    init { StandIn.backend }

    private fun touch(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun text(row: View): String = (row.findViewById<TextView>(R.id.iTvTitle) ?: row.findViewById(R.id.iTextView)).text.toString()

    @Test
    fun chooseMyCityFromTheListSortedByPinyin() {
        val activity = Robolectric.buildActivity(AreaActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor("areas") { list.adapter != null && list.adapter!!.itemCount > 0 }
        assertEquals(listOf("B", "北京市", "C", "常州市", "成都市", "H", "杭州市", "合肥市", "N", "南京市",
                "S", "上海市", "深圳市", "苏州市", "W", "无锡市"), (list.adapter as AreaAdapter).data.map { it.name })
        assertEquals("北京市", text(Screens.row(list, 1)))

        val index = activity.findViewById<WaveSideBarView>(R.id.mWaveSideBarView)
        // This treats the index bar as 27 equal slots. 7.5/27 of its height is the middle of the
        // eighth slot, H, so the list scrolls until the H header at position 5 is the first
        // visible row.
        touch(index, index.width / 2f, index.height * 7.5f / 27)
        assertEquals(5, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        // 18.5/27 hits the nineteenth slot, S. This brings the S section on screen, where 苏州市 is
        // row 13, before the row is tapped.
        touch(index, index.width / 2f, index.height * 18.5f / 27)

        assertEquals("苏州市", text(Screens.row(list, 13)))
        Screens.tap(list, 13)
        waitFor("districts cached") { activity.isFinishing }
        assertEquals("178", SpUtil.getString(SpUtil.AREA_ID))
        assertEquals("苏州市", SpUtil.getAreaName())
        assertEquals(listOf("姑苏区", "吴中区", "相城区", "虎丘区", "吴江区", "昆山市"), SpUtil.getBaseData().areas!!.map { it.name })
    }
}
