// The project's backend stand-in (not the real server): finding a house (version check, filter
// data, home page, house lists, map search, bus lines, house detail, collecting).
package standin;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The houses are Market's (seed section "market"); what the lists, the map and the detail show of
 * them is read from the same seed objects into Listings. Compounds, house types, facilities, home
 * banners and the app's latest version come from the section "houses"; cities with their districts
 * and the home page's news are Community's. A house is let (status "1") once a rent or a
 * reservation deposit of it is paid, and in a deal (countdown) while such an order of it is open.
 * Collections are kept per user.
 */
public class Houses {

    /** What the lists and the detail show of a house, besides its booking terms (Market.House). */
    public static class Listing {
        public String roomid;
        /** The flat; rooms of one flat are roommates. */
        public String houseid;
        public String villageid;
        public String cityid;
        /** The district. */
        public String areaid;
        public String typeid;
        public String housetype;
        /** What a room is called among its roommates (主卧, 次卧, 整套). */
        public String asname;
        public String number;
        public String address;
        public String acreage;
        public String floor;
        public String sumfloor;
        public String direction;
        /** The monthly rent. */
        public String price;
        public String is_self;
        public String is_loan;
        public List<String> label = new ArrayList<String>();
        public List<String> metro = new ArrayList<String>();
        public List<String> bus = new ArrayList<String>();
        /** Facility ids. */
        public List<String> config = new ArrayList<String>();
        public String info;
        /** Days from today until it can be moved into. */
        public int vacantInDays;
        /** Counted up by each detail view. */
        public int browse;
        /** yyyy-MM-dd. */
        public String updatetime;
        public transient Market.House house;
    }

    /** A compound (MapVo.MapEntity on the map; village of HouseDetailVo). */
    public static class Village {
        public String villageid;
        public String name;
        public String address;
        public double baidu_lat;
        public double baidu_lng;
        public List<String> pics = new ArrayList<String>();
        public String content;
    }

    /** VersionVo: the app's latest version; a test may change it. */
    public static class Version {
        public String id;
        public String version_code;
        public String version_name;
        public String apk_url;
        public String description;
        public String is_force;
    }

    static class IdName {
        String id;
        String name;
        String sort;
        String pic;
    }

    /** MainBannerVo. */
    static class Banner {
        String id;
        String car_img;
        String cityid;
        String type;
        String sort;
        String url;
        String remark;
    }

    /** A city (AreaVo) with its districts. */
    static class Area {
        String id;
        String name;
        List<Area> subareas = new ArrayList<Area>();
    }

    /** MainNewsVo, of the news that Community serves; times in seconds. */
    static class News {
        String id;
        String title;
        String summary;
        String new_img;
        long updatetime;
    }

    /** A house a user collected. */
    public static class Collect {
        public String collectid;
        public String roomid;
    }

    /** The seed section "houses". */
    static class Seed {
        Version version = new Version();
        List<IdName> houseTypes = new ArrayList<IdName>();
        List<IdName> facilities = new ArrayList<IdName>();
        List<Banner> banners = new ArrayList<Banner>();
        List<Village> villages = new ArrayList<Village>();
    }

    static class MarketSeed {
        List<Listing> houses = new ArrayList<Listing>();
    }

    private final State state;
    private final Market market;
    /** For the sex and work of a let room's tenant. */
    private final Account account;
    public final Version version;
    private final List<IdName> houseTypes;
    private final Map<String, IdName> facilities = new LinkedHashMap<String, IdName>();
    private final List<Banner> banners;
    public final Map<String, Village> villages = new LinkedHashMap<String, Village>();
    public final Map<String, Listing> listings = new LinkedHashMap<String, Listing>();
    final List<Community.Area> areas;
    private final List<Community.News> news;
    /** By user id, the latest first. */
    public final Map<String, List<Collect>> collects = new LinkedHashMap<String, List<Collect>>();
    private int nextCollectId = 1;

    Houses(State state, Market market, Account account, Community community) {
        this.state = state;
        this.market = market;
        this.account = account;
        Seed seed = state.section("houses", new TypeToken<Seed>() { }.getType());
        if (seed == null) seed = new Seed();
        version = seed.version;
        houseTypes = seed.houseTypes;
        for (IdName f : seed.facilities) facilities.put(f.id, f);
        banners = seed.banners;
        for (Village v : seed.villages) villages.put(v.villageid, v);
        MarketSeed ms = state.section("market", new TypeToken<MarketSeed>() { }.getType());
        if (ms != null) {
            for (Listing l : ms.houses) {
                l.house = market.houses.get(l.roomid);
                listings.put(l.roomid, l);
            }
        }
        areas = community.areas;
        news = community.news;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/version/index", this::version);
        routes.put("/api/house/gethousetype", this::houseTypes);
        routes.put("/api/index/index", this::home);
        routes.put("/api/house/index", this::houses);
        routes.put("/api/map/ajaxaroundpages", this::around);
        routes.put("/api/map/villageroom", this::villageRooms);
        // The app writes this path with a double slash (Constant.BUS_HOUSE); the server keeps it.
        routes.put("/api//bus/index", this::busHouses);
        routes.put("/api/house/detail", this::detail);
        routes.put("/api/user/collect", this::collect);
    }

    /** "1" once a rent or a reservation deposit of the house is paid, else "0". */
    public String status(Listing l) {
        for (Market.Order o : market.orders.values()) {
            if (l.roomid.equals(o.roomid) && ("rent".equals(o.kind) || "reserve".equals(o.kind)) && "1".equals(o.status)) {
                return "1";
            }
        }
        return "0";
    }

    /** True while the house is free but a rent or reservation of it is open (unpaid). */
    public boolean inDeal(Listing l) {
        if (!"0".equals(status(l))) return false;
        for (Market.Order o : market.orders.values()) {
            if (l.roomid.equals(o.roomid) && ("rent".equals(o.kind) || "reserve".equals(o.kind)) && "0".equals(o.status)) {
                return true;
            }
        }
        return false;
    }

    /** 待租, 交易中, 已预约 or 已出租, as the lists of my collections show it. */
    public String statusText(Listing l) {
        if (inDeal(l)) return "交易中";
        if ("0".equals(status(l))) return "待租";
        return "1".equals(l.house.is_reservation) ? "已预约" : "已出租";
    }

    public List<Collect> collectsOf(User u) {
        List<Collect> list = collects.get(u.userid);
        if (list == null) {
            list = new ArrayList<Collect>();
            collects.put(u.userid, list);
        }
        return list;
    }

    private boolean collected(String userid, String roomid) {
        List<Collect> list = collects.get(userid);
        if (list != null) for (Collect c : list) if (c.roomid.equals(roomid)) return true;
        return false;
    }

    /** The name of the district (or city) with this id, or "". */
    String areaName(String id) {
        for (Community.Area city : areas) {
            if (city.id.equals(id)) return city.name;
            for (Community.Area d : city.subareas) if (d.id.equals(id)) return d.name;
        }
        return "";
    }

    private String typeName(String typeid) {
        for (IdName t : houseTypes) if (t.id.equals(typeid)) return t.name;
        return "";
    }

    /** yyyy-MM-dd, days from today. */
    static String dayFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static List<Map<String, Object>> names(List<String> list) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (String s : list) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("name", s);
            out.add(vo);
        }
        return out;
    }

    Answer version(Req req) {
        return Answer.ok("获取成功", version);
    }

    /** DataHouseTypeVo list. */
    Answer houseTypes(Req req) {
        return Answer.ok("获取成功", houseTypes);
    }

    /**
     * MainVo of the city areaid: its banners, up to four free houses to rent and to reserve (the
     * latest first), and the three latest news.
     */
    Answer home(Req req) {
        List<Map<String, Object>> carousel = new ArrayList<Map<String, Object>>();
        for (Banner b : banners) {
            if (!b.cityid.equals(req.param("areaid"))) continue;
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("id", b.id);
            vo.put("car_img", b.car_img);
            vo.put("cityid", b.cityid);
            vo.put("type", b.type);
            vo.put("sort", b.sort);
            vo.put("url", b.url);
            vo.put("remark", b.remark);
            vo.put("status", "1");
            carousel.add(vo);
        }
        List<Listing> free = new ArrayList<Listing>();
        for (Listing l : listings.values()) {
            if (l.cityid.equals(req.param("areaid")) && "0".equals(status(l)) && !inDeal(l)) free.add(l);
        }
        sort(free, "updatetime");
        List<Map<String, Object>> house = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> reservation = new ArrayList<Map<String, Object>>();
        for (Listing l : free) {
            boolean reserve = "1".equals(l.house.is_reservation);
            List<Map<String, Object>> into = reserve ? reservation : house;
            if (into.size() == 4) continue;
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("id", l.roomid);
            vo.put("title", l.house.title);
            vo.put("price", l.price);
            vo.put("roombg", l.house.roombg);
            vo.put("area", areaName(l.areaid));
            vo.put("typename", typeName(l.typeid));
            if (!reserve) {
                vo.put("browse", String.valueOf(l.browse));
                vo.put("houseid", l.houseid);
                vo.put("typeid", l.typeid);
                vo.put("cityid", l.cityid);
                vo.put("areaid", l.areaid);
                vo.put("label", names(l.label));
            }
            into.add(vo);
        }
        List<Community.News> latest = new ArrayList<Community.News>(news);
        latest.sort((a, b) -> Long.compare(b.updatetime, a.updatetime));
        List<Map<String, Object>> newsList = new ArrayList<Map<String, Object>>();
        for (Community.News n : latest.subList(0, Math.min(3, latest.size()))) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("id", n.id);
            vo.put("new_img", n.new_img);
            vo.put("title", n.title);
            vo.put("summary", n.summary);
            newsList.add(vo);
        }
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("carousel", carousel);
        vo.put("house", house);
        vo.put("reservation", reservation);
        vo.put("news", newsList);
        return Answer.ok("获取成功", vo);
    }

    /**
     * The houses the list filters let through: cityid, areaid (district), minp and maxp (the
     * monthly rent, either may be blank), typeid, is_re ("1" houses to rent, "2" houses to
     * reserve), checktime (free to move into: "5" now, 1 to 4 within so many weeks) and keyword
     * (in the title, address or compound's name); sorted by order.
     */
    private List<Listing> filtered(Req req) {
        List<Listing> out = new ArrayList<Listing>();
        for (Listing l : listings.values()) {
            if (!req.param("cityid").isEmpty() && !req.param("cityid").equals(l.cityid)) continue;
            if (!req.param("areaid").isEmpty() && !req.param("areaid").equals(l.areaid)) continue;
            BigDecimal price = new BigDecimal(l.price);
            if (!req.param("minp").isEmpty() && price.compareTo(number(req.param("minp"))) < 0) continue;
            if (!req.param("maxp").isEmpty() && price.compareTo(number(req.param("maxp"))) > 0) continue;
            if (!req.param("typeid").isEmpty() && !req.param("typeid").equals(l.typeid)) continue;
            boolean reserve = "1".equals(l.house.is_reservation);
            if ("1".equals(req.param("is_re")) && reserve || "2".equals(req.param("is_re")) && !reserve) continue;
            String checktime = req.param("checktime");
            if (!checktime.isEmpty()) {
                int days = "5".equals(checktime) ? 0 : 7 * Integer.parseInt(checktime);
                if (!"0".equals(status(l)) || inDeal(l) || l.vacantInDays > days) continue;
            }
            String keyword = req.param("keyword");
            if (!keyword.isEmpty() && !l.house.title.contains(keyword) && !l.address.contains(keyword)
                    && !villages.get(l.villageid).name.contains(keyword)) continue;
            out.add(l);
        }
        sort(out, req.param("order"));
        return out;
    }

    private static BigDecimal number(String value) {
        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** "updatetime" the latest first, "price" the cheapest first, "browse" the most viewed first; else as seeded. */
    private static void sort(List<Listing> list, String order) {
        if ("updatetime".equals(order)) list.sort(Comparator.comparing((Listing l) -> l.updatetime).reversed());
        else if ("price".equals(order)) list.sort(Comparator.comparing((Listing l) -> new BigDecimal(l.price)));
        else if ("browse".equals(order)) list.sort((a, b) -> Integer.compare(b.browse, a.browse));
    }

    /** HouseVo; collected by the user with this id. */
    private Map<String, Object> houseVo(Listing l, String userid) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", l.roomid);
        vo.put("houseid", l.houseid);
        vo.put("acreage", l.acreage);
        vo.put("address", l.address);
        vo.put("browse", String.valueOf(l.browse));
        vo.put("floor", l.floor);
        vo.put("label", names(l.label));
        vo.put("housetype", l.housetype);
        vo.put("number", l.number);
        vo.put("price", l.price);
        vo.put("sumfloor", l.sumfloor);
        vo.put("roombg", l.house.roombg);
        vo.put("title", l.house.title);
        vo.put("isIs_collect", collected(userid, l.roomid));
        vo.put("video", 0);
        return vo;
    }

    /** MapItemVo. */
    static Map<String, Object> mapItemVo(Listing l) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", l.roomid);
        vo.put("title", l.house.title);
        vo.put("price", l.price);
        vo.put("address", l.address);
        vo.put("roombg", l.house.roombg);
        return vo;
    }

    /** HouseVo list, page by page, of the houses the filters let through. */
    Answer houses(Req req) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Listing l : req.page(filtered(req))) list.add(houseVo(l, req.param("userid")));
        return Answer.ok("获取成功", list);
    }

    /** Metres between two points. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * MapVo around center ("lng,lat") within juli (1 to 5) kilometres: a page of the houses of the
     * compounds there that the list filters let through, and those compounds (all pages').
     */
    Answer around(Req req) {
        String[] center = req.param("center").split(",");
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(center[0]);
            lat = Double.parseDouble(center[1]);
        } catch (RuntimeException e) {
            return Answer.fail(400, "位置参数有误");
        }
        if (!req.param("juli").matches("[1-5]")) return Answer.fail(400, "请选择搜索范围");
        double radius = 1000 * Integer.parseInt(req.param("juli"));
        List<Listing> near = new ArrayList<Listing>();
        Set<String> villageIds = new LinkedHashSet<String>();
        for (Listing l : filtered(req)) {
            Village v = villages.get(l.villageid);
            if (distance(lat, lng, v.baidu_lat, v.baidu_lng) > radius) continue;
            near.add(l);
            villageIds.add(v.villageid);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Listing l : req.page(near)) list.add(mapItemVo(l));
        List<Map<String, Object>> map = new ArrayList<Map<String, Object>>();
        for (String id : villageIds) {
            Village v = villages.get(id);
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("baidu_lat", v.baidu_lat);
            vo.put("baidu_lng", v.baidu_lng);
            vo.put("name", v.name);
            vo.put("villageid", v.villageid);
            map.add(vo);
        }
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("list", list);
        vo.put("map", map);
        return Answer.ok("获取成功", vo);
    }

    /** MapItemVo list, page by page, of the compound villageid's houses. */
    Answer villageRooms(Req req) {
        if (!villages.containsKey(req.param("villageid"))) return Answer.fail(404, "小区不存在");
        List<Listing> rooms = new ArrayList<Listing>();
        for (Listing l : listings.values()) if (l.villageid.equals(req.param("villageid"))) rooms.add(l);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Listing l : req.page(rooms)) list.add(mapItemVo(l));
        return Answer.ok("获取成功", list);
    }

    /**
     * HouseVo list, page by page, of the houses of city cityid on a bus line; keyword picks the
     * houses whose lines, title or address hold it; order sorts them as the house list does.
     */
    Answer busHouses(Req req) {
        List<Listing> out = new ArrayList<Listing>();
        String keyword = req.param("keyword");
        for (Listing l : listings.values()) {
            if (l.bus.isEmpty()) continue;
            if (!req.param("cityid").isEmpty() && !req.param("cityid").equals(l.cityid)) continue;
            if (!req.param("areaid").isEmpty() && !req.param("areaid").equals(l.areaid)) continue;
            boolean onLine = false;
            for (String line : l.bus) onLine |= line.contains(keyword);
            if (!onLine && !l.house.title.contains(keyword) && !l.address.contains(keyword)) continue;
            out.add(l);
        }
        sort(out, req.param("order"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Listing l : req.page(out)) list.add(houseVo(l, "")); // the screen sends no userid
        return Answer.ok("获取成功", list);
    }

    /** The 1-based place of the housekeeper with this phone among the stand-in's keepers, or "". */
    private String keeperId(String mobile) {
        for (int i = 0; i < state.keepers.size(); i++) {
            if (state.keepers.get(i).mobile.equals(mobile)) return String.valueOf(i + 1);
        }
        return "";
    }

    /**
     * HouseDetailVo of house id (each view is counted), collected or not by the user userid; its
     * roommates are the rooms of its flat, with the tenant's sex and work once a room is let; its
     * housekeeper's houses, free houses, customers and lets of the last 30 days are counted.
     */
    Answer detail(Req req) {
        Listing l = listings.get(req.param("id"));
        if (l == null) return Answer.fail(404, "房源不存在");
        l.browse++;
        Market.House h = l.house;
        Village v = villages.get(l.villageid);
        int viewings = 0;
        for (Market.Viewing s : market.viewings) if (s.roomid.equals(l.roomid)) viewings++;
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", l.roomid);
        vo.put("houseid", l.houseid);
        vo.put("typeid", l.typeid);
        vo.put("about_see", String.valueOf(viewings));
        vo.put("acreage", l.acreage);
        vo.put("address", l.address);
        vo.put("browse", String.valueOf(l.browse));
        vo.put("checktime", dayFromToday(l.vacantInDays));
        vo.put("countdown", inDeal(l));
        vo.put("direction", l.direction);
        vo.put("floor", l.floor);
        vo.put("info", l.info);
        vo.put("isIs_collect", collected(req.param("userid"), l.roomid));
        vo.put("is_loan", l.is_loan);
        vo.put("is_reservation", h.is_reservation);
        vo.put("is_self", l.is_self);
        vo.put("latitude", String.valueOf(v.baidu_lat));
        vo.put("longitude", String.valueOf(v.baidu_lng));
        vo.put("number", l.number);
        vo.put("price", l.price);
        vo.put("room_direction", l.direction);
        vo.put("status", status(l));
        vo.put("sumfloor", l.sumfloor);
        vo.put("title", h.title);
        vo.put("type", typeName(l.typeid));
        vo.put("villageid", l.villageid);
        vo.put("housetype", l.housetype);
        vo.put("busname", l.bus);
        vo.put("metroname", l.metro);
        List<Map<String, Object>> roommates = new ArrayList<Map<String, Object>>();
        for (Listing r : listings.values()) if (r.houseid.equals(l.houseid)) roommates.add(roommate(r));
        vo.put("roommate", roommates);
        List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
        for (String pic : v.pics) {
            Map<String, Object> p = new LinkedHashMap<String, Object>();
            p.put("pic", pic);
            pics.add(p);
        }
        vo.put("car_img", new ArrayList<Object>());
        vo.put("village_pic", pics);
        List<Map<String, Object>> config = new ArrayList<Map<String, Object>>();
        for (String id : l.config) {
            IdName f = facilities.get(id);
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("id", f.id);
            c.put("pic", f.pic);
            c.put("name", f.name);
            config.add(c);
        }
        vo.put("hconfigid", config);
        vo.put("label", names(l.label));
        Map<String, Object> village = new LinkedHashMap<String, Object>();
        village.put("id", v.villageid);
        village.put("content", v.content);
        village.put("name", v.name);
        vo.put("village", village);
        vo.put("housekeeperid", keeperId(h.keepermobile));
        vo.put("housekeeper", keeper(h));
        return Answer.ok("获取成功", vo);
    }

    /** RoommateEntity of a room: its tenant (user) and lease start (rentime) once let. */
    private Map<String, Object> roommate(Listing r) {
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("id", r.roomid);
        vo.put("acreage", r.acreage);
        vo.put("checktime", dayFromToday(r.vacantInDays));
        vo.put("direction", r.direction);
        vo.put("featuresid", r.label);
        vo.put("is_reservation", r.house.is_reservation);
        vo.put("number", r.number);
        vo.put("price", r.price);
        vo.put("asname", r.asname);
        for (Market.Order o : market.orders.values()) {
            if (!"rent".equals(o.kind) || !r.roomid.equals(o.roomid) || !"1".equals(o.status)) continue;
            vo.put("rentime", o.createtime.substring(0, 10));
            for (User u : state.usersByMobile.values()) {
                if (!u.userid.equals(o.userid)) continue;
                Account.Profile p = account.profileOf(u);
                Map<String, Object> user = new LinkedHashMap<String, Object>();
                user.put("sex", p.sex);
                user.put("work", p.work);
                vo.put("user", user);
            }
        }
        return vo;
    }

    /** HousekeeperEntity of the house's keeper. */
    private Map<String, Object> keeper(Market.House h) {
        int rooms = 0;
        int free = 0;
        Set<String> customers = new LinkedHashSet<String>();
        int lets = 0;
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(
                new java.util.Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        for (Listing l : listings.values()) {
            if (!l.house.keepermobile.equals(h.keepermobile)) continue;
            rooms++;
            if ("0".equals(status(l)) && !inDeal(l)) free++;
            for (Market.Viewing s : market.viewings) if (s.roomid.equals(l.roomid)) customers.add(s.userid);
            for (Market.Order o : market.orders.values()) {
                if (!l.roomid.equals(o.roomid)) continue;
                customers.add(o.userid);
                if ("rent".equals(o.kind) && "1".equals(o.status) && o.createtime.compareTo(monthAgo) >= 0) lets++;
            }
        }
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("name", h.keepername);
        vo.put("mobile", h.keepermobile);
        vo.put("service", String.valueOf(customers.size()));
        vo.put("count_room", String.valueOf(rooms));
        vo.put("kezhu_room", String.valueOf(free));
        vo.put("order_num", String.valueOf(lets));
        return vo;
    }

    /**
     * roomid: collects the house, or drops it when the user has it already. The app shows the
     * collected icon when the message holds 收藏, so the drop answers without that word.
     */
    Answer collect(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        if (!listings.containsKey(req.param("roomid"))) return Answer.fail(404, "房源不存在");
        List<Collect> list = collectsOf(u);
        for (Collect c : list) {
            if (c.roomid.equals(req.param("roomid"))) {
                list.remove(c);
                return Answer.ok("已取消", null);
            }
        }
        Collect c = new Collect();
        c.collectid = String.valueOf(nextCollectId++);
        c.roomid = req.param("roomid");
        list.add(0, c);
        return Answer.ok("收藏成功", null);
    }
}
