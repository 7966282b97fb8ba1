package elledor.zsw.irent.module.personal

import elledor.zsw.irent.entitys.request.BaseModel
import elledor.zsw.irent.entitys.response.CollectVo
import elledor.zsw.irent.entitys.response.LookVo
import elledor.zsw.irent.entitys.response.MyRoomVo
import elledor.zsw.irent.entitys.response.ReletVo
import elledor.zsw.irent.entitys.response.RentBookVo
import elledor.zsw.irent.entitys.response.RentingVo
import elledor.zsw.irent.module.personal.callback.CollectsContract
import elledor.zsw.irent.module.personal.callback.LooksContract
import elledor.zsw.irent.module.personal.callback.MyRoomContract
import elledor.zsw.irent.module.personal.callback.ReletsContract
import elledor.zsw.irent.module.personal.callback.RentBooksContract
import elledor.zsw.irent.module.personal.callback.RentingContract
import elledor.zsw.irent.module.personal.presenter.AppliedRoomPresenter
import elledor.zsw.irent.module.personal.presenter.CollectListPresenter
import elledor.zsw.irent.module.personal.presenter.LookPresenter
import elledor.zsw.irent.module.personal.presenter.ReletPresenter
import elledor.zsw.irent.module.personal.presenter.RentListPresenter
import elledor.zsw.irent.module.personal.presenter.RentingPresenter
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.support.PresenterView
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.call
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The stand-in's answers to my rentals' presenters (J28, J31 to J34, J36) and, while its presenter
 * is out of the build, to rent and renewal payment by plain HTTP (J30).
 */
@RunWith(RobolectricTestRunner::class)
class MyRentalsTest {
    init { StandIn.backend }

    private val server = "http://www.rent-server.example"
    private var token = ""
    private var userId = ""

    private fun logIn(phone: String) {
        StandIn.registerUser(phone, "secret85")
        val login = StandIn.logIn(phone, "secret85")
        token = login.access_token!!
        userId = login.userid!!
    }

    private fun page(page: String) = BaseModel().also { it.page = page }

    private class Rents : PresenterView(), RentingContract.View2 {
        var rows: List<RentingVo>? = null
        var refreshed = false
        override fun showRenting(renting: List<RentingVo>) { rows = renting }
        override fun onRefresh() { refreshed = true }
        override fun onDeleteSuccess() {}
    }

    @Test
    fun myRentOrdersListTheOpenOrderUntilItIsDeleted() {
        logIn("13900000853")
        assertEquals(200, StandIn.call("/api/market/querenrent", "roomid=201&lease_term=15&pay_type=1&hetong=1&lease=6", token)["code"].asInt)
        val view = Rents()
        RentingPresenter(view).load(ApiRequest("$server/api/user/renting", page("1"), true))
        waitFor("rents") { view.rows != null }
        val row = view.rows!!.single()
        assertEquals("0", row.status)
        assertEquals("押二付六", row.pay_type)
        assertEquals("15600.00", row.zujin)
        assertEquals(0, row.is_xuzu)
        RentingPresenter(view).load(ApiRequest("$server/api/market/orderdel", BaseModel().also { it.orderid = row.orderid }))
        waitFor("deleted") { view.refreshed }
        assertFalse(backend.market().orders.containsKey(row.orderid))
    }

    @Test
    fun rentAfterAPaidReservationIsLessTheDepositAndOnlyOrderedOnce() {
        logIn("13900000854")
        assertEquals(200, StandIn.call("/api/market/querenreserve", "roomid=102&pay_type=3&hetong=1", token)["code"].asInt)
        val reservation = backend.market().orders.values.last { it.userid == userId && it.kind == "reserve" }
        val terms = StandIn.call("/api/market/getpaymentmethod", "orderid=${reservation.orderid}", token)["data"].asJsonObject
        assertEquals("500.00", terms["yifupayment"].asString)
        assertEquals("13", terms["payment_method"].asJsonArray[0].asJsonObject["paymentid"].asString)
        // Alipay does not pay here: the rent is ordered and waits in my rent orders.
        val form = "orderid=${reservation.orderid}&lease_term=13&hetong=1&lease=12"
        val alipay = StandIn.call("/api/market/payrent", "$form&pay_type=1", token)
        assertTrue(alipay["data"].asJsonObject["sdk"].asString.contains("total_amount=3200.00"))
        assertEquals(5002, StandIn.call("/api/market/getpaymentmethod", "orderid=${reservation.orderid}", token)["code"].asInt)
        val rent = backend.market().orders.values.last { it.parentid == reservation.orderid }
        assertEquals(200, StandIn.call("/api/market/houseimmediately", "orderid=${rent.orderid}&pay_type=3&hetong=1", token)["code"].asInt)
        assertEquals("1300.00", backend.wallet().cards[userId]!!.balance.toPlainString())

        var rows: List<RentBookVo>? = null
        val view = object : PresenterView(), RentBooksContract.View2 {
            override fun showRentBooks(books: List<RentBookVo>) { rows = books }
            override fun showEmpty() {}
            override fun onRefresh() {}
            override fun onRefresh7() {}
        }
        RentListPresenter(view).load(ApiRequest("$server/api/user/reservation", page("1"), true))
        waitFor("reservations") { rows != null }
        assertEquals("2", rows!!.single().status)
    }

    @Test
    fun aRenewalPaidByCardLengthensMyLease() {
        logIn("13900000855")
        assertEquals(200, StandIn.call("/api/market/querenrent", "roomid=402&lease_term=17&pay_type=3&hetong=1&lease=12", token)["code"].asInt)
        val rent = backend.market().orders.values.last { it.userid == userId }
        val terms = StandIn.call("/api/market/getxuzumethod", "orderid=${rent.orderid}", token)["data"].asJsonObject
        assertEquals("1300.00", terms["payment_method"].asJsonArray[0].asJsonObject["price"].asString)
        assertEquals(200, StandIn.call("/api/market/payxuzu", "orderid=${rent.orderid}&lease_term=17&pay_type=3&hetong=1&lease=3", token)["code"].asInt)
        assertEquals("1020.00", backend.wallet().cards[userId]!!.balance.toPlainString())

        var rows: List<ReletVo>? = null
        val view = object : PresenterView(), ReletsContract.View2 { override fun showRelets(relets: List<ReletVo>) { rows = relets } }
        ReletPresenter(view).load(ApiRequest("$server/api/user/xuzu", page("1"), true))
        waitFor("leases") { rows != null }
        val end = Calendar.getInstance().apply { add(Calendar.MONTH, 15) }.time
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(end), rows!!.single().end_time)
        assertEquals("15", rows!!.single().lease_term)
    }

    @Test
    fun anUnpaidReservationCanBeCancelledThenDeleted() {
        logIn("13900000856")
        StandIn.call("/api/market/querenreserve", "roomid=102&pay_type=1&hetong=1", token)
        var rows: List<RentBookVo>? = null
        var cancelled = false
        var deleted = false
        val view = object : PresenterView(), RentBooksContract.View2 {
            override fun showRentBooks(books: List<RentBookVo>) { rows = books }
            override fun showEmpty() { cancelled = true }
            override fun onRefresh() {}
            override fun onRefresh7() { deleted = true }
        }
        RentListPresenter(view).load(ApiRequest("$server/api/user/reservation", page("1"), true))
        waitFor("reservations") { rows != null }
        val row = rows!!.single()
        assertEquals("0", row.status)
        assertEquals("500.00", row.payment)
        val order = BaseModel().also { it.orderid = row.orderid }
        RentListPresenter(view).load(ApiRequest("$server/api/market/reservedel", order))
        waitFor("cancelled") { cancelled }
        assertEquals("3", backend.market().orders[row.orderid]!!.status)
        RentListPresenter(view).load(ApiRequest("$server/api/market/orderdel", order))
        waitFor("deleted") { deleted }
        assertFalse(backend.market().orders.containsKey(row.orderid))
    }

    @Test
    fun myViewingsListTheAppointmentUntilItIsDeleted() {
        logIn("13900000857")
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        StandIn.call("/api/user/aboutsee", "roomid=301&name=看房人&mobile=13900000857&appointment=$day&number_live=1&remark=", token)
        var rows: List<LookVo>? = null
        var refreshed = false
        val view = object : PresenterView(), LooksContract.View2 {
            override fun showLooks(looks: List<LookVo>) { rows = looks }
            override fun onRefresh() { refreshed = true }
            override fun onDeleteSuccess() {}
        }
        LookPresenter(view).load(ApiRequest("$server/api/user/mylook", page("0"), true))
        waitFor("viewings") { rows != null }
        val row = rows!!.single()
        assertEquals("待看房", row.status)
        assertEquals("赵丽", row.keepername)
        LookPresenter(view).load(ApiRequest("$server/api/user/mylookdel", BaseModel().also { it.seeid = row.seeid }))
        waitFor("deleted") { refreshed }
        assertTrue(backend.market().viewings.none { it.seeid == row.seeid })
    }

    @Test
    fun myCollectionsListTheHouseUntilItIsDeleted() {
        logIn("13900000858")
        StandIn.call("/api/user/collect", "roomid=301", token)
        var rows: List<CollectVo>? = null
        var deleted = false
        val view = object : PresenterView(), CollectsContract.View2 {
            override fun showCollects(collects: List<CollectVo>) { rows = collects }
            override fun onRefresh() {}
            override fun onDeleteSuccess() { deleted = true }
        }
        CollectListPresenter(view).load(ApiRequest("$server/api/user/collectlist", page("1"), true))
        waitFor("collections") { rows != null }
        val row = rows!!.single()
        assertEquals("301", row.room_product_id)
        assertEquals("3-301", row.number)
        CollectListPresenter(view).load(ApiRequest("$server/api/user/collectdel", BaseModel().also { it.collectid = row.collectid }))
        waitFor("deleted") { deleted }
        assertTrue(backend.houses().collects.values.flatten().none { it.collectid == row.collectid })
    }

    @Test
    fun theServicesMenuHasTheRoomsIRentAndTheCities() {
        logIn("13900000859")
        assertEquals(200, StandIn.call("/api/market/querenrent", "roomid=101&lease_term=11&pay_type=3&hetong=1&lease=12", token)["code"].asInt)
        var rooms: MyRoomVo? = null
        val view = object : PresenterView(), MyRoomContract.View2 { override fun showMyRoom(room: MyRoomVo) { rooms = room } }
        AppliedRoomPresenter(view).load(ApiRequest("$server/api/user/applyroom", BaseModel()).setFinish(true))
        waitFor("rooms") { rooms != null }
        assertEquals("u13900000859", rooms!!.truename)
        assertEquals("1-101", rooms!!.roomlist!!.single().number)
        assertTrue(rooms!!.area!!.map { it.name }.contains("苏州市"))
    }
}
