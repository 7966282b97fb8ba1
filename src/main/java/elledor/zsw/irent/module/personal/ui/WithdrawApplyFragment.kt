/*
 * Collects a withdrawal amount and a bank card, then sends them as one withdrawal request through
 * the presenter. Tapping the card row opens BankCardActivity with type 1. The chosen card arrives
 * later as a BankCardVo EventBus event and is stored for the submit check. After a successful
 * request, the presenter's showEmpty callback shows a confirmation and posts the "withdrawSuccess"
 * string that WithdrawRecordsFragment listens for.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.fragment_withdraw1.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import elledor.zsw.baselibrary.util.common.EditTextUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.BankCardVo
import elledor.zsw.irent.module.personal.callback.WithdrawContract
import elledor.zsw.irent.module.personal.presenter.WithdrawPresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.util.image.ImageUtil

class WithdrawApplyFragment : BaseMVPFragment<WithdrawContract.Presenter>(), WithdrawContract.View {

    /**
     * Stays null until onEvent delivers a card, and the submit branch refuses to build a request
     * while it is null.
     */
    private var bankCard: BankCardVo? = null
    private var position: Int = -1

    override fun initArgs(bundle: Bundle?) {
        position = bundle!!.getInt("position")
    }

    override fun initView(bundle: Bundle?) {
        setContentLayout(R.layout.fragment_withdraw1)
        mPresenter = WithdrawPresenter(this)
    }

    override fun initData() {
        EditTextUtil.setPriceWith8(mEtMoney)
    }

    override fun showEmpty() {
        // Pressing the confirm button closes the dialog and empties the amount field, so the next
        // withdrawal starts from blank input.
        showDialog(SweetAlertDialog.SUCCESS_TYPE, "申请提现成功", "正在审核", "确定",
                null, SweetAlertDialog.OnSweetClickListener { disDialog(); mEtMoney.setText("") }, null)
        // lets the withdraw list refresh itself
        EventBus.getDefault().post("withdrawSuccess")
    }


    @OnClick(R.id.mLLCard, R.id.mBtnWithdraw)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mLLCard -> {
                var intent = Intent(activity, BankCardActivity::class.java)
                intent.putExtra("type", 1)
                start(intent)
            }
            R.id.mBtnWithdraw -> {
                var amount = mEtMoney.text.toString()
                // Trimming makes input of only spaces count as blank in the check below.
                amount = amount.trim()
                when {
                    // The card is checked before the amount, so with neither set only the card
                    // prompt and shake appear.
                    bankCard == null -> {
                        showToast("请选择银行卡")
                        YoYo.with(Techniques.Shake).playOn(mTvCard)
                    }
                    // Only the exact text "0" is rejected here, so input such as "0.00" or "00"
                    // passes and is sent.
                    StringUtils.isBlank(amount) || amount == "0" -> {
                        showToast("请输入提现金额")
                        YoYo.with(Techniques.Shake).playOn(mEtMoney)
                    }
                    else -> {
                        var requestBean = BaseModel()
                        requestBean.cardid = bankCard?.id
                        // The amount goes to the request as the trimmed text, not as a number.
                        requestBean.amount = amount
                        mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/tixian", requestBean))
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: BankCardVo) {
        // Replaces any card picked earlier, so the last event received decides which card the next
        // request uses.
        bankCard = event
        ImageUtil.loadImgCenterCrop(mIvIcon, event.logo)
        mTvCard.text = event.name
    }
}
