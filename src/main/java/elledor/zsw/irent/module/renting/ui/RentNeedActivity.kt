/*
 * Publishes a rental request. initData asks the server for the available options, and the
 * presenter passes them to showWanted. showWanted keeps the WhereVo and fills three spinners with
 * the option names. Submit validates five fields in order and then posts the ids matching each
 * spinner's selection, plus the housekeeper id from the intent. Both requests are built with
 * setSign(false).
 */
package elledor.zsw.irent.module.renting.ui

import android.content.Intent
import android.view.View

import butterknife.OnClick

import kotlinx.android.synthetic.main.activity_rent_need.*

import org.jetbrains.anko.toast

import elledor.zsw.baselibrary.util.common.CheckUtil
import elledor.zsw.baselibrary.util.string.StringUtils
import elledor.zsw.baselibrary.view.AndroidAnimations.library.Techniques
import elledor.zsw.baselibrary.view.AndroidAnimations.library.YoYo
import elledor.zsw.irent.R
import elledor.zsw.irent.base.BaseMVPActivity
import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.WhereVo
import elledor.zsw.irent.module.renting.contract.WantedContract
import elledor.zsw.irent.module.renting.presenter.WantedPresenterImpl
import elledor.zsw.irent.net.ApiRequest

/**
 *
 *求租信息的发布的界面
 */
class RentNeedActivity : BaseMVPActivity<WantedContract.WantedPresenter>(), WantedContract.WantedView {


    private var whereVo: WhereVo? = null
    /**
     * Left empty when the intent carries no "id" extra.
     */
    private var housekeeperId: String = ""



    override fun initArgs(intent: Intent) {
        // Same null guard as in the booking screen: without it, a missing extra would be assigned
        // to a non-null String.
        if (intent.getStringExtra("id") != null) {
            housekeeperId = intent.getStringExtra("id")
        }

    }

    override fun initView() {
        setContentView(R.layout.activity_rent_need)
        mPresenter = WantedPresenterImpl(this)
    }


    override fun initData() {
        mTitleBar.setTitle("求租需求")
        //请求网络、获取求租的选项
        mPresenter.load(ApiRequest("https://www.rent-server.example/api/house/wanted_where").setSign(false))
    }



    @OnClick(R.id.mTvSubmit)
    fun onClick(v: View) {
        when (v.id) {

            R.id.mTvSubmit -> {
                val name: String = mEtName.text.toString().trim();
                //电话
                val phone: String = mEtPhone.text.toString().trim();
                //备注
                val mark: String = mEtMark.text.toString().trim();
                val address: String = mEtAddress.text.toString().trim();

                // Unlike the booking form, every field here is required. The checks run as name,
                // phone blank, phone format, address, then remark, and only the first failure is
                // reported.
                if (StringUtils.isBlank(name)) {
                    toast("请输入姓名");
                    YoYo.with(Techniques.Shake).playOn(mEtName);
                } else if (StringUtils.isBlank(phone)) {
                    toast("请输入手机号码");
                    YoYo.with(Techniques.Shake).playOn(mEtPhone);
                } else if (!CheckUtil.isMobileNO(phone)) {
                    toast("请输入正确的手机号码");
                    YoYo.with(Techniques.Shake).playOn(mEtPhone);

                } else if (StringUtils.isBlank(address)) {
                    toast("请输入求租地点");
                    YoYo.with(Techniques.Shake).playOn(mEtAddress);
                } else if (StringUtils.isBlank(mark)) {
                    toast("请输入备注");
                    YoYo.with(Techniques.Shake).playOn(mEtMark);
                } else {
                    //提交求租的请求
                    val base:BaseModel = BaseModel();
                    base.name = name;
                    base.mobile = phone;
                    base.housekeeperid = housekeeperId;
                    // selectedIndex works as an index into whereVo because showWanted fills each
                    // spinner from the matching list in the same order. If showWanted has not run
                    // yet, whereVo is null and no category is sent.
                    base.propertyid = whereVo?.property?.get(mNSType.selectedIndex)?.id;
                    base.decorationid = whereVo?.decoration?.get(mNSFitment.selectedIndex)?.id;
                    base.typeid = whereVo?.type?.get(mNSRent.selectedIndex)?.id;

                    // The address and the remark are sent as address and des.
                    base.address = address;
                    base.des = mark;

                    // Sent unsigned, like the options request.
                    mPresenter.load(ApiRequest("https://www.rent-server.example/api/house/wanted", base).setSign(false));
                }
            }
        }
    }


    /**
     * Stores data for submit and rebuilds all three spinners together. A later call replaces both,
     * so the names on screen and the ids read at submit stay aligned.
     */
    override fun showWanted(data: WhereVo) {
        //将where的数据拿出来显示

        whereVo = data;

        //1、产权
        val propertyNames: MutableList<String> = ArrayList<String>();
        // Only the names are shown; the ids stay in whereVo and are looked up by position at
        // submit.
        for (item in data.property) {
            propertyNames.add(item.name)
        }
        mNSType.attachDataSource(propertyNames)

        //2、装修

        val decorationNames: MutableList<String> = ArrayList<String>();
        for (item in data.decoration) {
            decorationNames.add(item.name)
        }
        mNSFitment.attachDataSource(decorationNames)

        //3、 居家类型
        val typeNames: MutableList<String> = ArrayList<String>();
        for (item in data.type) {
            typeNames.add(item.name)
        }
        // A list that comes back empty still gets attached, and the lookup at submit then depends
        // on what selectedIndex reports for an empty spinner.
        mNSRent.attachDataSource(typeNames)


    }


}
