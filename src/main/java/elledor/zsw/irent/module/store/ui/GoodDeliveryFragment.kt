/*
 * Second tab page of GoodActivity. It loads web content into mWebView or mRichText through
 * Util.setWebData, but only when it is the pager's current page. initData runs this check once at
 * setup, and setUserVisibleHint runs it again each time the page becomes visible.
 */
package elledor.zsw.irent.module.store.ui

import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_good2.*
import elledor.zsw.baselibrary.util.common.Util
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.module.store.contract.GoodDeliveryContract
import elledor.zsw.irent.module.store.presenter.GoodDeliveryPresenter

class GoodDeliveryFragment : BaseMVPFragment<GoodDeliveryContract.Presenter>(), GoodDeliveryContract.View {
    private var position = -1

    override fun initArgs(bundle: Bundle?) {
        // The index comes from the "position" argument set by GoodActivity's adapter. A missing
        // bundle makes the !! throw, so -1 never survives initialization.
        position = bundle?.getInt("position")!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.fragment_good2)
        mPresenter = GoodDeliveryPresenter(this)
    }

    override fun initData() {
        (activity as GoodActivity).setViewForPosition(mView, position)
        // Skips the load unless this page is the one on screen, so a page created offscreen
        // fetches nothing until it is shown.
        if (activity != null) {
            if ((activity as GoodActivity).currentPosition == position) {
                Util.setWebData("http://store.example/index.php#", mWebView, mRichText)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // The visibility hint can arrive before the fragment is attached, so a null activity
            // skips the load.
            if (activity != null) {
                if ((activity as GoodActivity).currentPosition == position) {
                    Util.setWebData("http://store.example/index.php#", mWebView, mRichText)
                }
            }
        }
        // The base hint is updated after the load check.
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
