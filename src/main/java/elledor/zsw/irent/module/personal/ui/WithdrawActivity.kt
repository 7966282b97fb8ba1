/*
 * Hosts a two-tab pager holding WithdrawApplyFragment and WithdrawRecordsFragment, with a
 * title-bar action that opens BankCardActivity. setupTabs adds one tab, one title and one null
 * fragment slot for each entry in tabTitles. It then binds TabPagerAdapter to mViewPager and the
 * tab strip. The adapter builds each tab's fragment on first request and keeps it in fragments, so
 * titles, fragments and tab positions must stay index-aligned.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction
import android.view.View
import kotlinx.android.synthetic.main.custom_tablayout.*
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.personal.callback.WithdrawTabsContract
import elledor.zsw.irent.module.personal.presenter.WithdrawTabsPresenter

class WithdrawActivity : BaseMVPActivity<WithdrawTabsContract.Presenter>(), WithdrawTabsContract.View {

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.custom_tablayout)
        mPresenter = WithdrawTabsPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("提现")
        mTitleBar.setRightTV("银行卡管理", View.OnClickListener {
            start(BankCardActivity::class.java)
        })
        setupTabs()
    }

    private fun setupTabs() {
        tabTitles.forEach { txt ->
            titles.add(txt)
            // The null placeholder makes fragments[position] addressable before getItem creates
            // the fragment.
            fragments.add(null)
            mTabLayout.addTab(mTabLayout.newTab().setText(txt))
        }
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        val tabCount: Int = mTabLayout.tabCount
        pagerAdapter = TabPagerAdapter(supportFragmentManager, tabCount, titles)
        mViewPager.adapter = pagerAdapter
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter)
        // With two titles this is 1, so the other page stays in memory and is not recreated on
        // swipe.
        mViewPager.offscreenPageLimit = titles.size - 1
    }

    /**
     * Adds a hide operation for every fragment created so far to the given transaction and skips
     * slots that are still null.
     */
    fun hideFragments(transaction: FragmentTransaction) = fragments.filterNotNull().forEach { transaction.hide(it) }

    /**
     * This is the index of the visible tab: 0 for the first tab and 1 for the second.
     */
    val currentPage: Int get() = mViewPager.currentItem

    private var pagerAdapter: TabPagerAdapter? = null
    private val fragments = ArrayList<Fragment?>()
    private val titles = ArrayList<String>()
    private val tabTitles = arrayOf("转出到银行卡", "提现记录")

    private inner class TabPagerAdapter constructor(private val fragmentManager: FragmentManager, private val tabCount: Int, private val titles: ArrayList<String>) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            val transaction = fragmentManager.beginTransaction()
            hideFragments(transaction)
            // Fragments are created on first request and cached per tab
            if (fragments[position] == null) {
                val bundle = Bundle()
                // Each fragment receives its tab index under the key "position".
                bundle.putInt("position", position)
                // Only 0 and 1 create a fragment. Any other index would leave the slot null and
                // make the !! below throw, and a tabCount of two keeps that from happening.
                when (position) {
                    0 -> {
                        val applyFragment = WithdrawApplyFragment()
                        applyFragment.arguments = bundle
                        fragments[position] = applyFragment
                    }

                    1 -> {
                        val recordsFragment = WithdrawRecordsFragment()
                        recordsFragment.arguments = bundle
                        fragments[position] = recordsFragment
                    }
                }
            }
            return fragments[position]!!
        }

        // This comes from mTabLayout.tabCount at setup time, which equals the number of entries in
        // tabTitles.
        override fun getCount() = tabCount
        override fun getPageTitle(position: Int) = titles[position]
    }
}
