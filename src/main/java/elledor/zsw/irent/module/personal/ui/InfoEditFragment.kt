/*
 * Lets the user edit their profile on one page of InfoActivity and save it through
 * SaveProfilePresenter. The form is filled from the UserDetailVo in the arguments, using the same
 * page-position check as InfoDetailFragment. Province and city are kept in fields because the city
 * picker sets them and the save step reads them, while the other values come from the text inputs.
 * The values sent are kept in formData, so showEmpty, which shows the save-success toast, can copy
 * them onto the held details and post them over EventBus to InfoDetailFragment.
 */
package elledor.zsw.irent.module.personal.ui

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.citywheel.CityPickerView
import kotlinx.android.synthetic.main.fragment_info2.*
import org.greenrobot.eventbus.EventBus
import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPFragment
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.UserDetailVo
import elledor.zsw.irent.module.personal.callback.SaveProfileContract
import elledor.zsw.irent.module.personal.presenter.SaveProfilePresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.DataLoader

class InfoEditFragment : BaseMVPFragment<SaveProfileContract.Presenter>(), SaveProfileContract.View {
    private var position: Int = -1

    private var userDetail: UserDetailVo? = null

    /**
     * Built again on each save that passes the checks. showEmpty reads it, so it holds the values
     * from the last request sent.
     */
    private var formData: BaseModel = BaseModel()

    /**
     * Empty until fillForm or the picker sets them. They give the picker its starting selection
     * and are sent as they are on save.
     */
    private var province = ""
    private var city = ""

    override fun initArgs(bundle: Bundle?) {
        position = bundle!!.getInt("position")
        if (bundle != null) {
            bundle?.let {
                if (bundle.getSerializable("data") != null) {
                    userDetail = bundle.getSerializable("data") as UserDetailVo
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.fragment_info2)
        mPresenter = SaveProfilePresenter(this)
    }

    /**
     * Fills the form only when this fragment's position matches the page the activity is showing.
     */
    override fun initData() {
        (activity as InfoActivity?)?.let {
            if (it.currentPageIndex == position) {
                if (userDetail != null)
                    fillForm(userDetail!!)
            }
        }
    }

    /**
     * Refills on becoming visible under the same page check. Any edits not yet saved are then
     * replaced by the held details.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && activity != null) {
            (activity as InfoActivity?)?.let {
                if (it.currentPageIndex == position) {
                    if (userDetail != null)
                        fillForm(userDetail!!)
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    @OnClick(R.id.mTvAddress, R.id.mTvSave)
    fun onClick(v: View) {
        when (v.id) {
            R.id.mTvAddress -> {
                // Uses province and city wheels only, with the district left empty. The wheels
                // open on the current province and city.
                val cityConfig = CityConfig.Builder(activity)
                        .title("选择地区")//标题
                        .titleBackgroundColor("#E9E9E9")
                        .textSize(18)
                        .titleTextColor("#585858")
                        .textColor("#585858")
                        .confirTextColor("#0000FF")
                        .cancelTextColor("#000000")
                        .province(province)
                        .city(city)
                        .district("")
                        .visibleItemsCount(5)
                        .provinceCyclic(true)
                        .cityCyclic(true)
                        .districtCyclic(false)
                        .showBackground(false)
                        .itemPadding(5)
                        .setCityInfoType(CityConfig.CityInfoType.BASE)
                        .setCityWheelType(CityConfig.WheelType.PRO_CITY)//显示级别
                        .build()
                val cityPickerView = CityPickerView(cityConfig)
                cityPickerView.show()
                cityPickerView.setOnCityItemClickListener(object : OnCityItemClickListener() {
                    override fun onSelected(provinceBean: ProvinceBean?, cityBean: CityBean?, district: DistrictBean?) {
                        // A null bean leaves the earlier value in place, so a pick only changes
                        // the parts it returns.
                        provinceBean?.let { province = it.name }
                        cityBean?.let { city = it.name }

                        mTvAddress.setText(province + " " + city)
                        cityPickerView.hide()
                    }

                    override fun onCancel() {
                        cityPickerView.hide()
                    }
                })
            }
            R.id.mTvSave -> {
                // Inputs are trimmed, so a value made only of spaces counts as blank in the checks
                // below.
                val username: String = mEtUser.text.toString().trim()
                val truename: String = mEtName.text.toString().trim()
                // Defaults to "1" unless the male button is checked. "0" for male matches how
                // fillForm and InfoDetailFragment read the value.
                var sex: String = "1"
                if (mRbMan.isChecked) {
                    sex = "0"
                }
                val work: String = mEtWork.text.toString().trim()
                val phone: String = mEtPhone.text.toString().trim()
                val interest: String = mEtInterest.text.toString().trim()
                // Checks run in order: username, then real name, then phone only if it was
                // entered. The first failure shows a toast, shakes that field and returns before
                // anything is sent.
                if (StringUtils.isBlank(username)) {
                    showToast("请输入用户名")
                    YoYo.with(Techniques.Shake).playOn(mEtUser)
                    return
                }
                if (StringUtils.isBlank(truename)) {
                    showToast("请输入真实姓名")
                    YoYo.with(Techniques.Shake).playOn(mEtName)
                    return
                }
                if (!StringUtils.isBlank(phone)) {
                    if (!CheckUtil.isMobileNO(phone)) {
                        showToast("请输入正确的手机号")
                        YoYo.with(Techniques.Shake).playOn(mEtPhone)
                        return
                    }
                }

                // A fresh BaseModel is made only after every check passes, so no value from an
                // earlier save carries over.
                formData = BaseModel()
                formData.username = username
                formData.truename = truename
                formData.sex = sex
                formData.work = work
                formData.tel = phone
                formData.province = province
                formData.city = city
                formData.savor = interest

                // The request goes through the presenter. Province and city come from the fields,
                // not from the address text.
                mPresenter.load(ApiRequest("https://www.rent-server.example/api/user/saveprofile", formData))
            }
        }
    }


    /**
     * Copies each sent field onto the held details before posting them. If no details came in the
     * arguments, only the toast is shown and nothing is posted.
     */
    override fun showEmpty() {
        showToast("保存用户信息成功")
        userDetail?.let {
            it.username = formData.username
            it.truename = formData.truename
            it.sex = formData.sex
            it.work = formData.work
            it.tel = formData.tel
            it.province = formData.province
            it.city = formData.city
            it.savor = formData.savor
            // Posts the same object this fragment holds. InfoDetailFragment picks it up in onEvent.
            EventBus.getDefault().post(it)
        }

    }

    /**
     * Fills the inputs and radio buttons from the details. Sex "0" checks male, and anything else
     * checks female.
     */
    private fun fillForm(vo: UserDetailVo) {
        mEtUser.setText(vo.username)
        mEtName.setText(vo.truename)
        if (vo.sex == "0") {
            mRbMan.isChecked = true
            mRbWoman.isChecked = false
        } else {
            mRbMan.isChecked = false
            mRbWoman.isChecked = true
        }
        mEtWork.setText(vo.work)
        mEtPhone.setText(vo.tel)
        // Stored so the picker opens on them and a save sends them unchanged even if the picker is
        // never used.
        province = vo.province!!
        city = vo.city!!

        // With a blank province, the address text is left as the layout set it.
        if(!StringUtils.isBlank(province)){
            mTvAddress.setText(province + " " + city)
        }

        mEtInterest.setText(vo.savor)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
