// The project's backend stand-in (not the real server): booking and paying (viewings, rental wishes,
// reservations with a deposit, renting, orders and their payment, member-card top-ups).
package standin;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Houses to book come from the seed's section "market" (with the wish options). An order (a rent,
 * a reservation deposit or a top-up) is made unpaid and paid by pay_type: 3 takes the amount from
 * the member card at once (Wallet; refused when the balance is too small), 1 (Alipay) and 2
 * (WeChat) answer what the app hands to those SDKs, and as those services never pay here, the
 * order stays unpaid.
 */
public class Market {
    /** One lease option of a house (RentPayItemVo). */
    public static class PaymentMethod {
        public String id;
        public String name;
        public String lease_term;
        public String price;
        public String water;
        public String paymentid;
    }

    public static class House {
        public String roomid;
        public String title;
        public String roombg;
        public String deposit;
        public String charge;
        public String electric_card;
        public String door_card;
        public String owner_card;
        /** "1": a reservation house, booked by paying reserve_payment. */
        public String is_reservation;
        public String reserve_payment;
        public String keepername;
        public String keepermobile;
        public List<PaymentMethod> payment_method = new ArrayList<PaymentMethod>();
    }

    public static class Option {
        public String id;
        public String name;
    }

    /** WhereVo. */
    public static class WishOptions {
        public List<Option> property = new ArrayList<Option>();
        public List<Option> decoration = new ArrayList<Option>();
        public List<Option> type = new ArrayList<Option>();
    }

    /** The seed section "market". */
    static class Seed {
        List<House> houses = new ArrayList<House>();
        WishOptions wantedWhere = new WishOptions();
    }

    /** A viewing appointment (LookVo and what was sent). */
    public static class Viewing {
        public String seeid;
        public String seeno;
        public String userid;
        public String roomid;
        public String title;
        public String roombg;
        public String appointment;
        public String status;
        public String keepername;
        public String keepermobile;
        public String name;
        public String mobile;
        public String remark;
        public String number_live;
    }

    /** A rental wish sent to a housekeeper. */
    public static class Wish {
        public String userid;
        public String name;
        public String mobile;
        public String housekeeperid;
        public String propertyid;
        public String decorationid;
        public String typeid;
        public String address;
        public String des;
    }

    public static class Order {
        public String orderid;
        public String orderno;
        /** "rent", "reserve", "recharge" or "xuzu" (a renewal of a rent, see Mine). */
        public String kind;
        public String userid;
        public String roomid;
        public String title;
        public String roombg;
        public BigDecimal amount;
        /** "0" unpaid, "1" paid. */
        public String status = "0";
        public String pay_type = "";
        /** Of a rent: the lease option's paymentid, its rent and water, the deposit and the months asked for. */
        public String lease_term;
        public String price;
        public String water;
        public String deposit;
        public String lease;
        public String createtime;
        /** Of a rent paid on from a reservation, or of a renewal: the reservation's or the rent's orderid. */
        public String parentid = "";
    }

    private final State state;
    private final Wallet wallet;
    private final SecureRandom random = new SecureRandom();
    private int nextOrderId = 1;
    private int nextSeeId = 1;
    public final Map<String, House> houses = new LinkedHashMap<String, House>();
    public final WishOptions wishOptions;
    public final List<Viewing> viewings = new ArrayList<Viewing>();
    public final List<Wish> wishes = new ArrayList<Wish>();
    public final Map<String, Order> orders = new LinkedHashMap<String, Order>();

    Market(State state, Wallet wallet) {
        this.state = state;
        this.wallet = wallet;
        Seed seed = state.section("market", new TypeToken<Seed>() { }.getType());
        if (seed == null) seed = new Seed();
        for (House h : seed.houses) houses.put(h.roomid, h);
        wishOptions = seed.wantedWhere;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/user/aboutsee", this::aboutSee);
        routes.put("/api/house/wanted_where", this::wantedWhere);
        routes.put("/api/house/wanted", this::wanted);
        routes.put("/api/market/reserve", this::reserve);
        routes.put("/api/market/querenreserve", this::confirmReserve);
        routes.put("/api/market/rent", this::rent);
        routes.put("/api/market/querenrent", this::confirmRent);
        routes.put("/api/market/gethouseorderinfo", this::orderInfo);
        routes.put("/api/market/houseimmediately", this::payNow);
        routes.put("/api/market/recharge", this::recharge);
        routes.put("/api/weixinpay/orderquery", this::orderQuery);
    }

    /** name, mobile, remark, appointment (a day from today to 30 days on), number_live, roomid. */
    Answer aboutSee(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        House h = houses.get(req.param("roomid"));
        if (h == null) return Answer.fail(404, "房源不存在");
        if (req.param("name").isEmpty()) return Answer.fail(400, "请输入姓名");
        if (!req.param("mobile").matches("1[3-9]\\d{9}")) return Answer.fail(400, "请输入正确的手机号码");
        if (!req.param("number_live").matches("[1-9]\\d*")) return Answer.fail(400, "请输入正确的预约人数");
        if (!withinDays(req.param("appointment"), 30)) return Answer.fail(400, "请选择30天内的约看时间");
        Viewing v = new Viewing();
        v.seeid = String.valueOf(nextSeeId++);
        v.seeno = "S" + day() + String.format("%04d", Integer.parseInt(v.seeid));
        v.userid = u.userid;
        v.roomid = h.roomid;
        v.title = h.title;
        v.roombg = h.roombg;
        v.appointment = req.param("appointment");
        v.status = "0";
        v.keepername = h.keepername;
        v.keepermobile = h.keepermobile;
        v.name = req.param("name");
        v.mobile = req.param("mobile");
        v.remark = req.param("remark");
        v.number_live = req.param("number_live");
        viewings.add(v);
        return Answer.ok("预约看房成功", null);
    }

    /** True for a yyyy-MM-dd day from today to the given number of days on. */
    private static boolean withinDays(String day, int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(day);
            Date today = format.parse(format.format(new Date()));
            Calendar last = Calendar.getInstance();
            last.setTime(today);
            last.add(Calendar.DAY_OF_MONTH, days);
            return !date.before(today) && !date.after(last.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    Answer wantedWhere(Req req) {
        return Answer.ok("获取成功", wishOptions);
    }

    /** name, mobile, housekeeperid, propertyid, decorationid, typeid (ids of the options), address, des. */
    Answer wanted(Req req) {
        if (req.param("name").isEmpty()) return Answer.fail(400, "请输入姓名");
        if (!req.param("mobile").matches("1[3-9]\\d{9}")) return Answer.fail(400, "请输入正确的手机号码");
        if (!has(wishOptions.property, req.param("propertyid"))
                || !has(wishOptions.decoration, req.param("decorationid"))
                || !has(wishOptions.type, req.param("typeid"))) return Answer.fail(400, "请选择求租类别");
        if (req.param("address").isEmpty()) return Answer.fail(400, "请输入求租地点");
        if (req.param("des").isEmpty()) return Answer.fail(400, "请输入备注");
        Wish w = new Wish();
        User u = req.user();
        w.userid = u == null ? "" : u.userid;
        w.name = req.param("name");
        w.mobile = req.param("mobile");
        w.housekeeperid = req.param("housekeeperid");
        w.propertyid = req.param("propertyid");
        w.decorationid = req.param("decorationid");
        w.typeid = req.param("typeid");
        w.address = req.param("address");
        w.des = req.param("des");
        wishes.add(w);
        return Answer.ok("提交成功", null);
    }

    private static boolean has(List<Option> options, String id) {
        for (Option o : options) {
            if (o.id.equals(id)) return true;
        }
        return false;
    }

    /** RentPayInitVo of a reservation house: the deposit to pay (payment). */
    Answer reserve(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        House h = houses.get(req.param("roomid"));
        if (h == null) return Answer.fail(404, "房源不存在");
        if (!"1".equals(h.is_reservation)) return Answer.fail(400, "该房源不支持预订");
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("roomid", h.roomid);
        vo.put("payment", h.reserve_payment);
        return Answer.ok("获取成功", vo);
    }

    /** roomid, pay_type, hetong: the user's unpaid reservation of the house (made if none), paid by pay_type. */
    Answer confirmReserve(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        House h = houses.get(req.param("roomid"));
        if (h == null) return Answer.fail(404, "房源不存在");
        if (!"1".equals(h.is_reservation)) return Answer.fail(400, "该房源不支持预订");
        if (!"1".equals(req.param("hetong"))) return Answer.fail(400, "请先同意预约协议");
        Order o = unpaidOrder(u, "reserve", h);
        o.amount = money(h.reserve_payment);
        return pay(u, o, req.param("pay_type"), "预订定金");
    }

    /** RentPayInitVo of a house: deposit, first rent, card deposits and the lease options. */
    Answer rent(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        House h = houses.get(req.param("roomid"));
        if (h == null) return Answer.fail(404, "房源不存在");
        return Answer.ok("获取成功", rentTerms(h));
    }

    /** A house's deposit, first rent, their sum (payment), card deposits and lease options. */
    static Map<String, Object> rentTerms(House h) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("roomid", h.roomid);
        vo.put("deposit", h.deposit);
        vo.put("charge", h.charge);
        vo.put("payment", money(h.deposit).add(money(h.charge)).toPlainString());
        vo.put("electric_card", h.electric_card);
        vo.put("door_card", h.door_card);
        vo.put("owner_card", h.owner_card);
        vo.put("payment_method", h.payment_method);
        return vo;
    }

    /**
     * roomid, lease_term (the paymentid of a lease option), pay_type, hetong, lease (1 to 12
     * months): the user's unpaid rent order of the house (made if none) for the option's rent and
     * water, the deposit and the card deposits, the same total the app shows; paid by pay_type.
     */
    Answer confirmRent(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        House h = houses.get(req.param("roomid"));
        if (h == null) return Answer.fail(404, "房源不存在");
        PaymentMethod m = option(h, req.param("lease_term"));
        Answer refused = checkLease(req, m);
        if (refused != null) return refused;
        Order o = unpaidOrder(u, "rent", h);
        terms(o, m, req.param("lease"));
        o.deposit = h.deposit;
        o.amount = rentAmount(h, m);
        return pay(u, o, req.param("pay_type"), "房租缴纳");
    }

    /** The house's lease option with this paymentid, or null. */
    static PaymentMethod option(House h, String paymentid) {
        if (h == null || paymentid == null) return null;
        for (PaymentMethod m : h.payment_method) if (m.paymentid.equals(paymentid)) return m;
        return null;
    }

    /** The lease option, months and agreement of a rent form, or the answer refusing them. */
    static Answer checkLease(Req req, PaymentMethod m) {
        if (m == null) return Answer.fail(400, "请选择租赁方式");
        if (!req.param("lease").matches("[1-9]|1[0-2]")) return Answer.fail(400, "请选择租期");
        if (!"1".equals(req.param("hetong"))) return Answer.fail(400, "请先同意租赁合同");
        return null;
    }

    /** Sets the lease option and the months of a rent or renewal order. */
    static void terms(Order o, PaymentMethod m, String lease) {
        o.lease_term = m.paymentid;
        o.price = m.price;
        o.water = m.water;
        o.lease = lease;
    }

    /** A rent's first payment: the option's rent and water, the deposit and the card deposits. */
    static BigDecimal rentAmount(House h, PaymentMethod m) {
        return money(m.price).add(money(h.deposit)).add(money(h.electric_card)).add(money(h.door_card))
                .add(money(h.owner_card)).add(money(m.water)).setScale(2, RoundingMode.HALF_UP);
    }

    /** PayNowVo of one of the user's unpaid orders. */
    Answer orderInfo(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Order o = ownOrder(u, req.param("orderid"));
        if (o == null) return Answer.fail(404, "订单不存在");
        if (!"0".equals(o.status)) return Answer.fail(400, "该订单已支付");
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("price", o.amount.toPlainString());
        return Answer.ok("获取成功", vo);
    }

    /** orderid, pay_type, hetong: pays one of the user's unpaid orders. */
    Answer payNow(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Order o = ownOrder(u, req.param("orderid"));
        if (o == null) return Answer.fail(404, "订单不存在");
        if (!"0".equals(o.status)) return Answer.fail(400, "该订单已支付");
        if (!"1".equals(req.param("hetong"))) return Answer.fail(400, "请先同意租赁合同");
        return pay(u, o, req.param("pay_type"), "rent".equals(o.kind) ? "房租缴纳" : "预订定金");
    }

    /** pay_type (1 or 2), amount: a top-up order, which adds to the card once paid (never, here). */
    Answer recharge(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.param("amount"));
        } catch (NumberFormatException e) {
            return Answer.fail(400, "请输入正确的充值金额");
        }
        if (amount.signum() <= 0) return Answer.fail(400, "请输入正确的充值金额");
        if ("3".equals(req.param("pay_type"))) return Answer.fail(400, "请选择支付宝或微信");
        Order o = newOrder(u, "recharge");
        o.title = "会员卡充值";
        o.amount = amount.setScale(2, RoundingMode.HALF_UP);
        return pay(u, o, req.param("pay_type"), "会员卡充值");
    }

    /** out_trade_no: whether the user's order is paid. */
    Answer orderQuery(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        for (Order o : orders.values()) {
            if (o.orderno.equals(req.param("out_trade_no")) && o.userid.equals(u.userid)) {
                return "1".equals(o.status) ? Answer.ok("支付成功", null) : Answer.fail(400, "订单未支付");
            }
        }
        return Answer.fail(404, "订单不存在");
    }

    private Order ownOrder(User u, String orderid) {
        Order o = orders.get(orderid);
        return o != null && o.userid.equals(u.userid) ? o : null;
    }

    private Order unpaidOrder(User u, String kind, House h) {
        for (Order o : orders.values()) {
            if (o.userid.equals(u.userid) && o.kind.equals(kind) && o.roomid.equals(h.roomid) && "0".equals(o.status)) {
                return o;
            }
        }
        Order o = newOrder(u, kind);
        o.roomid = h.roomid;
        o.title = h.title;
        o.roombg = h.roombg;
        return o;
    }

    Order newOrder(User u, String kind) {
        Order o = new Order();
        o.orderid = String.valueOf(nextOrderId++);
        o.orderno = day() + String.format("%06d", Integer.parseInt(o.orderid));
        o.kind = kind;
        o.userid = u.userid;
        o.roomid = "";
        o.createtime = Wallet.now();
        orders.put(o.orderid, o);
        return o;
    }

    /**
     * PayVo for the order by pay_type: 3 pays it from the member card and adds it to the user's
     * account records; 1 gives the Alipay order string (sdk), 2 the WeChat prepay fields; both
     * leave the order unpaid.
     */
    Answer pay(User u, Order o, String payType, String memo) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("orderno", o.orderno);
        if ("3".equals(payType)) {
            if (!wallet.pay(u, o.amount, o.orderno, memo)) return Answer.fail(4001, "会员卡余额不足");
            o.status = "1";
            o.pay_type = "3";
            state.addRecord(u, "会员卡", o.amount.toPlainString(), o.orderno, memo);
            return Answer.ok("支付成功", vo);
        } else if ("1".equals(payType)) {
            o.pay_type = "1";
            vo.put("sdk", "app_id=standin&out_trade_no=" + o.orderno + "&total_amount=" + o.amount.toPlainString()
                    + "&subject=" + memo);
            return Answer.ok("下单成功", vo);
        } else if ("2".equals(payType)) {
            o.pay_type = "2";
            vo.put("appid", "wx00standin00000");
            vo.put("mch_id", "1900000000");
            vo.put("prepay_id", "wx" + o.orderno);
            vo.put("nonce_str", Long.toHexString(random.nextLong()));
            vo.put("KEY", "standin-wechat-pay-key");
            return Answer.ok("下单成功", vo);
        }
        return Answer.fail(400, "请选择支付方式");
    }

    static BigDecimal money(String value) {
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String day() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
