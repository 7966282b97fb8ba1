/*
 * Shows a titled page with two full-width images sized from the screen width, plus a release
 * button. initView sets the layout and presenter before initData styles the title bar and images.
 * The button opens CollocationAddActivity only when checkLogin(true) returns true.
 */
package elledor.zsw.irent.module.main.ui

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_collocation.*
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.module.main.contract.MainContract
import elledor.zsw.irent.module.main.presenter.MainPresenterImpl
import elledor.zsw.irent.module.services.ui.CollocationAddActivity


class CollocationFragment : BaseMVPFragment<MainContract.MainPresenter>(),MainContract.MainView {

    override fun initArgs(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.fragment_collocation)
        mPresenter = MainPresenterImpl(this)
    }

    override fun initData() {
        mTitleBar.setTitle("业主托管")
        mTitleBar.hideBackButton()
        // Both images take the full screen width and a fixed multiple of it as height. On a
        // 1080-pixel-wide screen the first is 2 × 1080 = 2160 pixels tall and the second 3.8 ×
        // 1080 = 4104.
        val mImageView1Params = mImageView1.layoutParams
        mImageView1Params.width = screenWidth
        mImageView1Params.height = 2 * screenWidth
        mImageView1.layoutParams = mImageView1Params
        val mImageView2Params = mImageView2.layoutParams
        mImageView2Params.width = screenWidth
        mImageView2Params.height = (3.8 * screenWidth).toInt()
        mImageView2.layoutParams = mImageView2Params
    }


    @OnClick(R.id.mTvRelease)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvRelease -> {
                if (checkLogin(true)) {
                    openActivity(CollocationAddActivity::class.java)
                }

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
