/*
 * Shows three progress lists as fixed tabs, with one ProgressFragment per tab in a ViewPager.
 * initView sets the layout and the presenter. initData then titles the screen and calls setupTabs,
 * which fills the titles and fragments lists with one entry per tab title before it builds the
 * pager adapter. The adapter creates each fragment the first time it is needed and stores it in
 * the fragments slot for that tab. Each fragment calls back into getCurrentPage to decide whether
 * it should load its data.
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
import elledor.zsw.irent.module.personal.callback.ProgressTabsContract
import elledor.zsw.irent.module.personal.presenter.ProgressTabsPresenter

class ProgressActivity : BaseMVPActivity<ProgressTabsContract.Presenter>(), ProgressTabsContract.View {
    override fun initArgs(intent: Intent?) {
    }

    /**
     * Holds one slot per tab, null until the adapter's getItem first builds that page. setupTabs
     * sizes this list to match titles.
     */
    private val fragments = ArrayList<Fragment?>()

    private var pagerAdapter: ProgressPagerAdapter? = null

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = ProgressTabsPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("进度查询")
        setupTabs()
    }

    private val titles = ArrayList<String>()


    private fun setupTabs() {
        // Titles and fragments grow together, so index i in both lists refers to the same tab.
        tabTitles.forEach {
            titles.add(it)
            fragments.add(null)
            mTabLayout.addTab(mTabLayout.newTab().setText(it))
        }
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        // The tab count passed here is the number of tabs just added, which is three for the three
        // titles.
        pagerAdapter = ProgressPagerAdapter(supportFragmentManager, mTabLayout.tabCount, titles)
        mViewPager.adapter = pagerAdapter
        //关联TabLayout与ViewPager
        mTabLayout.setupWithViewPager(mViewPager)
        //关联TabLayout与PagerAdapter
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter)
        // With three tabs the limit is 2, so every page stays alive once built and is not
        // recreated on swipe.
        mViewPager.offscreenPageLimit = titles.size - 1
    }


    private val tabTitles = arrayOf<String>("退租进度", "换租进度", "转租进度")


    private inner class ProgressPagerAdapter(private val fragmentManager: FragmentManager, private val tabCount: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return tabCount
        }

        // Titles come from the list filled by setupTabs, in the same order as the tabs.
        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        // Position runs from 0 to tabCount - 1, one per fragments slot.
        override fun getItem(position: Int): Fragment {
            val transaction = fragmentManager.beginTransaction()
            hideAllFragments(transaction)

            // Builds each position once; later calls return the cached instance. ProgressFragment
            // reads "position" in initArgs.
            if (fragments[position] == null) {
                val bundle = Bundle()
                bundle.putInt("position", position)
                val progressFragment = ProgressFragment()
                progressFragment.arguments = bundle
                fragments[position] = progressFragment
            }
            return fragments[position]!!
        }
    }


    /**
     * Hides only the fragments already built and skips empty slots.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        fragments.filterNotNull().forEach { transaction.hide(it) }
    }

    /**
     * ProgressFragment calls this so it loads only when its own position is the page on screen.
     */
    fun getCurrentPage(): Int {
        return mViewPager.currentItem
    }
}
