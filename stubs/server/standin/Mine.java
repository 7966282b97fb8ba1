// The project's backend stand-in (not the real server): my rentals (rent orders, renewals,
// reservations, viewings, collections), paying rent and renewals, the services menu, and my
// account summary, logout and avatar.
package standin;


import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads what Market keeps: my rent orders are its rent orders, my reservations its reservations,
 * my viewings its viewings; Houses keeps the collections. Rent after a paid reservation
 * (payrent) is a rent order whose parentid is the reservation, less the deposit paid; a renewal
 * (payxuzu) is an order of kind "xuzu" whose parentid is the paid rent, for one period's rent and
 * water, and adds its months to that lease. Both are paid by Market's rules (member card from the
 * Wallet; Alipay and WeChat leave them unpaid).
 */
public class Mine {

    private final State state;
    private final Houses houses;
    private final Market market;
    private final Wallet wallet;
    private final Account account;
    private final Services services;
    /** Uploaded avatars by their url. */
    public final Map<String, byte[]> avatars = new LinkedHashMap<String, byte[]>();
    private int nextAvatar = 1;

    Mine(State state, Houses houses, Market market, Wallet wallet, Account account, Services services) {
        this.state = state;
        this.houses = houses;
        this.market = market;
        this.wallet = wallet;
        this.account = account;
        this.services = services;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/user/renting", this::renting);
        routes.put("/api/market/orderdel", this::deleteOrder);
        routes.put("/api/user/xuzu", this::leases);
        routes.put("/api/user/reservation", this::reservations);
        routes.put("/api/market/reservedel", this::cancelReservation);
        routes.put("/api/user/mylook", this::viewings);
        routes.put("/api/user/mylookdel", this::deleteViewing);
        routes.put("/api/user/collectlist", this::collections);
        routes.put("/api/user/collectdel", this::deleteCollection);
        routes.put("/api/market/getpaymentmethod", this::rentTerms);
        routes.put("/api/market/payrent", this::payRent);
        routes.put("/api/market/getxuzumethod", this::renewalTerms);
        routes.put("/api/market/payxuzu", this::payRenewal);
        routes.put("/api/user/applyroom", this::myRooms);
        routes.put("/api/user/personal", this::summary);
        routes.put("/api/user/loginout", this::logout);
        routes.put("/api/user/uploadhead", this::uploadHead);
    }

    /** The user's orders of this kind, the latest first. */
    private List<Market.Order> ordersOf(User u, String kind) {
        List<Market.Order> list = new ArrayList<Market.Order>();
        for (Market.Order o : market.orders.values()) {
            if (o.userid.equals(u.userid) && o.kind.equals(kind)) list.add(0, o);
        }
        return list;
    }

    private Market.Order ownOrder(User u, String orderid, String kind) {
        Market.Order o = market.orders.get(orderid);
        return o != null && o.userid.equals(u.userid) && o.kind.equals(kind) ? o : null;
    }

    /** The order of this kind whose parent is the given order, unpaid (status "0") or paid ("1"), or null. */
    private Market.Order child(Market.Order parent, String kind, String status) {
        for (Market.Order o : market.orders.values()) {
            if (o.kind.equals(kind) && parent.orderid.equals(o.parentid) && o.status.equals(status)) return o;
        }
        return null;
    }

    /**
     * A reservation as RentBookVo shows it: "0" unpaid, "1" deposit paid, "2" done (its rent is
     * paid), "3" cancelled.
     */
    private String reservationStatus(Market.Order r) {
        if ("1".equals(r.status) && child(r, "rent", "1") != null) return "2";
        return r.status;
    }

    /** The lease option with this paymentid, or null. */
    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** RentingVo list, page by page: the user's rent orders, the latest first. */
    Answer renting(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Market.Order o : req.page(ordersOf(u, "rent"))) {
            Houses.Listing l = houses.listings.get(o.roomid);
            Market.PaymentMethod m = Market.option(l.house, o.lease_term);
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("is_xuzu", "1".equals(o.status) ? 1 : 0);
            vo.put("orderid", o.orderid);
            vo.put("orderno", o.orderno);
            vo.put("status", o.status);
            vo.put("roomid", o.roomid);
            vo.put("roombg", o.roombg);
            vo.put("address", l.address);
            vo.put("title", o.title);
            vo.put("zujin", o.price);
            vo.put("deposit", o.deposit);
            vo.put("water", o.water);
            vo.put("price", money(o.amount));
            vo.put("pay_type", m == null ? "" : m.name);
            vo.put("lease_term", o.lease);
            vo.put("is_apply", 0);
            list.add(vo);
        }
        return Answer.ok("获取成功", list);
    }

    /** orderid: deletes one of the user's rent orders or reservations, unless it is paid and in force. */
    Answer deleteOrder(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Market.Order o = ownOrder(u, req.param("orderid"), "rent");
        if (o == null) o = ownOrder(u, req.param("orderid"), "reserve");
        if (o == null) return Answer.fail(404, "订单不存在");
        if ("rent".equals(o.kind) && "1".equals(o.status)) return Answer.fail(400, "已支付的订单不能删除");
        if ("reserve".equals(o.kind) && "1".equals(reservationStatus(o))) return Answer.fail(400, "定金已付的预约不能删除");
        market.orders.remove(o.orderid);
        return Answer.ok("删除成功", null);
    }

    /** The months of a paid rent with its paid renewals. */
    private int leaseMonths(Market.Order rent) {
        int months = Integer.parseInt(rent.lease);
        for (Market.Order o : market.orders.values()) {
            if ("xuzu".equals(o.kind) && rent.orderid.equals(o.parentid) && "1".equals(o.status)) {
                months += Integer.parseInt(o.lease);
            }
        }
        return months;
    }

    /** yyyy-MM-dd of the day the order was made, moved on by months. */
    private static String day(Market.Order o, int months) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(o.createtime.substring(0, 10)));
            c.add(Calendar.MONTH, months);
            return format.format(c.getTime());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ReletVo list, page by page: the user's paid leases (renewable), from the day of the rent to its end with the renewals. */
    Answer leases(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Market.Order> paid = new ArrayList<Market.Order>();
        for (Market.Order o : ordersOf(u, "rent")) if ("1".equals(o.status)) paid.add(o);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Market.Order o : req.page(paid)) {
            Houses.Listing l = houses.listings.get(o.roomid);
            Market.PaymentMethod m = Market.option(l.house, o.lease_term);
            int months = leaseMonths(o);
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("orderid", o.orderid);
            vo.put("orderno", o.orderno);
            vo.put("roombg", o.roombg);
            vo.put("address", l.address);
            vo.put("zujin", o.price);
            vo.put("deposit", o.deposit);
            vo.put("water", o.water);
            vo.put("title", o.title);
            vo.put("price", money(o.amount));
            vo.put("pay_type", m == null ? "" : m.name);
            vo.put("lease_term", String.valueOf(months));
            vo.put("start_time", day(o, 0));
            vo.put("end_time", day(o, months));
            list.add(vo);
        }
        return Answer.ok("获取成功", list);
    }

    /** RentBookVo list, page by page: the user's reservations, the latest first. */
    Answer reservations(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Market.Order o : req.page(ordersOf(u, "reserve"))) {
            Houses.Listing l = houses.listings.get(o.roomid);
            String status = reservationStatus(o);
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("roomid", o.roomid);
            vo.put("orderid", o.orderid);
            vo.put("orderno", o.orderno);
            vo.put("title", o.title);
            vo.put("status", status);
            vo.put("payment", money(o.amount));
            vo.put("checktime", Houses.dayFromToday(l.vacantInDays));
            vo.put("price", "1".equals(status) || "2".equals(status) ? money(o.amount) : "0.00");
            vo.put("roombg", o.roombg);
            list.add(vo);
        }
        return Answer.ok("获取成功", list);
    }

    /** orderid: cancels one of the user's unpaid reservations (status "3"). */
    Answer cancelReservation(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Market.Order o = ownOrder(u, req.param("orderid"), "reserve");
        if (o == null) return Answer.fail(404, "订单不存在");
        if (!"0".equals(o.status)) return Answer.fail(400, "只有未付款的预约可以取消");
        o.status = "3";
        return Answer.ok("取消成功", null);
    }

    /** LookVo list, page by page counting from 0 as the screen does: the user's viewings, the latest first. */
    Answer viewings(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Market.Viewing> mine = new ArrayList<Market.Viewing>();
        for (Market.Viewing v : market.viewings) if (v.userid.equals(u.userid)) mine.add(0, v);
        int page;
        try {
            page = Math.max(0, Integer.parseInt(req.param("page")));
        } catch (NumberFormatException e) {
            page = 0;
        }
        int from = page * Req.PAGE_SIZE;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Market.Viewing v : mine.subList(Math.min(from, mine.size()), Math.min(from + Req.PAGE_SIZE, mine.size()))) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("seeid", v.seeid);
            vo.put("seeno", v.seeno);
            vo.put("roomid", v.roomid);
            vo.put("appointment", v.appointment);
            vo.put("status", "0".equals(v.status) ? "待看房" : "已看房");
            vo.put("title", v.title);
            vo.put("roombg", v.roombg);
            vo.put("keepername", v.keepername);
            vo.put("keepermobile", v.keepermobile);
            list.add(vo);
        }
        return Answer.ok("获取成功", list);
    }

    /** seeid: deletes one of the user's viewings. */
    Answer deleteViewing(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        for (Market.Viewing v : market.viewings) {
            if (v.seeid.equals(req.param("seeid")) && v.userid.equals(u.userid)) {
                market.viewings.remove(v);
                return Answer.ok("删除成功", null);
            }
        }
        return Answer.fail(404, "约看不存在");
    }

    /** CollectVo list, page by page: the houses the user collected, the latest first. */
    Answer collections(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Houses.Collect c : req.page(houses.collectsOf(u))) {
            Houses.Listing l = houses.listings.get(c.roomid);
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("collectid", c.collectid);
            vo.put("room_product_id", c.roomid);
            vo.put("direction", l.direction);
            vo.put("price", l.price);
            vo.put("title", l.house.title);
            vo.put("number", l.number);
            vo.put("acreage", l.acreage);
            vo.put("roombg", l.house.roombg);
            vo.put("status", houses.statusText(l));
            list.add(vo);
        }
        return Answer.ok("获取成功", list);
    }

    /** collectid: drops one of the user's collections. */
    Answer deleteCollection(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Houses.Collect> list = houses.collectsOf(u);
        for (Houses.Collect c : list) {
            if (c.collectid.equals(req.param("collectid"))) {
                list.remove(c);
                return Answer.ok("删除成功", null);
            }
        }
        return Answer.fail(404, "收藏不存在");
    }

    /**
     * The user's reservation orderid whose deposit is paid, for its rent; code 5002 once a rent
     * of it is ordered and waits to be paid (in my rent orders).
     */
    private Answer paidReservation(User u, String orderid, Market.Order[] found) {
        Market.Order r = ownOrder(u, orderid, "reserve");
        if (r == null) return Answer.fail(404, "订单不存在");
        if (child(r, "rent", "0") != null) return Answer.fail(5002, "您已经成功下单，请到我的租房去支付租金");
        if (!"1".equals(reservationStatus(r))) return Answer.fail(400, "该预约不能支付租金");
        found[0] = r;
        return null;
    }

    /** PayBookVo of a reservation whose deposit is paid: the house's deposit, cards and lease options, and the deposit paid (yifupayment). */
    Answer rentTerms(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Market.Order[] r = new Market.Order[1];
        Answer refused = paidReservation(u, req.param("orderid"), r);
        if (refused != null) return refused;
        Map<String, Object> vo = Market.rentTerms(market.houses.get(r[0].roomid));
        vo.put("orderid", r[0].orderid);
        vo.put("yifupayment", money(r[0].amount));
        return Answer.ok("获取成功", vo);
    }

    /** The lease option, months, agreement and payment type of a payment form, or the answer refusing them. */
    private static Answer checkForm(Req req, Market.PaymentMethod m) {
        Answer refused = Market.checkLease(req, m);
        if (refused == null && !req.param("pay_type").matches("[123]")) return Answer.fail(400, "请选择支付方式");
        return refused;
    }

    /**
     * orderid (a reservation whose deposit is paid), lease_term (paymentid), pay_type, hetong,
     * lease: a rent order of the house for the option's rent and water, the deposit and the cards,
     * less the deposit paid; paid by pay_type.
     */
    Answer payRent(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Market.Order[] r = new Market.Order[1];
        Answer refused = paidReservation(u, req.param("orderid"), r);
        if (refused != null) return refused;
        Market.House h = market.houses.get(r[0].roomid);
        Market.PaymentMethod m = Market.option(h, req.param("lease_term"));
        refused = checkForm(req, m);
        if (refused != null) return refused;
        Market.Order o = market.newOrder(u, "rent");
        o.roomid = h.roomid;
        o.title = h.title;
        o.roombg = h.roombg;
        o.parentid = r[0].orderid;
        Market.terms(o, m, req.param("lease"));
        o.deposit = h.deposit;
        o.amount = Market.rentAmount(h, m).subtract(r[0].amount);
        return market.pay(u, o, req.param("pay_type"), "房租缴纳");
    }

    private Answer paidRent(User u, String orderid, Market.Order[] found) {
        Market.Order o = ownOrder(u, orderid, "rent");
        if (o == null) return Answer.fail(404, "订单不存在");
        if (!"1".equals(o.status)) return Answer.fail(400, "该订单未支付，不能续租");
        found[0] = o;
        return null;
    }

    /** PayReletVo of one of the user's paid rents: its house's lease options (the cards were paid with the rent). */
    Answer renewalTerms(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Market.Order[] o = new Market.Order[1];
        Answer refused = paidRent(u, req.param("orderid"), o);
        if (refused != null) return refused;
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("orderid", o[0].orderid);
        vo.put("electric_card", "0.00");
        vo.put("door_card", "0.00");
        vo.put("owner_card", "0.00");
        vo.put("payment_method", market.houses.get(o[0].roomid).payment_method);
        return Answer.ok("获取成功", vo);
    }

    /**
     * orderid (a paid rent), lease_term, pay_type, hetong, lease: the rent's open renewal (made if
     * none) for the option's rent and water; once paid, its months lengthen the lease.
     */
    Answer payRenewal(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Market.Order[] rent = new Market.Order[1];
        Answer refused = paidRent(u, req.param("orderid"), rent);
        if (refused != null) return refused;
        Market.House h = market.houses.get(rent[0].roomid);
        Market.PaymentMethod m = Market.option(h, req.param("lease_term"));
        refused = checkForm(req, m);
        if (refused != null) return refused;
        Market.Order o = child(rent[0], "xuzu", "0");
        if (o == null) {
            o = market.newOrder(u, "xuzu");
            o.roomid = h.roomid;
            o.title = h.title;
            o.roombg = h.roombg;
            o.parentid = rent[0].orderid;
        }
        Market.terms(o, m, req.param("lease"));
        o.amount = Market.money(m.price).add(Market.money(m.water)).setScale(2, RoundingMode.HALF_UP);
        return market.pay(u, o, req.param("pay_type"), "续租缴费");
    }

    /**
     * MyRoomVo: the user's real name, the cities (to change to) and the rooms the user rents: the
     * seed's tenant rooms of the user's phone and the houses of the user's paid rents.
     */
    Answer myRooms(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String truename = account.profileOf(u).truename;
        if (truename == null || truename.isEmpty()) truename = services.tenant(u).truename;
        List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
        for (Community.Area a : houses.areas) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("name", a.name);
            areas.add(vo);
        }
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("truename", truename);
        vo.put("area", areas);
        vo.put("roomlist", services.roomList(u));
        return Answer.ok("获取成功", vo);
    }

    /** UserInfoVo: status "1" once identity papers are saved, the member card balance, the points. */
    private Map<String, Object> userInfo(User u) {
        int score = 0;
        for (Account.ScoreItem s : account.scoresOf(u)) score += Integer.parseInt(s.amount);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("status", account.profileOf(u).facade.isEmpty() ? "0" : "1");
        vo.put("username", u.username);
        vo.put("headimgurl", u.headimgurl);
        vo.put("balance", wallet.card(u).balance.toPlainString());
        vo.put("score", String.valueOf(score));
        return vo;
    }

    Answer summary(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        return Answer.ok("获取成功", userInfo(u));
    }

    /** Ends the token the request carries. */
    Answer logout(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        state.usersByToken.remove(u.token);
        u.token = null;
        return Answer.ok("登出成功", null);
    }

    /** file (multipart): the user's new avatar; answers UserInfoVo with its url. */
    Answer uploadHead(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) return Answer.fail(400, "请选择图片");
        u.headimgurl = "/uploads/head/" + u.userid + "-" + nextAvatar++ + ".jpg";
        avatars.put(u.headimgurl, file);
        return Answer.ok("上传成功", userInfo(u));
    }
}
