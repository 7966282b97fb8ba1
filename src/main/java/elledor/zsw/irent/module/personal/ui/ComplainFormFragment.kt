/*
 * Validates a complaint made of name, phone, address and content, then sends it through the
 * presenter, as the first page of ComplainActivity's pager. initArgs reads the page index that the
 * pager adapter stored. initData and setUserVisibleHint compare that index with the activity's
 * current tab. When the view's showEmpty is called, the fields are cleared, a "complainSuccess"
 * event is posted, and a success dialog offers to jump to the progress tab.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import android.view.View

import butterknife.OnClick

import kotlinx.android.synthetic.main.fragment_complain1.*

import org.greenrobot.eventbus.EventBus

import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.module.personal.callback.ComplaintContract
import elledor.zsw.irent.module.personal.presenter.ComplaintPresenter

class ComplainFormFragment : BaseMVPFragment<ComplaintContract.Presenter>(), ComplaintContract.View {
    /**
     * Stays -1 until initArgs runs, so before the arguments are read it matches no tab index.
     */
    private var position = -1

    override fun initArgs(bundle: Bundle?) {
        // The !! makes a fragment created without arguments throw. The pager adapter always sets a
        // bundle holding "position", which is 0 for this page.
        position = bundle!!.getInt("position")
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_complain1)

        mPresenter = ComplaintPresenter(this)
    }

    override fun initData() {
        // The cast assumes the host is ComplainActivity and throws under any other activity.
        val complainActivity = activity as ComplainActivity
        if (complainActivity.getCurrentTab() == position) {

        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The activity check matters because the pager can call this before the fragment is
        // attached. Without it, the cast below would fail on null.
        if (isVisibleToUser && activity != null) {
            val complainActivity = activity as ComplainActivity
            if (complainActivity.getCurrentTab() == position) {

            }
        }

        super.setUserVisibleHint(isVisibleToUser)
    }

    @OnClick(R.id.mTvSave)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvSave -> {
                val name: String = mEtName.text.toString().trim()
                val phone: String = mEtPhone.text.toString().trim()
                val address: String = mEtAddress.text.toString().trim()
                val content: String = mEtContent.text.toString().trim()

                // Checks run in form order and stop at the first failure, with a toast and a shake
                // of that field. The phone is checked twice: first for being blank, then with
                // CheckUtil.isMobileNO. A non-blank number that the second check rejects therefore
                // gets its own message.
                if (StringUtils.isBlank(name)) {
                    showToast("请输入姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }

                if (StringUtils.isBlank(phone)) {
                    showToast("请输入手机号码")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }

                if (!CheckUtil.isMobileNO(phone)) {
                    showToast("请输入正确的手机号码")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }

                if (StringUtils.isBlank(address)) {
                    showToast("请输入房屋地址")
                    YoYo.with(Techniques.Shake).playOn(mEtAddress)
                    return
                }

                if (StringUtils.isBlank(content)) {
                    showToast("请输入投诉内容")
                    YoYo.with(Techniques.Shake).playOn(mEtContent)
                    return
                }

                val param: BaseModel = BaseModel()

                param.name = name
                param.mobile = phone
                param.address = address
                param.content = content

                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/complaint", param))
            }
        }
    }

    override fun showEmpty() {
        // Clearing the fields first leaves the form empty behind the dialog, ready for another
        // complaint.
        mEtName.setText("")
        mEtPhone.setText("")
        mEtAddress.setText("")
        mEtContent.setText("")

        //通知刷新列表
        EventBus.getDefault().post("complainSuccess")

        showDialog(SweetAlertDialog.SUCCESS_TYPE, "投诉成功", "您可以在投诉进度中查看最新信息", "查看", "取消",
                object : SweetAlertDialog.OnSweetClickListener {
                    // Index 1 is the progress page in ComplainActivity's tab order, so confirming
                    // moves the pager there. The cancel button is given a null listener.
                    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
                        //切换到投诉进度
                        disDialog()

                        val complainActivity = activity as ComplainActivity
                        complainActivity.setCurrentTab(1)
                    }
                }, null)

    }
}
