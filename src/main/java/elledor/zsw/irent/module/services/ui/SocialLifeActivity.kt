/*
 * Builds a four-tab page where each tab shows a SocialLifeFragment that is given its own position.
 * setupTabs fills titles, a list of null fragment slots and the TabLayout tabs in one pass. It
 * then hands the titles and the tab count to TabPagerAdapter, which creates each fragment the
 * first time the pager asks for it and caches it in its slot. titles, fragments and the tab count
 * must stay the same length, because the adapter indexes all of them by page position.
 */
package elledor.zsw.irent.module.services.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.ViewPager
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.services.contract.TabPagerContract
import elledor.zsw.irent.module.services.presenter.TabPagerPresenter
import elledor.zsw.irent.widget.TitleBar

/**
 * 社区生活
 */
class SocialLifeActivity : BaseMVPActivity<TabPagerContract.TabPagerPresenter>(), TabPagerContract.TabPagerView {
    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Holds one slot per tab, null until TabPagerAdapter first creates that page's fragment.
     * hideAllFragments skips the empty slots.
     */
    private val fragments = ArrayList<Fragment?>()
    private val titles = ArrayList<String>()
    private val tabTitles = arrayOf("青禾文章", "青禾生活", "青禾故事","青禾快讯")

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = TabPagerPresenter(this)
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.mTitleBar).setTitle("社区生活")
        setupTabs()
    }

    /**
     * 绑定Tabs和Fragments
     */
    private fun setupTabs() {
        for (title in tabTitles) {
            titles.add(title)
            fragments.add(null)
            // Each tab's index equals its index in tabTitles, which is also the position later put
            // into that fragment's arguments.
            findViewById<TabLayout>(R.id.mTabLayout).addTab(findViewById<TabLayout>(R.id.mTabLayout).newTab().setText(title))
        }
        findViewById<TabLayout>(R.id.mTabLayout).tabMode = TabLayout.MODE_FIXED
        val fragmentManager = supportFragmentManager
        // This is read after the loop, so it is 4 here and matches titles.size.
        val tabCount = findViewById<TabLayout>(R.id.mTabLayout).tabCount
        pagerAdapter = TabPagerAdapter(fragmentManager, tabCount, titles)
        findViewById<ViewPager>(R.id.mViewPager).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        findViewById<TabLayout>(R.id.mTabLayout).setTabsFromPagerAdapter(pagerAdapter)
        // With four titles the limit is 3, so every page beside the visible one stays alive and
        // none is recreated when swiping.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = titles.size - 1
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction transaction
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        for (f in fragments) {
            f?.let {
                transaction.hide(f)
            }
        }
    }

    /**
     * Tab适配器
     */
    private inner class TabPagerAdapter(private val fm: FragmentManager, private val tabCount: Int, private val mTitles: ArrayList<String>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            val transaction = fm.beginTransaction()
            hideAllFragments(transaction)
            // Only an empty slot gets a new fragment. Later calls for the same position return the
            // cached instance.
            if (fragments[position] == null) {
                val bundle = Bundle()
                bundle.putInt("position", position)
                val mSocialLifeFragment = SocialLifeFragment()
                mSocialLifeFragment.arguments = bundle
                fragments[position] = mSocialLifeFragment
            }
            return fragments[position]!!
        }

        override fun getCount(): Int {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTitles[position]
        }
    }

    /**
     * 获取当前TabItem
     *
     * @return 当前TabItem
     */
    fun getCurrentTab(): Int {
        return findViewById<ViewPager>(R.id.mViewPager).currentItem
    }

}
