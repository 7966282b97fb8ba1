package elledor.zsw.irent.module.main

import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.entitys.response.MainVo
import elledor.zsw.irent.entitys.response.UserInfoVo
import elledor.zsw.irent.entitys.response.VersionVo
import elledor.zsw.irent.module.main.contract.HouseListContract
import elledor.zsw.irent.module.main.contract.IndexContract
import elledor.zsw.irent.module.main.contract.UserInfoContract
import elledor.zsw.irent.module.main.contract.VersionContract
import elledor.zsw.irent.module.main.presenter.HouseListPresenterImpl
import elledor.zsw.irent.module.main.presenter.IndexPresenterImpl
import elledor.zsw.irent.module.main.presenter.UserInfoPresenterImpl
import elledor.zsw.irent.module.main.presenter.VersionPresenterImpl
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.support.PresenterView
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import elledor.zsw.irent.util.common.SpUtil
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stand-in's answers to the main screens' presenters (J1, J2, J13, J15, J16, J6, J7, J8). */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    init { StandIn.backend }

    private val server = "http://www.rent-server.example"

    private class Versions : PresenterView(), VersionContract.VersionView {
        var version: VersionVo? = null
        override fun showVersion(version: VersionVo, showTip: Boolean) { this.version = version }
    }

    @Test
    fun theVersionCheckAnswersTheLatestVersion() {
        val view = Versions()
        VersionPresenterImpl(view).load(ApiRequest("$server/api/Version/index"))
        waitFor("version") { view.version != null }
        assertEquals("1", view.version!!.version_code)
        assertEquals("/download/irent-1.0.apk", view.version!!.apk_url)
    }

    @Test
    fun houseTypesAndTheCitysDistrictsAreCachedForTheFilters() {
        val presenter = VersionPresenterImpl(Versions())
        presenter.load(ApiRequest("$server/api/house/getHouseType", false, BaseModel(), true))
        presenter.load(ApiRequest("$server/api/index/getarea", false, BaseModel(), true).setType(1048576).setEnd("?areaid=178"))
        waitFor("filter data") { SpUtil.getBaseData().houseType != null && SpUtil.getBaseData().areas != null }
        assertEquals(listOf("整租", "合租"), SpUtil.getBaseData().houseType!!.map { it.name })
        assertEquals(listOf("姑苏区", "吴中区", "相城区", "虎丘区", "吴江区", "昆山市"), SpUtil.getBaseData().areas!!.map { it.name })
    }

    @Test
    fun theHomePageHasTheCitysBannersFreeHousesReservationHousesAndLatestNews() {
        var home: MainVo? = null
        val view = object : PresenterView(), IndexContract.IndexView { override fun showMainData(mainVo: MainVo) { home = mainVo } }
        val model = BaseModel()
        model.areaid = "178"
        IndexPresenterImpl(view).load(ApiRequest("$server/api/index/index", false, model, true).setType(0x100000))
        waitFor("home") { home != null }
        assertEquals(listOf("新房上线", "预订有礼"), home!!.carousel!!.map { it.remark })
        assertTrue(home!!.house!!.map { it.id }.contains("401"))
        assertEquals("姑苏区", home!!.house!!.first { it.id == "401" }.area)
        assertTrue(home!!.house!!.none { backend.market().houses[it.id]!!.is_reservation == "1" })
        assertTrue(home!!.reservation!!.all { backend.market().houses[it.id]!!.is_reservation == "1" })
        assertEquals(listOf("4", "2", "5"), home!!.news!!.map { it.id })
    }

    @Test
    fun housesAreFilteredByTypePriceReservationAndKeyword() {
        var shown: List<HouseVo>? = null
        val view = object : PresenterView(), HouseListContract.HouseListView {
            override fun showHouseList(houses: ArrayList<HouseVo>) { shown = houses }
        }
        fun search(filter: BaseModel.() -> Unit): List<String> {
            shown = null
            val model = BaseModel()
            model.cityid = "178"
            model.page = "1"
            model.filter()
            HouseListPresenterImpl(view).load(ApiRequest("$server/api/House/index", false, model, true))
            waitFor("houses") { shown != null }
            return shown!!.map { it.id!! }
        }
        assertEquals(listOf("101", "102"), search { typeid = "1"; maxp = "2000" })
        assertEquals(listOf("102"), search { is_re = "2" })
        assertEquals(listOf("401", "402"), search { keyword = "新城" })
        assertEquals(listOf("401", "402"), search { areaid = "1781"; minp = "800"; maxp = "2500" })
        assertEquals(emptyList<String>(), search { keyword = "新城"; page = "2" })
    }

    private class Account : PresenterView(), UserInfoContract.UserInfoView {
        var info: UserInfoVo? = null
        var loggedOut = false
        override fun showUserInfo(userInfoVo: UserInfoVo) { info = userInfoVo }
        override fun onLogoutSuccess() { loggedOut = true }
    }

    private fun summary(): UserInfoVo {
        val view = Account()
        UserInfoPresenterImpl(view).load(ApiRequest("$server/api/user/personal", BaseModel(), true).setType(1048576))
        waitFor("summary") { view.info != null }
        return view.info!!
    }

    @Test
    fun mySummaryShowsTheCardBalanceAndPointsAndANewAvatarThenLogoutEndsTheToken() {
        StandIn.registerUser("13900000851", "secret85")
        val token = StandIn.logIn("13900000851", "secret85").access_token!!
        val before = summary()
        assertEquals("5000.00", before.balance)
        assertEquals("460", before.score)
        assertEquals("0", before.status)

        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "file.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(1, 2, 3))).build()
        val answer = OkHttpClient().newCall(Request.Builder().url("${backend.url()}/api/user/uploadhead?asscee_token=$token")
                .post(body).build()).execute().body()!!.string()
        val head = backend.user("13900000851").headimgurl
        assertTrue(answer, answer.contains("\"headimgurl\":\"$head\"") && head.startsWith("/uploads/head/"))
        assertEquals(head, summary().headimgurl)

        val view = Account()
        UserInfoPresenterImpl(view).load(ApiRequest("$server/api/user/loginout", BaseModel()).setType(1048576))
        waitFor("logout") { view.loggedOut }
        assertNull(backend.user("13900000851").token)
    }
}
