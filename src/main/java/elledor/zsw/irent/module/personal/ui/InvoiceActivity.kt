/*
 * Collects an invoice request form, checks it field by field and hands it to the presenter as one
 * request. initArgs reads the optional order object and the invoice type from the launching
 * Intent. initView inflates the layout and creates mPresenter, and initData sets the title. A tap
 * on the confirm button therefore needs initView to have run first. The region names are filled
 * only by the wheel picker opened from mTvAddress, and the submit step reads them back when it
 * builds the BaseModel.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.view.View

import butterknife.OnClick

import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.citywheel.CityPickerView

import kotlinx.android.synthetic.main.activity_invoice.*

import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.InvoiceVo
import elledor.zsw.irent.module.personal.callback.InvoiceApplyContract
import elledor.zsw.irent.module.personal.presenter.InvoiceApplyPresenter

/**
 * 类描述：发票录入
 */
class InvoiceActivity : BaseMVPActivity<InvoiceApplyContract.Presenter>(), InvoiceApplyContract.View {

    /**
     * Null when the Intent carried no "data" extra; the request then goes out with a null orderid.
     */
    private var invoiceVo: InvoiceVo? = null
    /**
     * Province, city and district start empty and change only in the picker callback; province and
     * city are also passed back to the picker as its starting selection.
     */
    private var province = ""
    private var city = ""
    private var district = ""
    /**
     * Defaults to 1 when the Intent has no "type" extra, and is sent as its string form, e.g. 1
     * becomes "1".
     */
    private var invoiceType = 1

    override fun initArgs(intent: Intent) {
        // The extra is read once for the null check and again for the cast, so a missing extra
        // leaves invoiceVo at null.
        if (null != intent.getSerializableExtra("data")) invoiceVo = intent.getSerializableExtra("data") as InvoiceVo?
        invoiceType = intent.getIntExtra("type", 1)
    }

    override fun initView() {
        setContentView(R.layout.activity_invoice)
        mPresenter = InvoiceApplyPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("发票申请")
    }

    /**
     * One handler serves both the submit button and the region field, and dispatches on the view
     * id.
     */
    @OnClick(R.id.btn_ok, R.id.mTvAddress)
    fun onClick(v: View) {
        when (v.id) {
            R.id.btn_ok -> {
                // Every input is trimmed, so a field holding only spaces counts as blank in the
                // checks below.
                val header = mEtHeader.text.toString().trim()
                val code = mEtCode.text.toString().trim()
                val money = mEtMoney.text.toString().trim()
                val content = mEtContent.text.toString().trim()
                val name = mEtName.text.toString().trim()
                val phone = mEtPhone.text.toString().trim()
                val address = mEtAddress.text.toString().trim()

                // Checks run in a fixed order and stop at the first failure: that field shakes, a
                // toast explains why, and nothing is sent. Content is never checked, and money is
                // only checked for blankness, not for being a number.
                if (StringUtils.isBlank(header)) {
                    toast("请输入发票抬头")
                    YoYo.with(Techniques.Shake).playOn(mEtHeader)
                    return
                }
                if (StringUtils.isBlank(code)) {
                    toast("请输入纳税人识别码")
                    YoYo.with(Techniques.Shake).playOn(mEtCode)
                    return
                }
                if (StringUtils.isBlank(money)) {
                    toast("请输入发票金额")
                    YoYo.with(Techniques.Shake).playOn(mEtMoney)
                    return
                }
                if (StringUtils.isBlank(name)) {
                    toast("请输入收货人姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }
                if (StringUtils.isBlank(phone)) {
                    toast("请输入收货人手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                // Runs after the blank check, so an empty phone gets the "please enter" message,
                // while a filled but malformed one gets the "incorrect" message.
                if (!CheckUtil.isMobileNO(phone)) {
                    toast("请输入正确的收货人手机号")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                // Only province is tested here, so city and district may still be empty strings
                // when the request is sent.
                if (StringUtils.isBlank(province)) {
                    toast("请选择区域")
                    YoYo.with(Techniques.Shake).playOn(mTvAddress)
                    return
                }
                if (StringUtils.isBlank(address)) {
                    toast("请选择收货地址")
                    YoYo.with(Techniques.Shake).playOn(mEtAddress)
                    return
                }
                // The request body can carry an empty content string and a null orderid, since
                // neither is checked above.
                val invoice = BaseModel()
                invoice.orderid = invoiceVo?.orderid
                invoice.type = invoiceType.toString()
                invoice.invoice = header
                invoice.invoicecode = code
                invoice.price = money
                invoice.content = content
                invoice.name = name
                invoice.mobile = phone
                invoice.province = province
                invoice.city = city
                invoice.area = district
                invoice.address = address
                // Only the checked mRbCom button gives invtype "2"; any other state gives "1".
                if (mRbCom.isChecked) {
                    invoice.invtype = "2"
                } else {
                    invoice.invtype = "1"
                }

                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/apinvoice", invoice))
            }

            R.id.mTvAddress -> {//地址选择
                //获取地址
                val cityConfig = CityConfig.Builder(this)
                        .title("选择地区")
                        .titleBackgroundColor("#E9E9E9")
                        .textSize(18)
                        .titleTextColor("#585858")
                        .textColor("#585858")
                        .confirTextColor("#0000FF")
                        .cancelTextColor("#000000")
                        .province(province)
                        .city(city)
                        .district(district)
                        .district("")
                        .visibleItemsCount(5)
                        .provinceCyclic(true)
                        .cityCyclic(true)
                        .districtCyclic(true)
                        .showBackground(false)
                        .itemPadding(5)
                        .setCityInfoType(CityConfig.CityInfoType.BASE)
                        .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                        .build()

                // A new picker is built on each tap, preloaded with the previously chosen province
                // and city.
                val cityPicker = CityPickerView(cityConfig)
                cityPicker.show()
                cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
                    override fun onSelected(provinceBean: ProvinceBean?, cityBean: CityBean?, districtBean: DistrictBean?) {
                        // A null bean keeps the earlier value, so a partial result can pair a new
                        // province with an old city or district.
                        if (null != provinceBean) province = provinceBean.name
                        if (null != cityBean) city = cityBean.name
                        if (null != districtBean) district = districtBean.name
                        // The three names are joined with single spaces; with an empty district
                        // the text ends in a trailing space.
                        mTvAddress.text = province + " " + city + " " + district
                        cityPicker.hide()
                    }

                    // Cancelling only hides the picker and leaves the stored region and the label
                    // unchanged.
                    override fun onCancel() {
                        cityPicker.hide()
                    }
                })
            }
        }
    }
}
