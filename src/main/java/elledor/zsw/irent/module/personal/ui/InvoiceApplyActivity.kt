/*
 * Shows the invoice application screen as two tabs over a ViewPager, each page an
 * InvoiceApplyFragment told its index through a "position" argument. initData sets the title and
 * calls setupTabs, which fills titles and a fragments list of nulls. TabAdapter then creates each
 * fragment on first request and caches it in that shared list. getCurrentTab exposes the visible
 * page index to other code.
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
import elledor.zsw.irent.module.personal.callback.InvoiceApplyTabsContract
import elledor.zsw.irent.module.personal.presenter.InvoiceApplyTabsPresenter

/**
 * 类描述：发票申请
 */
class InvoiceApplyActivity : BaseMVPActivity<InvoiceApplyTabsContract.Presenter>(), InvoiceApplyTabsContract.View {

    //tab名称
    private val tabNames = arrayOf("租房订单", "购物订单")
    /**
     * Indexed like tabNames; a null slot means the fragment for that page has not been created
     * yet.
     */
    private val fragments = ArrayList<Fragment?>()
    private val titles = ArrayList<String>()
    private lateinit var tabAdapter: TabAdapter

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = InvoiceApplyTabsPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("发票申请")

        setupTabs()
    }

    //设置Tab，fragment在首次显示时创建
    private fun setupTabs() {
        // Calling setupTabs a second time would append duplicate titles and null slots, so it is
        // meant to run once.
        for (i in tabNames.indices) {
            titles.add(tabNames[i])
            fragments.add(null)

            mTabLayout.addTab(mTabLayout.newTab().setText(tabNames[i]))
        }
        mTabLayout.tabMode = TabLayout.MODE_FIXED//平分
        // tabCount is read from the tabs added above, so the adapter reports 2 pages for the two
        // names.
        tabAdapter = TabAdapter(supportFragmentManager, mTabLayout.tabCount, titles)
        mViewPager.adapter = tabAdapter
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setTabsFromPagerAdapter(tabAdapter)
        // With two tabs this is 1, which keeps the other page alive while one is shown.
        mViewPager.offscreenPageLimit = titles.size - 1
    }

    private inner class TabAdapter(private val fragmentManager: FragmentManager,
                                   private val tabCount: Int, private val titles: ArrayList<String>)
        : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            val transaction = fragmentManager.beginTransaction()
            hideFragments(transaction)
            // The fragment is created only on the first request for a position; later calls return
            // the cached instance.
            if (fragments[position] == null) {
                val bundle = Bundle()
                bundle.putInt("position", position)
                val fragment = InvoiceApplyFragment()
                fragment.arguments = bundle
                fragments[position] = fragment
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

    //隐藏fragment
    fun hideFragments(transaction: FragmentTransaction) {
        // Only fragments already created are hidden; null slots are skipped.
        fragments.filterNotNull().forEach { transaction.hide(it) }
    }

    //获取当前tab索引
    fun getCurrentTab(): Int {
        // Returns 0 for the first tab name and 1 for the second.
        return mViewPager.currentItem
    }
}
