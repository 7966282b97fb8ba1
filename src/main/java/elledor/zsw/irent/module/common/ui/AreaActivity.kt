/*
 * Shows a letter-indexed list of areas. initData asks AreaPresenter for the list, and showAreas
 * receives it. A background thread then adds one header row per first letter and sorts by
 * PinyinComparator before the adapter is installed on the UI thread. The side bar scrolls to the
 * first row carrying the touched letter. Tapping an area saves it through SpUtil, posts it on
 * EventBus and sends a second request whose response makes the presenter call close().
 */
package elledor.zsw.irent.module.common.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import java.util.Collections

import kotlinx.android.synthetic.main.activity_area.*

import org.greenrobot.eventbus.EventBus

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.listener.OnItemChildClickListener
import elledor.zsw.baselibrary.view.RecyleView.DividerItemDecoration
import elledor.zsw.baselibrary.widget.other.WaveSideBarView
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.AreaVo
import elledor.zsw.irent.module.common.adapter.AreaAdapter
import elledor.zsw.irent.module.common.contract.AreaContract
import elledor.zsw.irent.module.common.presenter.AreaPresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.common.SpUtil
import elledor.zsw.irent.util.other.CharacterParser
import elledor.zsw.irent.util.other.PinyinComparator

class AreaActivity : BaseMVPActivity<AreaContract.PresenterContract>(), AreaContract.AreaView {

    private var selectedArea: AreaVo? = null
    private var areas = ArrayList<AreaVo>()
    var adapter: AreaAdapter? = null
    private var characterParser: CharacterParser? = null
    /**
     * First letters that already have a header row; it grows across calls to addLetterHeaders and
     * is never cleared, so each letter gets at most one header per activity instance.
     */
    private var letters = ""

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_area)
        mPresenter = AreaPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("区域列表")
        mRecyclerView.addItemDecoration(DividerItemDecoration(LinearLayout.HORIZONTAL, resources.getColor(R.color.line)))
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        characterParser = CharacterParser()
        mWaveSideBarView.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) { // 该字母首次出现的位置
                hideInputMethod()
                val position = adapter?.findPositionBySortLetters(letter)
                // findPositionBySortLetters returns -1 when no row has that letter, and then
                // nothing scrolls.
                if (position != null && position != -1) {
                    mRecyclerView.scrollToPosition(position)
                    val mLayoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    // Offset 0 places the matched row at the top of the viewport rather than just
                    // making it visible.
                    mLayoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        })
        mRecyclerView.setOnTouchListener { _, _ ->
            hideInputMethod()
            // Returning false leaves the touch unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            false
        }
        mRecyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var area = adapter.getItem(position) as AreaVo
                selectedArea = area
                // The id, name and whole object are stored under three keys before the follow-up
                // request; the screen closes only once that request returns 200.
                SpUtil.saveString("AREA_ID", area.id)
                SpUtil.saveString("AREA_NAME", area.name)
                SpUtil.saveObject("OBJ_AREA", area)
                EventBus.getDefault().post(area)
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/index/getarea", false, BaseModel(), false).setType(1048576).setEnd("?areaid=" + area.id))
            }
        })
        // Initial request without a suffix; the presenter treats its response as the list to
        // display.
        val http = ApiRequest("https://www.rent-server.example/api/index/getarea", false, BaseModel())
        http.setFinish(true)
        mPresenter.load(http)
    }

    override fun showAreas(areas: ArrayList<AreaVo>) {
        // Replaces the field so the background thread sorts the newly received list.
        this.areas = areas
        showSortedAreas()
    }

    override fun close() {
        finish()
    }

    /**
     * 在后台线程中添加字母标题并排序，然后显示列表
     */
    private fun showSortedAreas() {
        // Header insertion and sorting change areas off the main thread; the adapter is created
        // and attached only inside runOnUiThread, after both have finished.
        Thread(Runnable {
            addLetterHeaders(areas)
            // 根据a-z进行排序源数据
            Collections.sort(areas, PinyinComparator())
            runOnUiThread {
                adapter = AreaAdapter(areas)
                mRecyclerView.adapter = adapter
            }
        }).start()
    }

    /**
     * 为每个区域设置排序字母，并为每个新出现的首字母添加标题项
     */
    @SuppressLint("DefaultLocale")
    private fun addLetterHeaders(copys: MutableList<AreaVo>) {
        // The range is fixed at the starting size, so header items appended inside the loop are
        // never visited themselves.
        for (i in 0 until copys.size) {
            val area = copys[i]
            // 汉字转换成拼音
            val pinyin = characterParser!!.getSelling(area.name)
            // getSelling must return a non-empty string, since substring(0, 1) is taken from it
            // below.
            val sortString = pinyin.toUpperCase()
            // 正则表达式，判断首字母是否是英文字母
            val sortLetter: String
            // Example: pinyin "ABC" yields sortLetters "ABC" and letter "A"; pinyin "1AB" fails
            // the A-Z test and yields sortLetters "#1AB" and letter "#".
            if (sortString.substring(0, 1).matches("[A-Z]".toRegex())) {
                sortLetter = sortString.substring(0, 1)
                area.sortLetters = sortString
            } else {
                sortLetter = "#"
                area.sortLetters = "#$sortString"
            }
            if (!letters.contains(sortLetter)) {
                letters += sortLetter
                // Header row built with the AreaVo(1) constructor; its name and sortLetters are
                // both the bare letter, for example "A".
                AreaVo(1).let {
                    it.name = sortLetter
                    it.sortLetters = sortLetter
                    copys.add(it)
                }
            }
        }
    }
}
