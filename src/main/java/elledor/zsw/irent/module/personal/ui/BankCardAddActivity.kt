/*
 * Collects a cardholder name, card number and bank from three text fields, checks that each one is
 * filled in, and sends them through the presenter as one request. The presenter is created in
 * initView and used by the save handler. When the view's onRefresh is called, a toast is shown, a
 * "refreshCard" string is posted on the default EventBus so a listening card list can reload, and
 * the screen closes.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.view.View

import butterknife.OnClick

import kotlinx.android.synthetic.main.activity_bankcard_add.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.module.personal.callback.CardAddContract
import elledor.zsw.irent.module.personal.presenter.CardAddPresenter

class BankCardAddActivity : BaseMVPActivity<CardAddContract.Presenter>(), CardAddContract.View {

    override fun initArgs(intent: Intent?) {
    }

    override fun initView() {
        setContentView(R.layout.activity_bankcard_add)
        // Must be assigned before the save button is tapped, because onClick calls mPresenter.load
        // directly.
        mPresenter = CardAddPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("添加银行卡")
    }

    @OnClick(R.id.mTvSave)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvSave -> {
                val name: String = mEtName.text.toString().trim()
                val card: String = mEtCard.text.toString().trim()
                val bank: String = mEtBank.text.toString().trim()

                // Values are trimmed first, so an entry of only spaces reaches the check as an
                // empty string. Fields are checked in screen order and the first blank one stops
                // the submit with a toast and a shake of that field. For example, an empty card
                // number returns before the bank field is looked at.
                if (StringUtils.isBlank(name)) {
                    toast("请输入开卡人姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }

                if (StringUtils.isBlank(card)) {
                    toast("请输入银行卡号")
                    YoYo.with(Techniques.Shake).playOn(mEtCard)
                    return
                }

                if (StringUtils.isBlank(bank)) {
                    toast("请输入开户银行")
                    YoYo.with(Techniques.Shake).playOn(mEtBank)
                    return
                }

                val param: BaseModel = BaseModel()

                param.name = name
                param.cardno = card
                param.bank = bank

                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/cardadd", param, false))
            }
        }
    }

    override fun onRefresh() {
        // The refresh event carries only the string "refreshCard", so any subscriber has to match
        // that exact text.
        toast("添加银行卡成功")

        //通知刷新列表
        EventBus.getDefault().post("refreshCard")
        this.finish()
    }
}
