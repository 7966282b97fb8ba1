/*
 * Builds the store home screen as a two-column grid fed by SectionAdapter. A header view carries a
 * banner slider, a menu icon and a cart icon. Both the banners and the sections come from
 * TestData. initData must create the adapter before setupHeader, because the header is attached to
 * that adapter. The slider's auto-cycling follows the lifecycle: it starts on resume when there is
 * more than one slide, stops on pause, and its slides are removed on destroy. Pull-to-refresh and
 * load-more on mSwipeToLoadLayout both end in loadData, which also clears their spinners.
 */
package elledor.zsw.irent.module.main.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_store.*
import elledor.zsw.baselibrary.view.RecyleView.DividerGridItemDecoration
import elledor.zsw.baselibrary.view.SliderLayout.Animations.NoAnimation
import elledor.zsw.baselibrary.view.SliderLayout.Indicators.PagerIndicator
import elledor.zsw.baselibrary.view.SliderLayout.SliderLayout
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.BaseSliderView
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.TextSliderView
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnLoadMoreListener
import elledor.zsw.baselibrary.view.SwipeToLoadLayout.OnRefreshListener
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.module.main.adapter.SectionAdapter
import elledor.zsw.irent.module.main.contract.MainContract
import elledor.zsw.irent.module.main.presenter.MainPresenterImpl
import elledor.zsw.irent.module.store.ui.CartActivity
import elledor.zsw.irent.module.store.ui.GoodActivity
import elledor.zsw.irent.module.store.ui.GoodListActivity
import elledor.zsw.irent.module.store.ui.StoreTypeActivity
import elledor.zsw.irent.test.TestData

class StoreFragment : BaseMVPFragment<MainContract.MainPresenter>(), OnLoadMoreListener, OnRefreshListener, MainContract.MainView {

    private var adapter: SectionAdapter? = null
    private var headerView: View? = null
    private var sliderLayout: SliderLayout? = null
    private var indicator: PagerIndicator? = null
    private var menuIcon: ImageView? = null
    private var cartIcon: ImageView? = null
    private var searchEdit: EditText? = null
    /**
     * Banner taps are delivered to this listener but do nothing.
     */
    private val sliderClickListener: BaseSliderView.OnSliderClickListener = object : BaseSliderView.OnSliderClickListener {
        override fun onSliderClick(slider: BaseSliderView?) {}
    }

    private var page = 0
    private var pageSize = 15

    override fun initArgs(bundle: Bundle?) {
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_store)

        mPresenter = MainPresenterImpl(this)
    }

    override fun initData() {
        // The adapter starts with an empty list; its content is supplied later by loadData.
        adapter = SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, ArrayList())
        swipe_target.addItemDecoration(DividerGridItemDecoration(activity, resources.getColor(R.color.line), 0, 0, true))
        swipe_target.layoutManager = GridLayoutManager(activity, 2)
        swipe_target.adapter = adapter

        // Taps on an item's content view open GoodActivity, and taps on a section's more view open
        // GoodListActivity. The position is ignored, so neither page receives which entry was
        // tapped.
        adapter?.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.iLLClayout -> {
                    startPage(GoodActivity::class.java)
                }
                R.id.iTvHMore -> {
                    startPage(GoodListActivity::class.java)
                }
            }
        }

        mSwipeToLoadLayout.setOnRefreshListener(this)
        mSwipeToLoadLayout.setOnLoadMoreListener(this)


        // Data is loaded before the header is built. Both steps need the adapter that was created
        // above.
        loadData(false)
        setupHeader()
    }

    private fun setupHeader() {
        // The header is inflated without a parent and only becomes visible once setHeaderView
        // hands it to the adapter at the end of this method.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_store_main, null)

        sliderLayout = headerView?.findViewById(R.id.mSlider)
        indicator = headerView?.findViewById(R.id.mLayoutIndicator)
        menuIcon = headerView?.findViewById(R.id.mIvMenu)
        cartIcon = headerView?.findViewById(R.id.mIvCart2)
        searchEdit = headerView?.findViewById(R.id.mEtSearch)


        // The slider takes a share of the screen height. For example, a height of 1920 gives 1920
        // * 0.64 = 1228.8, which toInt truncates to 1228.
        val params = sliderLayout?.layoutParams

        params?.height = (screenHeight() * 0.64).toInt()

        sliderLayout?.layoutParams = params

        sliderLayout?.setCustomIndicator(indicator)
        sliderLayout?.setPresetTransformer(SliderLayout.Transformer.Stack)
        sliderLayout?.setCustomAnimation(NoAnimation())

        setupBanners()


        // The header's cart icon and the fragment's mIvCart both go through openCart, so they open
        // the same page.
        cartIcon?.setOnClickListener {
            openCart()

        }

        menuIcon?.setOnClickListener { startPage(StoreTypeActivity::class.java) }

        adapter?.setHeaderView(headerView)


    }

    @OnClick(R.id.mIvTop, R.id.mIvCart)
    fun onClick(view: View) {
        when (view.id) {
            R.id.mIvTop -> {
                // Position 0 is the top of the grid, where the header sits.
                swipe_target.smoothScrollToPosition(0)
            }

            R.id.mIvCart -> {
                openCart()
            }
        }
    }

    override fun onResume() {
        // A single slide never auto-cycles. Cycling restarts on each resume only when at least two
        // slides exist.
        if (sliderLayout != null && sliderLayout!!.sliderCount > 1) {
            sliderLayout!!.startAutoCycle()
        }
        super.onResume()
    }

    override fun onPause() {
        if (sliderLayout != null) {
            sliderLayout!!.stopAutoCycle()
        }
        super.onPause()
    }

    override fun onDestroy() {
        sliderLayout?.removeAllSliders()
        super.onDestroy()
    }

    private fun setupBanners() {
        // Existing slides are removed first, so calling this method again rebuilds the banner
        // instead of adding duplicate slides.
        sliderLayout?.removeAllSliders()

        val bannerImages = TestData.bannerImages

        for (i in bannerImages.indices) {

            val path = bannerImages[i]

            val textSliderView = TextSliderView(activity)

            textSliderView
                    .description("")
                    .image(path)
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(sliderClickListener)
                    .error(R.mipmap.i_error)
                    .empty(R.mipmap.i_picture)
                    .errorDisappear(false)

            // Each slide carries its own bundle holding its image path under "data". The bundle is
            // created first so that putSerializable has somewhere to write.
            textSliderView.bundle(Bundle())

            textSliderView.bundle.putSerializable("data", path)

            sliderLayout?.addSlider(textSliderView)
        }

        // The same at-least-two-slides rule as onResume applies. With one slide or none, cycling
        // is explicitly stopped.
        if (sliderLayout != null && sliderLayout!!.sliderCount > 1) {
            sliderLayout?.startAutoCycle()
        } else {
            sliderLayout?.stopAutoCycle()
        }
    }

    override fun disLoading() {
        // Both spinners are cleared, because this method ends both a refresh and a load-more.
        mSwipeToLoadLayout.isLoadingMore = false
        mSwipeToLoadLayout.isRefreshing = false
    }

    /**
     * The refresh flag is not read here; every call hands the adapter TestData.sectionData.
     */
    override fun loadData(refresh: Boolean) {
        disLoading()

        adapter?.setData(TestData.sectionData)
    }

    override fun onRefresh() {

        // Refresh empties the items and footers, resets page to 0, and re-enables both swipe
        // gestures before reloading.
        adapter?.clear()

        adapter?.removeAllFooterView()

        page = 0

        mSwipeToLoadLayout.isLoadMoreEnabled = true
        mSwipeToLoadLayout.isRefreshEnabled = true

        loadData(true)
    }

    override fun onLoadMore() {
        // Load-more follows the same path as refresh but without clearing the adapter first.
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openCart() {
        startPage(CartActivity::class.java)
    }
}
