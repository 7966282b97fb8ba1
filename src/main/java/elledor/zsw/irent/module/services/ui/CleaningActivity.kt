/*
 * Hosts three tabs over a ViewPager: the service category grid, repair progress and cleaning
 * progress. setupTabs fills titles and null fragment slots from tabNames, then wires the adapter
 * to both the pager and the TabLayout. The adapter builds each fragment on first request and
 * caches it in fragments. Fragments call getCurrentPosition to decide whether they are the page
 * being shown.
 */
package elledor.zsw.irent.module.services.ui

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
import elledor.zsw.irent.module.services.contract.TabPagerContract
import elledor.zsw.irent.module.services.presenter.TabPagerPresenter

class CleaningActivity : BaseMVPActivity<TabPagerContract.TabPagerPresenter>(), TabPagerContract.TabPagerView{
    private lateinit var pagerAdapter: CleaningPagerAdapter
    /**
     * There is one slot per tab, and it stays null until getItem first builds that tab's fragment.
     */
    private val fragments = ArrayList<Fragment?>()
    private val titles = ArrayList<String>()
    /**
     * Order matters: indexes 0, 1 and 2 map to the getItem branches for categories, repair and
     * cleaning.
     */
    private val tabNames = arrayOf("维修保洁服务", "维修进度查询", "保洁进度查询")

    override fun initArgs(intent: Intent?){
    }

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = TabPagerPresenter(this)
    }

    override fun initData() {
        mTitleBar!!.setTitle("服务进度查询")
        setupTabs()
    }

    private fun setupTabs() {
        for (i in tabNames.indices) {
            val title = tabNames[i]
            titles.add(title)
            fragments.add(null)
            mTabLayout!!.addTab(mTabLayout!!.newTab().setText(title))
        }

        mTabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE
        // With three names this is 3, which becomes the adapter's page count.
        val num = mTabLayout!!.tabCount
        pagerAdapter = CleaningPagerAdapter(supportFragmentManager,num,titles)

        mViewPager!!.adapter = pagerAdapter
        mTabLayout!!.setupWithViewPager(mViewPager)
        mTabLayout!!.setTabsFromPagerAdapter(pagerAdapter)
        // Three tabs give a limit of 2, so the pager keeps every page alive once it has been
        // created.
        mViewPager!!.offscreenPageLimit = titles.size - 1
    }

    private inner class CleaningPagerAdapter(private val fragmentManager: FragmentManager, private val tabCount: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment
        {
            val transaction = fragmentManager.beginTransaction()
            hideOtherFragments(transaction)

            // A cached fragment is returned as is, and only a null slot triggers construction.
            if (fragments[position] == null)
            {
                val bundle = Bundle()
                // ServiceCategoryFragment compares this index with getCurrentPosition to know
                // whether it is the page being shown.
                bundle.putInt("position", position)

                when (position)
                {
                    0->{
                        val categoryFragment = ServiceCategoryFragment()
                        categoryFragment.arguments = bundle
                        fragments[position] = categoryFragment
                    }

                    1 -> {
                        val repairFragment = RepairProgressFragment()
                        repairFragment.arguments = bundle
                        fragments[position] = repairFragment
                    }

                    2-> {
                        val cleaningFragment = CleaningProgressFragment()
                        cleaningFragment.arguments = bundle
                        fragments[position] = cleaningFragment
                    }
                }
            }

            // getCount is 3, so position is always 0, 1 or 2, and each of those fills the slot
            // above.
            return fragments[position]!!
        }

        override fun getCount(): Int
        {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence
        {
            return titles[position]
        }
    }

    fun hideOtherFragments(transaction: FragmentTransaction)
    {
        // Only fragments that have already been created are hidden, and null slots are skipped.
        fragments.filterNotNull().forEach{transaction.hide(it)}
    }

    fun getCurrentPosition(): Int
    {
        return mViewPager!!.currentItem
    }
}
