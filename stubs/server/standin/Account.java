// The project's backend stand-in (not the real server): the account pages of 我的 (Me).
package standin;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The profile (/api/user/profile, saveprofile), identity papers with their uploaded photos
 * (uploadcred, savecred), the password (repwd), shipping addresses (listaddress, addaddress,
 * setdefault, deladdress), complaints (complaint, comschedule), water and power bills (hydropower)
 * and points (score, scorelist). All need a logged-in user. Profiles, papers, addresses and
 * complaints are kept per user; the bills and point entries come from the seed (sections
 * "profiles", "bills" and "scores").
 */
public class Account {

    /** UserDetailVo, less the username that User keeps. */
    public static class Profile {
        public String truename = "";
        /** "0" male, "1" female. */
        public String sex = "0";
        public String work = "";
        public String tel = "";
        public String province = "";
        public String city = "";
        public String savor = "";
        /** "0" 二代身份证, "1" 护照. */
        public String credentials_type = "0";
        public String credentials_no = "";
        public String cre_address = "";
        public String now_address = "";
        /** The imgurl of the uploaded front, back and holder's photos. */
        public String facade = "";
        public String backlit = "";
        public String oneself = "";
    }

    /** A photo sent to uploadcred. */
    public static class Upload {
        public String imgurl;
        public String userid;
        public byte[] bytes;
    }

    /** AddressVo. */
    public static class Address {
        public String id;
        public String name;
        public String mobile;
        public String postcode;
        public String province;
        public String city;
        public String area;
        public String address;
        /** "1" for the user's default address, else "0". */
        public String is_default;
    }

    /** ComplainVo, with what the form sent. */
    public static class Complaint {
        public String complid;
        public String name;
        public String mobile;
        public String address;
        public String content;
        public String status;
        public String updatetime;
    }

    /** HydroVo. */
    public static class Bill {
        public String hydrid;
        public String houseid;
        public String roomid;
        public String table_number;
        /** yyyy-MM-dd, the date the range of hydropower is compared with. */
        public String bill_time;
        public String number;
        public String unit_price;
        public String price;
        public String type;
        public String last_month_no;
        public String month_no;
        public String quota;
        public String information;
        public String amount;
        public String payment;
        public String status;
    }

    /** ScoreItemVo; amount is a whole number of points, negative when spent. */
    public static class ScoreItem {
        public String orderno;
        public String source;
        public String amount;
        public String operator;
        public String createtime;
    }

    /** A seeded profile: the user it belongs to and its fields. */
    static class SeedProfile extends Profile {
        String userid;
    }

    private final State state;
    private int nextUpload = 1;
    private int nextAddress = 1;
    private int nextComplaint = 1;

    /** By user id. */
    public final Map<String, Profile> profiles = new LinkedHashMap<String, Profile>();
    /** By imgurl. */
    public final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
    /** By user id, in the order added. */
    public final Map<String, List<Address>> addresses = new LinkedHashMap<String, List<Address>>();
    /** By user id, newest first. */
    public final Map<String, List<Complaint>> complaints = new LinkedHashMap<String, List<Complaint>>();
    /** Kept simple: every user is billed for all the seeded bills (no per-room assignment). */
    public final List<Bill> bills = new ArrayList<Bill>();
    /** The point entries every user starts with (see scores). */
    private final List<ScoreItem> scoreTemplate = new ArrayList<ScoreItem>();
    /** By user id, newest first. */
    public final Map<String, List<ScoreItem>> scores = new LinkedHashMap<String, List<ScoreItem>>();

    Account(State state) {
        this.state = state;
        List<SeedProfile> seeded = state.section("profiles", new TypeToken<List<SeedProfile>>() {}.getType());
        if (seeded != null) for (SeedProfile p : seeded) profiles.put(p.userid, p);
        List<Bill> seededBills = state.section("bills", new TypeToken<List<Bill>>() {}.getType());
        if (seededBills != null) bills.addAll(seededBills);
        List<ScoreItem> seededScores = state.section("scores", new TypeToken<List<ScoreItem>>() {}.getType());
        if (seededScores != null) scoreTemplate.addAll(seededScores);
    }

    void register(Map<String, Handler> routes) {
        routes.put("/api/user/profile", this::profile);
        routes.put("/api/user/saveprofile", this::saveProfile);
        routes.put("/api/user/uploadcred", this::uploadCred);
        routes.put("/api/user/savecred", this::saveCred);
        routes.put("/api/user/repwd", this::changePassword);
        routes.put("/api/user/listaddress", this::listAddresses);
        routes.put("/api/user/addaddress", this::addAddress);
        routes.put("/api/user/setdefault", this::setDefault);
        routes.put("/api/user/deladdress", this::deleteAddress);
        routes.put("/api/user/complaint", this::complain);
        routes.put("/api/user/comschedule", this::complaintList);
        routes.put("/api/user/hydropower", this::hydropower);
        routes.put("/api/user/score", this::score);
        routes.put("/api/user/scorelist", this::scoreList);
    }

    /** The user's profile, made on first use. */
    public Profile profileOf(User u) {
        Profile p = profiles.get(u.userid);
        if (p == null) {
            p = new Profile();
            profiles.put(u.userid, p);
        }
        return p;
    }

    public List<Address> addressesOf(User u) {
        List<Address> list = addresses.get(u.userid);
        if (list == null) {
            list = new ArrayList<Address>();
            addresses.put(u.userid, list);
        }
        return list;
    }

    public List<Complaint> complaintsOf(User u) {
        List<Complaint> list = complaints.get(u.userid);
        if (list == null) {
            list = new ArrayList<Complaint>();
            complaints.put(u.userid, list);
        }
        return list;
    }

    /**
     * Kept simple: a user's point entries start as a copy of the seed's list, each with an order
     * number made from the user id.
     */
    public List<ScoreItem> scoresOf(User u) {
        List<ScoreItem> list = scores.get(u.userid);
        if (list == null) {
            list = new ArrayList<ScoreItem>();
            int n = 1;
            for (ScoreItem t : scoreTemplate) {
                ScoreItem s = new ScoreItem();
                s.orderno = String.format("JF%s%04d", u.userid, n++);
                s.source = t.source;
                s.amount = t.amount;
                s.operator = t.operator;
                s.createtime = t.createtime;
                list.add(s);
            }
            scores.put(u.userid, list);
        }
        return list;
    }

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** UserDetailVo. */
    Answer profile(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Profile p = profileOf(u);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("userid", u.userid);
        vo.put("username", u.username);
        vo.put("truename", p.truename);
        vo.put("sex", p.sex);
        vo.put("work", p.work);
        vo.put("tel", p.tel);
        vo.put("province", p.province);
        vo.put("city", p.city);
        vo.put("savor", p.savor);
        vo.put("credentials_type", p.credentials_type);
        vo.put("credentials_no", p.credentials_no);
        vo.put("cre_address", p.cre_address);
        vo.put("now_address", p.now_address);
        vo.put("facade", p.facade);
        vo.put("backlit", p.backlit);
        vo.put("oneself", p.oneself);
        return Answer.ok("获取成功", vo);
    }

    /** username, truename (both required), sex, work, tel (a mobile number when given), province, city, savor. */
    Answer saveProfile(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        if (req.param("username").isEmpty()) return Answer.fail(400, "请输入用户名");
        if (req.param("truename").isEmpty()) return Answer.fail(400, "请输入真实姓名");
        String tel = req.param("tel");
        if (!tel.isEmpty() && !isMobile(tel)) return Answer.fail(400, "请输入正确的手机号");
        String sex = req.param("sex");
        if (!sex.equals("0") && !sex.equals("1")) return Answer.fail(400, "性别有误");
        Profile p = profileOf(u);
        u.username = req.param("username");
        p.truename = req.param("truename");
        p.sex = sex;
        p.work = req.param("work");
        p.tel = tel;
        p.province = req.param("province");
        p.city = req.param("city");
        p.savor = req.param("savor");
        return Answer.ok("保存成功", null);
    }

    /** Multipart, part "file": keeps the photo and answers a BaseVo with its imgurl. */
    Answer uploadCred(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        byte[] file = req.files.get("file");
        if (file == null || file.length == 0) return Answer.fail(400, "请选择图片");
        Upload up = new Upload();
        up.imgurl = "/uploads/cred/" + u.userid + "-" + nextUpload++ + ".jpg";
        up.userid = u.userid;
        up.bytes = file;
        uploads.put(up.imgurl, up);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("imgurl", up.imgurl);
        return Answer.ok("上传成功", vo);
    }

    /**
     * credentials_type ("0" or "1"), credentials_no, cre_address, now_address and credimg[1..3],
     * the imgurls of three photos this user uploaded (front, back, holder).
     */
    Answer saveCred(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String type = req.param("credentials_type");
        if (!type.equals("0") && !type.equals("1")) return Answer.fail(400, "证件类型有误");
        if (req.param("credentials_no").isEmpty()) return Answer.fail(400, "请输入证件号码");
        if (req.param("cre_address").isEmpty()) return Answer.fail(400, "请输入证件上的地址");
        if (req.param("now_address").isEmpty()) return Answer.fail(400, "请输入现在联系地址");
        String[] images = new String[3];
        for (int i = 0; i < 3; i++) {
            images[i] = req.param("credimg[" + (i + 1) + "]");
            Upload up = uploads.get(images[i]);
            if (up == null || !up.userid.equals(u.userid)) return Answer.fail(400, "请上传证件照片");
        }
        Profile p = profileOf(u);
        p.credentials_type = type;
        p.credentials_no = req.param("credentials_no");
        p.cre_address = req.param("cre_address");
        p.now_address = req.param("now_address");
        p.facade = images[0];
        p.backlit = images[1];
        p.oneself = images[2];
        return Answer.ok("保存成功", null);
    }

    /** oldpassword (the current one), newspassword (6 to 20 characters, not the old one). */
    Answer changePassword(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String old = req.param("oldpassword");
        String fresh = req.param("newspassword");
        if (!u.password.equals(old)) return Answer.fail(400, "原密码错误");
        if (fresh.length() < 6 || fresh.length() > 20) return Answer.fail(400, "新密码须为6~20位");
        if (fresh.equals(old)) return Answer.fail(400, "新密码不能与原密码相同");
        u.password = fresh;
        return Answer.ok("修改密码成功", null);
    }

    /** AddressVo list, not paged. */
    Answer listAddresses(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        return Answer.ok("获取成功", addressesOf(u));
    }

    private Address find(User u, String id) {
        for (Address a : addressesOf(u)) if (a.id.equals(id)) return a;
        return null;
    }

    /**
     * name, mobile, postcode, province, city, area, address; with id, that address is changed.
     * A user's first address is the default one.
     */
    Answer addAddress(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        if (req.param("name").isEmpty()) return Answer.fail(400, "请输入收货人姓名");
        if (!isMobile(req.param("mobile"))) return Answer.fail(400, "请输入收货人正确的手机号码");
        if (req.param("postcode").isEmpty()) return Answer.fail(400, "请输入邮编号码");
        if (req.param("city").isEmpty()) return Answer.fail(400, "请选择所在区域");
        if (req.param("address").isEmpty()) return Answer.fail(400, "请输入详细的地址信息");
        String id = req.param("id");
        Address a;
        if (id.isEmpty()) {
            a = new Address();
            a.id = String.valueOf(nextAddress++);
            a.is_default = addressesOf(u).isEmpty() ? "1" : "0";
            addressesOf(u).add(a);
        } else {
            a = find(u, id);
            if (a == null) return Answer.fail(404, "地址不存在");
        }
        a.name = req.param("name");
        a.mobile = req.param("mobile");
        a.postcode = req.param("postcode");
        a.province = req.param("province");
        a.city = req.param("city");
        a.area = req.param("area");
        a.address = req.param("address");
        return Answer.ok(id.isEmpty() ? "添加成功" : "修改成功", null);
    }

    /** id: that address becomes the only default one. */
    Answer setDefault(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Address chosen = find(u, req.param("id"));
        if (chosen == null) return Answer.fail(404, "地址不存在");
        for (Address a : addressesOf(u)) a.is_default = a == chosen ? "1" : "0";
        return Answer.ok("设置成功", null);
    }

    /** id. */
    Answer deleteAddress(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        Address a = find(u, req.param("id"));
        if (a == null) return Answer.fail(404, "地址不存在");
        addressesOf(u).remove(a);
        return Answer.ok("删除成功", null);
    }

    /** name, mobile, address, content (all required): a new complaint, 待处理. */
    Answer complain(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        if (req.param("name").isEmpty()) return Answer.fail(400, "请输入姓名");
        if (!isMobile(req.param("mobile"))) return Answer.fail(400, "请输入正确的手机号码");
        if (req.param("address").isEmpty()) return Answer.fail(400, "请输入房屋地址");
        if (req.param("content").isEmpty()) return Answer.fail(400, "请输入投诉内容");
        Complaint c = new Complaint();
        c.complid = String.valueOf(nextComplaint++);
        c.name = req.param("name");
        c.mobile = req.param("mobile");
        c.address = req.param("address");
        c.content = req.param("content");
        c.status = "待处理";
        c.updatetime = now();
        complaintsOf(u).add(0, c);
        return Answer.ok("投诉成功", null);
    }

    /** page: ComplainVo list, newest first. */
    Answer complaintList(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Complaint c : complaintsOf(u)) {
            Map<String, Object> vo = new LinkedHashMap<String, Object>();
            vo.put("complid", c.complid);
            vo.put("content", c.content);
            vo.put("status", c.status);
            vo.put("updatetime", c.updatetime);
            list.add(vo);
        }
        return Answer.ok("获取成功", req.page(list));
    }

    /** page, start_time and end_time (yyyy-MM-dd, each optional and inclusive): HydroVo list. */
    Answer hydropower(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        String start = req.param("start_time");
        String end = req.param("end_time");
        List<Bill> list = new ArrayList<Bill>();
        for (Bill b : bills) {
            if (!start.isEmpty() && b.bill_time.compareTo(start) < 0) continue;
            if (!end.isEmpty() && b.bill_time.compareTo(end) > 0) continue;
            list.add(b);
        }
        return Answer.ok("获取成功", req.page(list));
    }

    /** ScoreVo: the sum of the user's point entries and the five latest. */
    Answer score(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        List<ScoreItem> items = scoresOf(u);
        int total = 0;
        for (ScoreItem s : items) total += Integer.parseInt(s.amount);
        Map<String, Object> vo = new LinkedHashMap<String, Object>();
        vo.put("score", String.valueOf(total));
        vo.put("list", items.subList(0, Math.min(5, items.size())));
        return Answer.ok("获取成功", vo);
    }

    /** page: ScoreItemVo list, newest first. */
    Answer scoreList(Req req) {
        User u = req.user();
        if (u == null) return req.noUser();
        return Answer.ok("获取成功", req.page(scoresOf(u)));
    }
}
