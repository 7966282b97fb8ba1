/*
 * Collects a property owner's request to hand a home over for managed letting and sends it through
 * the trusteeship presenter. initView must run before any click, because it sets mPresenter.
 * initData then fills the duration spinner and sets up the area and rent inputs. On a tap of the
 * confirm button every field is read, checked in a fixed order, copied into one BaseModel and
 * passed to mPresenter.load. The reply is handled by the presenter and the base activity, not
 * here.
 */
package elledor.zsw.irent.module.services.ui

import android.content.Intent
import android.view.View
import butterknife.OnClick
import kotlinx.android.synthetic.main.activity_collocation_add.*
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.common.EditTextUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.module.services.contract.TrusteeshipContract
import elledor.zsw.irent.module.services.presenter.TrusteeshipPresenterImpl
import elledor.zsw.irent.widget.TitleBar

/**
 * 我要托管
 */
class CollocationAddActivity : BaseMVPActivity<TrusteeshipContract.TrusteeshipPresenter>(), TrusteeshipContract.TrusteeshipView {
    override fun initArgs(intent: Intent) {
    }

    override fun initView() {
        setContentView(R.layout.activity_collocation_add)
        mPresenter = TrusteeshipPresenterImpl(this)
    }

    override fun initData() {
        findViewById<TitleBar>(R.id.mTitleBar).setTitle("我要托管")
        // Five duration entries in order. Their position, not their text, is what gets sent, so
        // reordering them changes the submitted value.
        val data = ArrayList<String>()
        data.add("一年")
        data.add("两年")
        data.add("三年")
        data.add("四年")
        data.add("五年")
        mNSYear.attachDataSource(data)
        // Area and rent are the only fields given this EditTextUtil input helper.
        EditTextUtil.setPricePoint1(mEtArea)
        EditTextUtil.setPricePoint1(mEtMoney)
    }

    /**
     * ButterKnife binds this to the confirm button alone, and the when block acts only on that id.
     */
    @OnClick(R.id.mBtnSure)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnSure -> {
                val estate = mEtEstate.text.toString().trim()
                val area = mEtArea.text.toString().trim()
                val money = mEtMoney.text.toString().trim()
                // The spinner index is zero-based, so the code sent is one higher: picking the
                // third entry (index 2) sends "3".
                val trustime = (mNSYear.selectedIndex + 1).toString()
                val name = mEtName.text.toString().trim()
                val phone = mEtPhone.text.toString().trim()
                val address = mEtAddress.text.toString().trim()
                val description = mEtDescription.text.toString().trim()
                // Each check returns at the first problem after a toast and a shake of that field.
                // Only one error is reported per tap, and nothing is sent until every check
                // passes.
                if (StringUtils.isBlank(estate)) {
                    toast("请输入小区名称")
                    YoYo.with(Techniques.Shake).playOn(mEtEstate)
                    return
                }
                if (StringUtils.isBlank(area)) {
                    toast("请输入房间面积")
                    YoYo.with(Techniques.Shake).playOn(mEtArea)
                    return
                }
                if (StringUtils.isBlank(money)) {
                    toast("请输入期望租金")
                    YoYo.with(Techniques.Shake).playOn(mEtMoney)
                    return
                }
                if (StringUtils.isBlank(name)) {
                    toast("请输入联系人姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }
                if (StringUtils.isBlank(phone)) {
                    toast("请输入联系人电话")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                // This runs only after the blank check, so an empty phone gets the "enter phone"
                // message rather than the format one.
                if(!CheckUtil.isMobileNO(phone)){
                    toast("请输入正确联系人电话")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                if (StringUtils.isBlank(address)) {
                    toast("请输入房间地址")
                    YoYo.with(Techniques.Shake).playOn(mEtAddress)
                    return
                }
                if (StringUtils.isBlank(description)) {
                    toast("请输入房间描述")
                    YoYo.with(Techniques.Shake).playOn(mEtDescription)
                    return
                }
                // A fresh model is built on every tap, so nothing from an earlier submission
                // carries into this one.
                val requestModel = BaseModel()
                requestModel.village = estate
                requestModel.acreage = area
                requestModel.rent = money
                requestModel.trustime = trustime
                requestModel.name = name
                requestModel.mobile = phone
                requestModel.address = address
                requestModel.des = description
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/Owners/trustDo", false, requestModel))
            }
        }
    }
}
