package elledor.zsw.irent.module.renting

import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.HouseDetailVo
import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.entitys.response.MapItemVo
import elledor.zsw.irent.entitys.response.MapVo
import elledor.zsw.irent.module.renting.contract.HouseDetailContract
import elledor.zsw.irent.module.renting.contract.MapContract
import elledor.zsw.irent.module.renting.contract.RoomListContract
import elledor.zsw.irent.module.renting.contract.VillageRoomContract
import elledor.zsw.irent.module.renting.presenter.HouseDetailPresenterImpl
import elledor.zsw.irent.module.renting.presenter.HouseSourcePresenter
import elledor.zsw.irent.module.renting.presenter.MapPresenterImpl
import elledor.zsw.irent.module.renting.presenter.VillageRoomPresenterImpl
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.support.PresenterView
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The stand-in's answers to the house finding presenters (J17, J18, J19, J20, J23). */
@RunWith(RobolectricTestRunner::class)
class HouseJobsTest {
    init { StandIn.backend }

    private val server = "http://www.rent-server.example"

    @Test
    fun theMapFindsTheCompoundsWithinTheRadiusOfTheCentre() {
        var shown: MapVo? = null
        val view = object : PresenterView(), MapContract.MapView2 { override fun showMap(vo: MapVo) { shown = vo } }
        fun around(juli: String): MapVo {
            shown = null
            val model = BaseModel()
            model.cityid = "178"
            model.page = "1"
            model.center = "121.093011,31.300038"
            model.juli = juli
            MapPresenterImpl(view).load(ApiRequest("$server/api/map/ajaxAroundPages", false, model, true))
            waitFor("map") { shown != null }
            return shown!!
        }
        val near = around("1")
        assertEquals(listOf("阳光公寓", "阳光花园"), near.map.map { it.name })
        assertEquals(listOf("101", "102", "201"), near.list.map { it.id })
        assertEquals(31.302, near.map[0].baidu_lat, 1e-9)
        assertEquals(listOf("1", "2", "3"), around("2").map.map { it.villageid })
    }

    @Test
    fun aCompoundListsItsHouses() {
        var shown: List<MapItemVo>? = null
        val view = object : PresenterView(), VillageRoomContract.VillageRoomView {
            override fun showVillageRooms(list: List<MapItemVo>) { shown = list }
        }
        val model = BaseModel()
        model.villageid = "4"
        model.page = "1"
        VillageRoomPresenterImpl(view).load(ApiRequest("$server/api/map/villageRoom", model, true))
        waitFor("compound") { shown != null }
        assertEquals(listOf("401", "402"), shown!!.map { it.id })
        assertEquals("苏州市姑苏区阳光新城3幢1201室", shown!![0].address)
    }

    @Test
    fun busLineSearchListsHousesOnALineByPriceOrKeyword() {
        var shown: List<HouseVo>? = null
        val view = object : PresenterView(), RoomListContract.RoomListView {
            override fun showHouseList(list: ArrayList<HouseVo>) { shown = list }
        }
        fun search(order: String, keyword: String): List<String> {
            shown = null
            val model = BaseModel()
            model.cityid = "178"
            model.page = "1"
            model.order = order
            model.keyword = keyword
            HouseSourcePresenter(view).load(ApiRequest("$server/api//bus/index", false, model, true))
            waitFor("bus houses") { shown != null }
            return shown!!.map { it.id!! }
        }
        assertEquals(listOf("402", "401", "102", "101", "201"), search("price", ""))
        assertEquals(listOf("101", "201"), search("", "C3"))
    }

    private class Detail : PresenterView(), HouseDetailContract.HouseDetailView {
        var house: HouseDetailVo? = null
        var collected: String? = null
        override fun showHouseDetail(vo: HouseDetailVo) { house = vo }
        override fun showCollectResult(message: String) { collected = message }
    }

    private fun detail(id: String, userid: String): HouseDetailVo {
        val view = Detail()
        val model = BaseModel()
        model.id = id
        model.userid = userid
        HouseDetailPresenterImpl(view).load(ApiRequest("$server/api/house/detail", false, model).setEnd("?id=$id"))
        waitFor("detail") { view.house != null }
        return view.house!!
    }

    @Test
    fun aHousesDetailHasItsCompoundRoommatesAndHousekeeperAndCountsTheView() {
        val first = detail("401", "")
        val house = detail("401", "")
        assertEquals((first.browse!!.toInt() + 1).toString(), house.browse)
        assertEquals("阳光新城", house.village!!.name)
        assertEquals("31.3135", house.latitude)
        assertEquals(listOf("主卧", "次卧"), house.roommate!!.map { it.asname })
        assertEquals(listOf("空调", "洗衣机", "宽带"), house.hconfigid!!.map { it.name })
        assertEquals("周婷", house.housekeeper!!.name)
        assertEquals("9", house.housekeeperid)
        assertEquals("合租", house.type)
        assertEquals("0", house.status)
    }

    @Test
    fun collectingAHouseTwiceDropsItAgain() {
        StandIn.registerUser("13900000852", "secret85")
        val login = StandIn.logIn("13900000852", "secret85")
        val view = Detail()
        val model = BaseModel()
        model.roomid = "401"
        HouseDetailPresenterImpl(view).load(ApiRequest("$server/api/user/collect", model))
        waitFor("collect") { view.collected != null }
        assertTrue(view.collected!!.contains("收藏"))
        assertTrue(detail("401", login.userid!!).isIs_collect)
        view.collected = null
        HouseDetailPresenterImpl(view).load(ApiRequest("$server/api/user/collect", model))
        waitFor("drop") { view.collected != null }
        assertFalse(view.collected!!.contains("收藏"))
        assertFalse(detail("401", login.userid!!).isIs_collect)
    }
}
