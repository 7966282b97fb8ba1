/*
 * Screen for entering a delivery address, or editing one when an AddressVo arrives in the "data"
 * extra. Fields are filled from that address, the region is chosen in a three-level
 * province/city/district wheel, and Save checks the inputs in a fixed order before sending a
 * BaseModel to the addaddress URL through the presenter. When an address was passed in, the title
 * bar also gets an action that sends only its id to the setdefault URL. province, city and area
 * hold the current region and are shared by the picker, the label and the save request.
 */
package elledor.zsw.irent.module.personal.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.OnClick
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.citywheel.CityPickerView
import kotlinx.android.synthetic.main.activity_address_add.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.toast
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.AddressVo
import elledor.zsw.irent.module.personal.callback.AddressAddContract
import elledor.zsw.irent.module.personal.presenter.AddressPresenter
import elledor.zsw.irent.net.ApiRequest

class AddressAddActivity: BaseMVPActivity<AddressAddContract.Presenter>(), AddressAddContract.View {
    /**
     * Null unless the screen was opened with an existing address. It decides whether fields are
     * prefilled and whether an id is sent with the save.
     */
    private var address: AddressVo? = null

    override fun initArgs(intent: Intent) {
        // The extra must be an AddressVo: any other Serializable makes the cast throw, and a
        // missing extra leaves address null.
        intent.getSerializableExtra("data")?.let { this.address = it as AddressVo}
    }

    /**
     * These three start empty and are changed only by prefill or by the picker. They also
     * preselect the wheel each time it opens.
     */
    private var province: String = ""
    private var city: String = ""
    private var area: String = ""

    override fun initView() {
        setContentView(R.layout.activity_address_add)
        mPresenter = AddressPresenter(this)
    }

    override fun initData() {
        mTitleBar.setTitle("新增地址")
        address?.let { address ->
            province = address.province
            city = address.city
            area = address.area
            mEtName.setText(address.name)
            mEtPhone.setText(address.mobile)
            mEtZip.setText(address.postcode)
            mEtDetail.setText(address.address)
            mTvAddress.setText("$province $city $area")
            // The set-default action exists only for an address that already has an id. Its
            // request carries nothing but that id.
            mTitleBar.setRightTV("设为默认", View.OnClickListener {
                val model = BaseModel()
                model.id = address.id
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/setdefault", model))
            })
        }
    }

    @OnClick(R.id.mTvSave, R.id.mTvAddress)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvAddress -> {
                val config = CityConfig.Builder(this)
                        .title("选择地区")
                        .titleBackgroundColor("#E9E9E9")
                        .textSize(18)
                        .titleTextColor("#585858")
                        .textColor("#585858")
                        .confirTextColor("#0000FF")
                        .cancelTextColor("#000000")
                        .province(province)
                        .city(city)
                        .district(area)
                        .visibleItemsCount(5)
                        .provinceCyclic(true)
                        .cityCyclic(true)
                        .districtCyclic(true)
                        .showBackground(false)
                        .itemPadding(5)
                        .setCityInfoType(CityConfig.CityInfoType.BASE)
                        .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                        .build()
                // A new picker is built on every tap, preselected with the current province, city
                // and area.
                val cityPicker = CityPickerView(config)
                cityPicker.show()
                cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
                    override fun onSelected(provinceBean: ProvinceBean?, cityBean: CityBean?, district: DistrictBean?) {
                        // A province named "直辖市" is stored as an empty string. The label then
                        // starts with a space, and the saved province is blank.
                        provinceBean?.let { province = if (it.name == "直辖市") "" else it.name  }
                        // Each level is updated only when its bean is non-null, so a level that
                        // comes back null keeps its previous value.
                        cityBean?.let { city = it.name }
                        district?.let { area = it.name }
                        mTvAddress.text = "$province $city $area"
                        cityPicker.hide()
                    }

                    override fun onCancel() {
                        cityPicker.hide()
                    }
                })
            }
            R.id.mTvSave -> {
                val name = mEtName.text.toString().trim()
                val phone = mEtPhone.text.toString().trim()
                val postcode = mEtZip.text.toString().trim()
                val detail = mEtDetail.text.toString().trim()
                // Checks run in a fixed order: name, phone present, phone format, postcode,
                // region, detail. The first check that fails shows a toast, shakes that field and
                // returns without sending. Province and area are never checked, so a blank
                // province from "直辖市" still passes.
                if (StringUtils.isBlank(name)) {
                    toast("请输入收货人姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }
                if (StringUtils.isBlank(phone)) {
                    toast("请输入收货人手机号码")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                if (!CheckUtil.isMobileNO(phone))  {
                    toast("请输入收货人正确的手机号码")
                    YoYo.with(Techniques.Shake).playOn(mEtPhone)
                    return
                }
                if (StringUtils.isBlank(postcode)) {
                    toast("请输入邮编号码")
                    YoYo.with(Techniques.Shake).playOn(mEtZip)
                    return
                }
                // The region is judged by the city state, not by the label text. A new address
                // therefore passes only after a pick that sets a city.
                if (StringUtils.isBlank(city)) {
                    toast("请选择所在区域")
                    YoYo.with(Techniques.Shake).playOn(mTvAddress)
                    return
                }
                if (StringUtils.isBlank(detail)) {
                    toast("请输入详细的地址信息")
                    YoYo.with(Techniques.Shake).playOn(mEtDetail)
                    return
                }
                val model = BaseModel()
                model.name = name
                model.mobile = phone
                model.postcode = postcode
                model.province = province
                model.city = city
                model.area = area
                model.address = detail
                // The id is copied only when editing. For a new address, model.id keeps whatever
                // default BaseModel gives it.
                address?.let { model.id = it.id }
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/addaddress", model))
            }
        }
    }

    override fun onRefresh() {
        // Posts the plain String "refreshAddress" on the default EventBus, so any subscriber that
        // takes String events receives it.
        EventBus.getDefault().post("refreshAddress")
    }
}
