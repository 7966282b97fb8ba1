/*
 * Shows the order list screen: four fixed tabs are bound to a ViewPager whose pages are
 * OrderFragment instances. Each page's fragment is built on first request, given its tab index as
 * the "position" argument, and cached in a slot list parallel to the tab titles. The fragments
 * call back into getCurrentPosition so that only the page on screen loads its data.
 */
package elledor.zsw.irent.module.store.ui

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
import elledor.zsw.irent.module.store.contract.OrderContract
import elledor.zsw.irent.module.store.presenter.OrderPresenter

/**
 * 租聘单
 */
class OrderActivity: BaseMVPActivity<OrderContract.Presenter>(), OrderContract.View{
    private var pagerAdapter: OrderPagerAdapter? = null
    /**
     * Holds one slot per tab, indexed like tabTitles; a slot stays null until the adapter first
     * builds that page.
     */
    private val fragments = ArrayList<Fragment?>()
    private val tabTitles = ArrayList<String>()

    private val tabLabels = arrayOf("全部", "待付款", "已付款", "已取消")

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = OrderPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("我的订单")
        initTabs()
    }

    private fun initTabs(){
        // Each label adds a title, an empty fragment slot and a tab, so all three stay the same
        // length (four).
        tabLabels.forEach {
            tabTitles.add(it)
            fragments.add(null)
            mTabLayout.addTab(mTabLayout.newTab().setText((it)))
        }
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        pagerAdapter = OrderPagerAdapter(supportFragmentManager, mTabLayout.tabCount, tabTitles)
        mViewPager.adapter = pagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the titles shown
        // come from tabTitles.
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter)
        // With four tabs the limit is 3, so every page stays alive once created and the cached
        // fragments are not torn down when swiping.
        mViewPager.offscreenPageLimit = tabTitles.size -1
    }

    private inner class OrderPagerAdapter(private val fragmentManager: FragmentManager,
                                          private val tabCount: Int,
                                          private val titles: ArrayList<String>): FragmentPagerAdapter(fragmentManager) {
        /**
         * The pager calls this only when it has no fragment for a position. A first visit to tab 2
         * finds slot 2 null, creates an OrderFragment with position 2, stores it and returns it;
         * later calls return the stored one.
         */
        override fun getItem(position: Int): Fragment {
            val fragmentTransaction = fragmentManager.beginTransaction()
            hideAllFragments(fragmentTransaction)
            if(fragments[position] == null){
                val args = Bundle()
                args.putInt("position", position)
                val fragment = OrderFragment()
                fragment.arguments = args
                fragments[position] = fragment
                return fragment
            }else{
                return fragments[position]!!
            }
        }

        override fun getCount(): Int {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    fun hideAllFragments(fragmentTransaction: FragmentTransaction){
        fragments.filterNotNull().forEach { fragmentTransaction.hide(it) }
    }

    /**
     * OrderFragment compares this with its own tab index to decide whether to load.
     */
    fun getCurrentPosition(): Int{
        return mViewPager.currentItem
    }
}
