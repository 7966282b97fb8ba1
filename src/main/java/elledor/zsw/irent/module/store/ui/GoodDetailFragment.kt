/*
 * First tab page of GoodActivity. initArgs reads its index from the "position" argument. initData
 * registers its root view with the activity. If this page is current at that moment, it fills
 * mWebView or mRichText with TestData.httpString through Util.setWebData. Later visibility changes
 * only reach the base class.
 */
package elledor.zsw.irent.module.store.ui

import android.os.Bundle
import kotlinx.android.synthetic.main.fragment_good1.*
import elledor.zsw.baselibrary.util.common.Util
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.module.store.contract.GoodDetailContract
import elledor.zsw.irent.module.store.presenter.GoodDetailPresenter
import elledor.zsw.irent.test.TestData

class GoodDetailFragment : BaseMVPFragment<GoodDetailContract.Presenter>(), GoodDetailContract.View {
    private var position = -1

    override fun initArgs(bundle: Bundle?) {
        // A missing argument bundle makes the !! throw, so position never stays -1.
        position = bundle?.getInt("position")!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.fragment_good1)
        mPresenter = GoodDetailPresenter(this)
    }


    override fun initData() {
        (activity as GoodActivity).setViewForPosition(mView, position)
        // Loads the sample content only when this page is the current page at setup.
        if ((activity as GoodActivity).currentPosition == position) {
            Util.setWebData(TestData.httpString, mWebView, mRichText)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            if (activity != null) {
                if ((activity as GoodActivity).currentPosition == position) {
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
