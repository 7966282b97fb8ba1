/*
 * Hosts a two-tab complaint screen, with a form page and a progress page, in a ViewPager tied to a
 * TabLayout. initData builds the title list and a same-sized list of null fragment slots. The
 * inner pager adapter then fills a slot the first time the pager asks for that position. The form
 * fragment reads the current tab through getCurrentTab. After a successful submit, it switches to
 * the progress tab with setCurrentTab(1).
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction

import kotlinx.android.synthetic.main.custom_tablayout.*

import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.personal.callback.ComplainTabsContract
import elledor.zsw.irent.module.personal.presenter.ComplainTabsPresenter

class ComplainActivity : BaseMVPActivity<ComplainTabsContract.Presenter>(), ComplainTabsContract.View {
    /**
     * Tabs
     */
    private var pagerAdapter: ComplainPagerAdapter? = null
    /**
     * There is one slot per tab, at the same index as titles. A null slot means that page's
     * fragment has not been built yet.
     */
    private val fragments: ArrayList<Fragment?> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()
    private val tabTitles = arrayOf("我要投诉", "投诉进度")

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = ComplainTabsPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我要投诉")

        initTabs()
    }

    private fun initTabs() {
        for (title: String in tabTitles) {
            titles.add(title)
            fragments.add(null /*优化Fragment的加载,不需要提前创建，只在Tab选中的时候才加载*/)
            mTabLayout.addTab(mTabLayout.newTab().setText(title))
        }

        mTabLayout.tabMode = TabLayout.MODE_FIXED
        // The tab count is read after the loop, so it is 2 here, matching the two fragment slots
        // that getItem indexes into.
        pagerAdapter = ComplainPagerAdapter(supportFragmentManager, mTabLayout.tabCount, titles)
        mViewPager.adapter = pagerAdapter
        // This links tab taps and page swipes both ways. With titles.size = 2, the offscreen limit
        // set below becomes 1, so the page that is not on screen is kept rather than destroyed.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter)

        //Not destroy but setUserVisibleHint -> false
        mViewPager.offscreenPageLimit = titles.size - 1
    }

    /**
     * Adds a hide step to the given transaction for every fragment built so far. Slots that are
     * still null are skipped.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        fragments
                .filterNotNull()
                .forEach { transaction.hide(it) }
    }

    fun getCurrentTab(): Int {
        return mViewPager.currentItem
    }

    fun setCurrentTab(tab: Int) {
        mViewPager.currentItem = tab
    }

    private inner class ComplainPagerAdapter internal constructor(private val fragmentManager: FragmentManager, private val tabCount: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(fragmentManager) {

        /**
         * FragmentPagerAdapter calls this when it holds no fragment for the position. The fragment
         * is created once, given its index under the "position" argument, and cached in fragments.
         * Only positions 0 and 1 have a case, so any other position would leave the slot null and
         * the !! below would throw.
         */
        override fun getItem(position: Int): Fragment {
            val transaction = fragmentManager.beginTransaction()
            hideAllFragments(transaction)
            if (fragments[position] == null) {
                val bundle = Bundle()
                bundle.putInt("position", position)
                when (position) {
                    0 -> {
                        val formFragment = ComplainFormFragment()
                        formFragment.arguments = bundle
                        fragments[position] = formFragment
                    }
                    1 -> {
                        val progressFragment = ComplainProgressFragment()
                        progressFragment.arguments = bundle
                        fragments[position] = progressFragment
                    }
                }
            }
            return fragments[position]!!
        }

        override fun getCount(): Int {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

    }

}
