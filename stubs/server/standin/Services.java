// The project's backend stand-in (not the real server): home services, repairs, cleaning and door opening.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /api/service/servicecate, repairroom, question, repairimg, repair, repairprogress, cleaning,
 * questiondel; /api/open/index and /api/open/door. The categories (each with its problems, each
 * with its details) and the tenants' rooms come from the seed sections "serviceCategories" and
 * "tenants"; uploaded photos, requests and door requests are kept here. A request whose category
 * is a cleaning one (its name holds 保洁) is listed under cleaning, the others under repairs.
 */
public class Services {

    /** A category, problem or detail: BaseVo/CleanVo {id, name} once answered. */
    static class Category {
        String id;
        String name;
        List<Category> problems = new ArrayList<Category>();
        List<Category> details = new ArrayList<Category>();
    }

    /** A tenant of the seed, by phone; the rooms the tenant rents and the tenant's shop orders. */
    static class Tenant {
        String mobile;
        String truename;
        List<Room> rooms = new ArrayList<Room>();
        List<Tenancy.ShopOrder> shopOrders = new ArrayList<Tenancy.ShopOrder>();
    }

    /** A rented room and the rent order it was taken with. */
    static class Room {
        String roomid;
        String number;
        String title;
        String address;
        String orderid;
        String orderno;
        String price;
        String deposit;
    }

    /** A repair or cleaning request (CleaningVo once answered). */
    static class Request {
        String repairid;
        String userid;
        Room room;
        String region;
        String qucaid;
        String qucaneme;
        String describe;
        String appointment;
        List<String> pic;
        boolean cleaning;
        String status = "待处理";
    }

    /** A request to open the gate (type 1) or the room's door (type 2). */
    static class DoorRequest {
        String userid;
        String roomid;
        String type;
    }

    private final State state;
    /** Every category, problem and detail by id, with the top category each belongs to. */
    private final Map<String, Category> byId = new LinkedHashMap<String, Category>();
    private final Map<String, Category> topOf = new LinkedHashMap<String, Category>();
    private final List<Category> categories;
    private final Map<String, Tenant> tenants = new LinkedHashMap<String, Tenant>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    private final List<Request> requests = new ArrayList<Request>();
    private final List<DoorRequest> doorRequests = new ArrayList<DoorRequest>();
    private int nextRequestId = 1;

    Services(State state) {
        this.state = state;
        List<Category> seeded = state.section("serviceCategories", new TypeToken<List<Category>>() {
        }.getType());
        categories = seeded == null ? new ArrayList<Category>() : seeded;
        for (Category top : categories) index(top, top);
        List<Tenant> seededTenants = state.section("tenants", new TypeToken<List<Tenant>>() {
        }.getType());
        if (seededTenants != null) for (Tenant t : seededTenants) tenants.put(t.mobile, t);
    }

    private void index(Category c, Category top) {
        byId.put(c.id, c);
        topOf.put(c.id, top);
        if (c.problems != null) for (Category p : c.problems) index(p, top);
        if (c.details != null) for (Category d : c.details) index(d, top);
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/service/servicecate", this::categories);
        routes.put("/api/service/repairroom", this::repairRoom);
        routes.put("/api/service/question", this::question);
        routes.put("/api/service/repairimg", this::upload);
        routes.put("/api/service/repair", this::repair);
        routes.put("/api/service/repairprogress", req -> progress(req, false));
        routes.put("/api/service/cleaning", req -> progress(req, true));
        routes.put("/api/service/questiondel", this::delete);
        routes.put("/api/open/index", this::doorRooms);
        routes.put("/api/open/door", this::door);
    }

    /** The seed's tenant with the user's phone, or one with no rooms. */
    Tenant tenant(User u) {
        Tenant t = tenants.get(u.mobile);
        if (t == null) {
            t = new Tenant();
            t.mobile = u.mobile;
            t.truename = u.username;
            tenants.put(u.mobile, t);
        }
        return t;
    }

    /**
     * Set by Backend: the rooms the user has rented and paid for through the app (Market's paid rent
     * orders) count as the user's rooms too.
     */
    Market market;
    Houses houses;

    /** The user's rooms: the seed's, and those of the user's paid rent orders. */
    List<Room> rooms(User u) {
        List<Room> rooms = new ArrayList<Room>(tenant(u).rooms);
        if (market != null) for (Market.Order o : market.orders.values()) {
            if (!o.kind.equals("rent") || !o.userid.equals(u.userid) || !"1".equals(o.status)) continue;
            Houses.Listing l = houses.listings.get(o.roomid);
            Room r = new Room();
            r.roomid = o.roomid;
            r.number = l.number;
            r.title = o.title;
            r.address = l.address;
            r.orderid = o.orderid;
            r.orderno = o.orderno;
            r.price = o.price;
            r.deposit = o.deposit;
            rooms.add(r);
        }
        return rooms;
    }

    Room room(User u, String roomid) {
        for (Room r : rooms(u)) if (r.roomid.equals(roomid)) return r;
        return null;
    }

    private static Map<String, Object> idName(Category c) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", c.id);
        vo.put("name", c.name);
        return vo;
    }

    private static List<Map<String, Object>> idNames(List<Category> list) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (list != null) for (Category c : list) out.add(idName(c));
        return out;
    }

    /** CleanVo list: the top categories. */
    Answer categories(Req req) {
        if (req.user() == null) return req.noUser();
        return Answer.ok("获取成功", idNames(categories));
    }

    /** RoomCleanVo: the user's rooms and the problems of category id. */
    Answer repairRoom(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Category c = byId.get(req.param("id"));
        if (c == null || topOf.get(c.id) != c) return Answer.fail(404, "没有该服务分类");
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("romlist", roomList(u));
        vo.put("ercate", idNames(c.problems));
        return Answer.ok("获取成功", vo);
    }

    /** BaseVo list: the details of problem id (empty for a problem without any). */
    Answer question(Req req) {
        if (req.user() == null) return req.noUser();
        Category c = byId.get(req.param("id"));
        if (c == null) return Answer.fail(404, "没有该问题");
        return Answer.ok("获取成功", idNames(c.details));
    }

    /** Keeps the uploaded photo (part "file") and answers a BaseVo whose pic is its path. */
    Answer upload(Req req) {
        if (req.user() == null) return req.noUser();
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) return Answer.fail(400, "请选择图片");
        String pic = "upload/repair/" + (uploads.size() + 1) + ".jpg";
        uploads.put(pic, file);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("pic", pic);
        return Answer.ok("上传成功", vo);
    }

    /** A new request: the user's room, a known category, region, description, day and two uploaded photos. */
    Answer repair(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Room room = room(u, req.param("roomid"));
        if (room == null) return Answer.fail(400, "请选择您租住的房间");
        Category c = byId.get(req.param("qucaid"));
        if (c == null) return Answer.fail(400, "请选择维修保洁的问题");
        if (req.param("describe").isEmpty()) return Answer.fail(400, "请描述您的问题");
        if (req.param("appointment").isEmpty()) return Answer.fail(400, "请选择预约时间");
        List<String> pics;
        try {
            pics = new Gson().fromJson(req.param("pic"), new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonParseException e) {
            pics = null;
        }
        if (pics == null || pics.size() != 2 || !uploads.containsKey(pics.get(0)) || !uploads.containsKey(pics.get(1))) {
            return Answer.fail(400, "请上传两张问题图片");
        }
        Request r = new Request();
        r.repairid = String.valueOf(nextRequestId++);
        r.userid = u.userid;
        r.room = room;
        r.region = req.param("region");
        r.qucaid = c.id;
        r.qucaneme = c.name;
        r.describe = req.param("describe");
        r.appointment = req.param("appointment");
        r.pic = pics;
        r.cleaning = topOf.get(c.id).name.contains("保洁");
        requests.add(r);
        return Answer.ok(r.cleaning ? "保洁预约成功" : "维修预约成功", null);
    }

    /** CleaningVo list: the user's cleaning (or repair) requests, the latest first. */
    Answer progress(Req req, boolean cleaning) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if (!r.userid.equals(u.userid) || r.cleaning != cleaning) continue;
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("repairid", r.repairid);
            vo.put("address", r.room.address);
            vo.put("region", r.region);
            vo.put("num", r.room.number);
            vo.put("qucaneme", r.qucaneme);
            vo.put("appointment", r.appointment);
            vo.put("status", r.status);
            list.add(vo);
        }
        return Answer.ok("获取成功", req.page(list));
    }

    /** Deletes the user's request id. */
    Answer delete(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        for (Request r : requests) {
            if (r.repairid.equals(req.param("id")) && r.userid.equals(u.userid)) {
                requests.remove(r);
                return Answer.ok("删除成功", null);
            }
        }
        return Answer.fail(404, "该订单不存在");
    }

    /** The user's rooms, each its roomid, number and address. */
    List<Map<String, Object>> roomList(User u) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Room r : rooms(u)) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("roomid", r.roomid);
            vo.put("number", r.number);
            vo.put("address", r.address);
            list.add(vo);
        }
        return list;
    }

    /** LockVo list: the user's rooms. */
    Answer doorRooms(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Room r : rooms(u)) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("roomid", r.roomid);
            vo.put("number", r.number);
            vo.put("title", r.title);
            list.add(vo);
        }
        return Answer.ok("获取成功", list);
    }

    /** Keeps a request to open the gate (type 1) or the door (type 2) of the user's room id. */
    Answer door(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        if (room(u, req.param("id")) == null) return Answer.fail(400, "您没有租住该房间");
        String type = req.param("type");
        if (!type.equals("1") && !type.equals("2")) return Answer.fail(400, "请选择开大门或房门");
        DoorRequest d = new DoorRequest();
        d.userid = u.userid;
        d.roomid = req.param("id");
        d.type = type;
        doorRequests.add(d);
        return Answer.ok("已通知管家上门开门", null);
    }
}
