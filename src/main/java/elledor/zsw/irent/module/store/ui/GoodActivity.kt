/*
 * Shows one good on a screen with an image banner on top and two tabbed pages below. initView sets
 * the layout and presenter; initData then wires the pager, builds the tabs and loads the banner,
 * so it needs the views that initView inflates. The fragments list holds one page per tab, created
 * lazily by TabPagerAdapter.getItem. The pages call back into setViewForPosition and
 * currentPosition to register their views and decide whether to load content. The banner
 * auto-cycles only when it holds more than one slide: loadBanners and onResume start it, and
 * onPause stops it.
 */
package elledor.zsw.irent.module.store.ui

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.ViewPager
import android.content.Intent
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_good.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.view.SliderLayout.Animations.NoAnimation
import elledor.zsw.baselibrary.view.SliderLayout.SliderLayout
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.BaseSliderView
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.TextSliderView
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.module.store.contract.GoodContract
import elledor.zsw.irent.module.store.presenter.GoodPresenter
import elledor.zsw.irent.test.TestData

class GoodActivity : BaseMVPActivity<GoodContract.Presenter>(), GoodContract.View {
    /**
     * Assigned once in setupTabs and handed to both the pager and the tab layout.
     */
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Every banner slide shares this listener, so tapping a slide does nothing.
     */
    private val bannerClickListener = NoOpSliderClickListener

    /**
     * One slot per tab, null until getItem builds that page. setupTabs adds the nulls so getItem
     * can index by position without going out of range.
     */
    private val fragments: ArrayList<Fragment?> = ArrayList()
    private val tabTitles = ArrayList<String>()
    /**
     * The number of names fixes the tab count, the adapter's page count and the offscreen limit.
     */
    private val tabNames = arrayOf("商品详情", "物流配送")

    override fun initArgs(intent: Intent?) {

    }

    override fun initView() {
        setContentView(R.layout.activity_good)
        mPresenter = GoodPresenter(this)
    }

    override fun initData() {
        // Each page change passes the newly selected index to mViewPager.resetHeight. The call
        // below does the same for page 0, because no selection event fires for the first page.
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                mViewPager.resetHeight(position)
            }
        })
        mViewPager.resetHeight(0)
        setupTabs()
        val mLp = mSlider?.layoutParams
        // The banner height is three quarters of the screen width, for example 1080 px wide gives
        // (1080 * 0.75).toInt() = 810 px.
        mLp?.height = (scrnWidth * 0.75).toInt()
        mSlider?.layoutParams = mLp
        // The slider uses the layout's own indicator, a stack transformer and no slide animation.
        mSlider?.setCustomIndicator(mPagerIndicator)
        mSlider?.setPresetTransformer(SliderLayout.Transformer.Stack)
        mSlider?.setCustomAnimation(NoAnimation())
        loadBanners()
    }

    /**
     * ButterKnife routes clicks on these three ids here: back closes the screen, cart shows a
     * toast, and book opens BookActivity.
     */
    @OnClick(R.id.mTvCart, R.id.mTvBook, R.id.mIvBack)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mIvBack -> finish()
            R.id.mTvCart -> toast("加入购物车")
            R.id.mTvBook -> start(BookActivity::class.java)
            else -> {
            }
        }
    }


    override fun onResume() {
        // Elvis binds tighter than >, so a null slider counts as 0 slides and cycling starts only
        // at 2 or more.
        if (mSlider?.sliderCount ?: 0 > 1) {
            mSlider?.startAutoCycle()
        }
        super.onResume()
    }

    override fun onPause() {
        mSlider?.stopAutoCycle()
        super.onPause()
    }

    override fun onDestroy() {
        mSlider?.removeAllSliders()
        super.onDestroy()
    }


    private fun loadBanners() {
        // Clears the slider first, so calling this again replaces the slides instead of appending
        // to them.
        mSlider?.removeAllSliders()
        for (image in TestData.bannerImages) {
            val textSliderView = TextSliderView(this@GoodActivity)
            // The description is empty. Failed images keep showing the error drawable, and slides
            // without an image show the placeholder.
            textSliderView.description("").image(image)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(bannerClickListener)
                    .error(R.mipmap.i_error)
                    .empty(R.mipmap.i_picture)
                    .errorDisappear(false)
            textSliderView.bundle(Bundle())
            // Each slide carries its own image value in its bundle under "data".
            textSliderView.bundle.putSerializable("data", image)
            mSlider?.addSlider(textSliderView)
        }
        // Rechecks the count after loading: one or zero slides stop any running cycle.
        if (mSlider?.sliderCount ?: 0 > 1) {
            mSlider?.startAutoCycle()
        } else {
            mSlider?.stopAutoCycle()
        }
    }

    /**
     * 设置fragment
     */
    private fun setupTabs() {
        // Each name adds a title, a null fragment slot and a tab in the same order, so index i
        // refers to the same page in all three.
        for (name in tabNames) {
            tabTitles.add(name)
            fragments.add(null)
            mTabLayout.addTab(mTabLayout.newTab().setText(name))
        }
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        pagerAdapter = TabPagerAdapter(supportFragmentManager, mTabLayout.tabCount, tabTitles)
        mViewPager.adapter = pagerAdapter
        mTabLayout.setupWithViewPager(mViewPager)
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter)
        // With two names the limit is 2 - 1 = 1, which keeps both pages alive, so a page isn't
        // destroyed when the user switches tabs.
        mViewPager.offscreenPageLimit = tabTitles.size - 1
    }

    /**
     * Adds a hide for each fragment created so far to the given transaction and skips null slots.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        fragments.filterNotNull().forEach { transaction.hide(it) }
    }

    /**
     * The index the pager is showing. The pages compare it with their own index before loading
     * content.
     */
    val currentPosition: Int
        get() = mViewPager.currentItem

    /**
     * Forwards a page's root view and its index to the pager.
     */
    fun setViewForPosition(view: View, position: Int) {
        mViewPager.setObjectForPosition(view, position)
    }


    private inner class TabPagerAdapter
    internal constructor(private val fragmentManager: FragmentManager, private val tabCount: Int, private val titles: List<String>) : FragmentPagerAdapter(fragmentManager) {

        // Creates each page's fragment on first request and caches it in fragments. Position 0
        // gets GoodDetailFragment and position 1 gets GoodDeliveryFragment, each with its index under
        // "position". Any other position leaves the slot null, and the !! below then throws.
        override fun getItem(position: Int): Fragment {
            val transaction = fragmentManager.beginTransaction()
            hideAllFragments(transaction)
            if (fragments[position] == null) {
                val bundle = Bundle()
                bundle.putInt("position", position)
                when (position) {
                    0 -> {
                        val fragment = GoodDetailFragment()
                        fragment.arguments = bundle
                        fragments[position] = fragment
                    }
                    1 -> {
                        val fragment = GoodDeliveryFragment()
                        fragment.arguments = bundle
                        fragments[position] = fragment
                    }
                    else -> {
                    }
                }
            }
            return fragments[position]!!
        }

        // Equals mTabLayout.tabCount, taken when the adapter was built (2 here).
        override fun getCount(): Int {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Titles are indexed by page position, matching the order built in setupTabs.
            return titles[position]
        }
    }
}
