// The project's backend stand-in (not the real server): community news, owners' hosting offers, cities and districts.
package standin;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * /api/news/index (page, cate) and /api/news/detail (id; each read counts); /api/Owners/trustDo
 * keeps an owner's offer to have a flat managed; /api/index/getarea lists the cities, or with
 * areaid the districts of one; /api/user/district (name) lists the districts of a city by name.
 * News and areas come from the seed sections "news" and "areas".
 */
public class Community {

    /** NewsDetailVo (and NewsVo in lists); times in seconds. */
    static class News {
        String id;
        String cate;
        String title;
        String summary;
        String content;
        String new_img;
        int browse;
        long createtime;
        long updatetime;
    }

    /** A city (AreaVo {id, name}) with its districts. */
    static class Area {
        String id;
        String name;
        List<Area> subareas = new ArrayList<Area>();
    }

    /** An owner's offer (unsigned: no user needed). */
    static class Offer {
        String village;
        String acreage;
        String rent;
        String trustime;
        String name;
        String mobile;
        String address;
        String des;
    }

    final List<News> news;
    final List<Area> areas;
    private final List<Offer> offers = new ArrayList<Offer>();

    Community(State state) {
        List<News> seededNews = state.section("news", new TypeToken<List<News>>() {
        }.getType());
        news = seededNews == null ? new ArrayList<News>() : seededNews;
        List<Area> seededAreas = state.section("areas", new TypeToken<List<Area>>() {
        }.getType());
        areas = seededAreas == null ? new ArrayList<Area>() : seededAreas;
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/news/index", this::newsList);
        routes.put("/api/news/detail", this::newsDetail);
        routes.put("/api/owners/trustdo", this::trust);
        routes.put("/api/index/getarea", this::getArea);
        routes.put("/api/user/district", this::district);
    }

    /** NewsVo list of category cate, the latest first; updatetime as a day. */
    Answer newsList(Req req) {
        List<News> sorted = new ArrayList<News>();
        for (News n : news) if (n.cate.equals(req.param("cate"))) sorted.add(n);
        sorted.sort((a, b) -> Long.compare(b.updatetime, a.updatetime));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (News n : sorted) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("id", n.id);
            vo.put("cate", n.cate);
            vo.put("title", n.title);
            vo.put("summary", n.summary);
            vo.put("new_img", n.new_img);
            vo.put("updatetime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(n.updatetime * 1000)));
            vo.put("browse", String.valueOf(n.browse));
            list.add(vo);
        }
        return Answer.ok("获取成功", req.page(list));
    }

    /** NewsDetailVo of id; the read is counted first. */
    Answer newsDetail(Req req) {
        for (News n : news) {
            if (!n.id.equals(req.param("id"))) continue;
            n.browse++;
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("id", n.id);
            vo.put("cate", n.cate);
            vo.put("title", n.title);
            vo.put("summary", n.summary);
            vo.put("content", n.content);
            vo.put("new_img", n.new_img);
            vo.put("browse", String.valueOf(n.browse));
            vo.put("createtime", n.createtime);
            vo.put("updatetime", n.updatetime);
            return Answer.ok("获取成功", vo);
        }
        return Answer.fail(404, "该文章不存在");
    }

    /** Keeps an offer; every field is needed, the term is 1 to 5 years and the phone a mobile number. */
    Answer trust(Req req) {
        for (String key : new String[]{"village", "acreage", "rent", "trustime", "name", "mobile", "address", "des"}) {
            if (req.param(key).isEmpty()) return Answer.fail(400, "托管信息不完整");
        }
        if (!req.param("trustime").matches("[1-5]")) return Answer.fail(400, "托管年限为一到五年");
        if (!Pattern.matches("1[3-9]\\d{9}", req.param("mobile"))) return Answer.fail(400, "联系人电话不正确");
        Offer o = new Offer();
        o.village = req.param("village");
        o.acreage = req.param("acreage");
        o.rent = req.param("rent");
        o.trustime = req.param("trustime");
        o.name = req.param("name");
        o.mobile = req.param("mobile");
        o.address = req.param("address");
        o.des = req.param("des");
        offers.add(o);
        return Answer.ok("提交成功，我们会尽快与您联系", null);
    }

    private static List<Map<String, Object>> idNames(List<Area> list) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Area a : list) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("id", a.id);
            vo.put("name", a.name);
            out.add(vo);
        }
        return out;
    }

    /** AreaVo list: the cities, or with areaid the districts of that city. */
    Answer getArea(Req req) {
        if (req.param("areaid").isEmpty()) return Answer.ok("获取成功", idNames(areas));
        for (Area a : areas) if (a.id.equals(req.param("areaid"))) return Answer.ok("获取成功", idNames(a.subareas));
        return Answer.fail(404, "没有该区域");
    }

    /** BaseVo list: the districts of the city called name. */
    Answer district(Req req) {
        for (Area a : areas) if (a.name.equals(req.param("name"))) return Answer.ok("获取成功", idNames(a.subareas));
        return Answer.fail(404, "没有该区域");
    }
}
