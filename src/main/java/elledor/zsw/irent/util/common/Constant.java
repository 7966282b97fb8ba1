/*
 * Central place for server addresses, app keys and small formatting helpers. Almost every endpoint
 * is SERVE plus a fixed path. getSign hashes the saved token, the request parameters and APP_KEY
 * with MD5. getStoreUrl builds a login URL for the store site and uses getPic to turn relative
 * image paths into absolute ones. The remaining helpers map server status codes to display labels
 * or color part of a TextView's text.
 */
package elledor.zsw.irent.util.common;

import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import elledor.zsw.baselibrary.util.key.MD5Util;
import elledor.zsw.baselibrary.util.string.StringUtils;

/**
 * All members are static. Because SERVE is a compile-time constant, each endpoint string is one
 * too, so a change to SERVE takes effect in other classes only after they are recompiled.
 */
public class Constant {

    /**
     * 电话
     */
    public static final String TEL = "4000000000";

    /**
     * APP_KEY is the secret suffix that getSign appends to every signed string; APP_ID is not read
     * inside this class.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String BASE_TOKEN = "YOUR_BASE_TOKEN";
    /**
     * This is a complete URL rather than one built from SERVE, so changing SERVE does not move it.
     */
    public static final String HOUSE_URL = "https://www.rent-server.example/api/house/protocol";
    /**
     * 商城地址
     */
    public static final String STORE_SERVE = "https://www.store-server.example";
    /**
     * Every endpoint below, and getPic, appends a path starting with "/" to this value, so it must
     * not end with a slash or the joined URLs would contain "//".
     */
    public static final String SERVE = "https://www.rent-server.example";
    /**
     * 时间戳
     */
    public static final String TIME_STAMP = SERVE + "/api/login/timestamp";
    /**
     * 登录
     */
    public static final String LOGIN = SERVE + "/api/login/login";
    /**
     * 退出登录
     */
    public static final String LOGOUT = SERVE + "/api/user/loginout";
    /**
     * 注册
     */
    public static final String REGISTER = SERVE + "/api/login/reg";
    /**
     * 忘记密码
     */
    public static final String FORGET = SERVE + "/api/login/reset";
    /**
     * 获取验证码
     */
    public static final String LOGIN_CODE = SERVE + "/api/login/send";
    /**
     * 首页
     */
    public static final String INDEX = SERVE + "/api/index/index";
    /**
     * 开门记录
     */
    public static final String OPEN = SERVE + "/api/open/index";
    /**
     * 开门
     */
    public static final String OPEN_DOOR = SERVE + "/api/open/door";
    /**
     * 我的信息
     */
    public static final String USER_INFO = SERVE + "/api/user/personal";
    /**
     * 个人信息
     */
    public static final String USER_INFO_DETAIL = SERVE + "/api/user/profile";
    /**
     * 修改密码
     */
    public static final String CHANGE_PASS = SERVE + "/api/user/repwd";
    /**
     * 我的预约
     */
    public static final String MY_BOOKING = SERVE + "/api/user/reservation";
    /**
     * 预约取消
     */
    public static final String BOOK_CANCEL = SERVE + "/api/market/reservedel";
    /**
     * 租房合同
     */
    public static final String HOUSE_CONTRACT = SERVE + "/api/User/contract";
    /**
     * 资讯列表
     */
    public static final String NEWS_LIST = SERVE + "/api/news/index";
    /**
     * 资讯详情
     */
    public static final String NEWS_DETAIL = SERVE + "/api/news/detail";
    /**
     * 业主托管
     */
    public static final String OWNERS_TRUST = SERVE + "/api/Owners/trustDo";
    /**
     * 我的租约
     */
    public static final String MY_RENTING = SERVE + "/api/user/renting";
    /**
     * 我的续租
     */
    public static final String MY_RELET = SERVE + "/api/user/xuzu";
    /**
     * 意见反馈
     */
    public static final String COMPLAIN_ADD = SERVE + "/api/user/complaint";
    /**
     * 申诉进度
     */
    public static final String COMPLAIN_LIST = SERVE + "/api/user/comschedule";
    /**
     * 申请进度
     */
    public static final String APSCHEDULE = SERVE + "/api/user/apschedule";
    /**
     * 获取地区
     */
    public static final String AREA = SERVE + "/api/index/getarea";
    /**
     * 账户充值
     */
    public static final String RECHARGE = SERVE + "/api/market/recharge";
    /**
     * 缴纳租金
     */
    public static final String RENT_PAY = SERVE + "/api/market/rent";
    /**
     * 服务请求-报修
     */
    public static final String REPAIR = SERVE + "/api/service/repair";
    /**
     * 服务请求-服务状态
     */
    public static final String REPAIRING = SERVE + "/api/service/repairprogress";
    /**
     * 服务请求-删除
     */
    public static final String REPAIR_DEL = SERVE + "/api/service/questiondel";
    /**
     * 服务请求-类型
     */
    public static final String SERVICE_TYPE = SERVE + "/api/service/servicecate";
    /**
     * 服务请求-问题
     */
    public static final String SERVICE_QUESTION = SERVE + "/api/service/question";
    /**
     * 服务请求-房间
     */
    public static final String SERVICE_ROOM = SERVE + "/api/service/repairroom";
    /**
     * 发票申请
     */
    public static final String INVOICE = SERVE + "/api/user/apinvoice";
    /**
     * 看房记录删除
     */
    public static final String LOOK_DEL = SERVE + "/api/user/mylookdel";
    /**
     * 水电记录
     */
    public static final String HYDRO_LIST = SERVE + "/api/user/hydropower";
    /**
     * 我的VIP
     */
    public static final String MY_VIP = SERVE + "/api/user/myvip";
    /**
     * 租金发票
     */
    public static final String INVOICE_RENT = SERVE + "/api/user/invoice";
    /**
     * VIP列表
     */
    public static final String VIP_LIST = SERVE + "/api/user/viplist";
    /**
     * 申请
     */
    public static final String APPLY = SERVE + "/api/user/apply";
    /**
     * 提现申请
     */
    public static final String WITHDRWA = SERVE + "/api/user/tixian";
    /**
     * 收支流水
     */
    public static final String FLOW = SERVE + "/api/user/accountflow";
    /**
     * 我的积分
     */
    public static final String MY_SCORE = SERVE + "/api/user/score";
    /**
     * 积分记录
     */
    public static final String SCORE_LIST = SERVE + "/api/user/scorelist";
    /**
     * 发票删除
     */
    public static final String INVOICE_DEL = SERVE + "/api/user/invoicedel";
    /**
     * 申请删除
     */
    public static final String APPLY_DEL = SERVE + "/api/user/applydel";
    /**
     * 确认预订
     */
    public static final String RENT_ORDER = SERVE + "/api/market/querenreserve";
    /**
     * 预订
     */
    public static final String RENT_ORDER_INIT = SERVE + "/api/market/reserve";
    /**
     * 预订支付
     */
    public static final String PAY_BOOK = SERVE + "/api/market/payrent";
    /**
     * 立即入住支付
     */
    public static final String PAY_NOW = SERVE + "/api/market/houseimmediately";
    /**
     * 续租支付
     */
    public static final String PAY_RELET = SERVE + "/api/market/payxuzu";
    /**
     * 获取预订支付方式
     */
    public static final String PAY_BOOK_INIT = SERVE + "/api/market/getpaymentmethod";
    /**
     * 获取立即入住订单信息
     */
    public static final String PAY_NOW_INIT = SERVE + "/api/market/gethouseorderinfo";
    /**
     * 获取续租支付方式
     */
    public static final String PAY_RELET_INIT = SERVE + "/api/market/getxuzumethod";
    /**
     * 确认租房
     */
    public static final String RENT_CONFIRM = SERVE + "/api/market/querenrent";
    /**
     * 取消订单
     */
    public static final String RENT_CANCEL = SERVE + "/api/market/cancelorder";
    /**
     * 刪除订单
     */
    public static final String RENT_DELETE = SERVE + "/api/market/orderdel";
    /**
     * 保存信息
     */
    public static final String SAVE_INFO = SERVE + "/api/user/saveprofile";
    /**
     * 保存认证
     */
    public static final String SAVE_CRED = SERVE + "/api/user/savecred";
    /**
     * 上传头像
     */
    public static final String UPLOAD_HEAD = SERVE + "/api/user/uploadhead";
    /**
     * 上传认证
     */
    public static final String UPLOAD_IMG = SERVE + "/api/user/uploadcred";
    /**
     * 收藏
     */
    public static final String COLLECT = SERVE + "/api/user/collect";
    /**
     * 收藏刪除
     */
    public static final String COLLECT_DEL = SERVE + "/api/user/collectdel";
    /**
     * 清洁服务-预约
     */
    public static final String CLEANING = SERVE + "/api/service/cleaning";
    /**
     * 地图周边房源
     */
    public static final String MAP_HOUSE = SERVE + "/api/map/ajaxAroundPages";
    /**
     * 地图小区房源
     */
    public static final String MAP_Mark = SERVE + "/api/map/villageRoom";
    /**
     * 收藏列表
     */
    public static final String COLLECT_LIST = SERVE + "/api/user/collectlist";
    /**
     * 我的求租
     */
    public static final String HOUSE_WANTED = SERVE + "/api/house/wanted";
    /**
     * 求租条件
     */
    public static final String HOUSE_WANTED_WHERE = SERVE + "/api/house/wanted_where";
    /**
     * 地址列表
     */
    public static final String ADDRESS_LIST = SERVE + "/api/user/listaddress";
    /**
     * 地址新增
     */
    public static final String ADDRESS_ADD = SERVE + "/api/user/addaddress";
    /**
     * 地址刪除
     */
    public static final String ADDRESS_DELETE = SERVE + "/api/user/deladdress";
    /**
     * 默认地址
     */
    public static final String ADDRESS_DEFAULT = SERVE + "/api/user/setdefault";
    /**
     * 社区列表
     */
    public static final String DISTRICT = SERVE + "/api/user/district";
    /**
     * 看房记录
     */
    public static final String LOOK_LIST = SERVE + "/api/user/mylook";
    public static final String BUS_HOUSE = SERVE + "/api//bus/index";
    /**
     * 预约看房
     */
    public static final String HOUSE_LOOK = SERVE + "/api/user/aboutsee";
    /**
     * 申请房间
     */
    public static final String APPLY_ROOMS = SERVE + "/api/user/applyroom";
    /**
     * 上传维修图片
     */
    public static final String REPAIR_IMG = SERVE + "/api/service/repairimg";
    /**
     * 房源列表
     */
    public static final String HOUSE = SERVE + "/api/House/index";
    /**
     * 房源类型
     */
    public static final String HOUSE_TYPE = SERVE + "/api/house/getHouseType";
    /**
     * 获取房屋详情
     */
    public static final String HOUSE_DETAIL = SERVE + "/api/house/detail";
    /**
     * 获取管家
     */
    public static final String GET_KEEPER = SERVE + "/api/user/getkeeper";
    /**
     * 发票开具
     */
    public static final String INVOICE_GOODS = SERVE + "/api/user/pinvoice";
    /**
     * 代金券
     */
    public static final String CARD_LIST = SERVE + "/api/user/cardlist";
    /**
     * 代金券兑换
     */
    public static final String CARD_ADD = SERVE + "/api/user/cardadd";
    /**
     * 优惠券刪除
     */
    public static final String CARD_DEL = SERVE + "/api/user/carddel";
    /**
     * 提现列表
     */
    public static final String WITHDRWA_LIST = SERVE + "/api/user/tixianlist";
    /**
     * 微信支付订单查询
     */
    public static final String WX_SUCCESS = SERVE + "/api/WeixinPay/orderQuery";
    /**
     * 版本升级
     */
    public static final String VERSION = SERVE + "/api/Version/index";

    /**
     * 签名生成
     */
    public static String getSign(String param) {
        // The input is the saved token, then param, then APP_KEY, with no separators. For example,
        // token "t1" and param "id=5" hash "t1id=5" followed by APP_KEY. With no saved token,
        // SpUtil returns "" and the hash covers only param plus APP_KEY. SpUtil.init must have run
        // first.
        return MD5Util.string2MD5(SpUtil.getToken() + param + APP_KEY);
    }

    /**
     * 商城地址生成
     */
    public static String getStoreUrl(String phone, String head, String name, String password) {
        // The keys are appended in a fixed order: phone, avatar, nickname, username, plattype,
        // redirect_url.
        StringBuffer stringBuffer = new StringBuffer(STORE_SERVE);
        stringBuffer.append("/mobile/Account/benkeLogin?");
        stringBuffer.append("phone=");
        // A blank value still writes its key with an empty value, for example "phone=&avatar=...",
        // so every key is always present. Non-blank values go through Uri.encode so characters
        // such as "&" or spaces cannot break the query.
        if (!StringUtils.isBlank(phone)) {
            stringBuffer.append(Uri.encode(phone));
        }
        stringBuffer.append("&avatar=");
        if (!StringUtils.isBlank(head)) {
            // The head path is resolved by getPic before encoding. For example, "/up/a.jpg"
            // becomes SERVE + "/up/a.jpg" and is then percent-encoded as a whole, slashes
            // included.
            stringBuffer.append(Uri.encode(getPic(head)));
        }
        stringBuffer.append("&nickname=");
        if (!StringUtils.isBlank(name)) {
            stringBuffer.append(Uri.encode(name));
        }
        stringBuffer.append("&username=");
        if (!StringUtils.isBlank(password)) {
            stringBuffer.append(Uri.encode(password));
        }
        stringBuffer.append("&plattype=benke");
        // The returned string ends with an empty redirect_url value.
        stringBuffer.append("&redirect_url=");
        return stringBuffer.toString();
    }

    /**
     * 图片生成
     */
    public static String getPic(String path) {
        String pic;
        // A blank path gives "". Anything starting with "http" (so "https" too) is returned
        // unchanged. Any other path is joined directly to SERVE: "/img/1.png" gives SERVE +
        // "/img/1.png", and "img/1.png" without a leading slash would give SERVE + "img/1.png".
        if (StringUtils.isBlank(path)) {
            pic = "";
        } else {
            if (path.startsWith("http")) {
                pic = path;
            } else {
                pic = SERVE + path;
            }
        }
        return pic;
    }

    /**
     * 性别
     */
    public static String getSex(String sex) {
        // Only the exact string "0" maps to male; any other value, including null and "1", maps to
        // female.
        return "0".equals(sex) ? "男" : "女";
    }

    /**
     * 支付状态
     */
    public static String getPayStatus(String payStatus) {
        // Codes without a branch, such as "2", "3" or null, keep the default "未知" (unknown). Using
        // "0".equals(...) rather than payStatus.equals(...) keeps a null argument from throwing.
        String text = "未知";
        if ("0".equals(payStatus)) {
            text = "未付款";
        } else if ("1".equals(payStatus)) {
            text = "已付款";
        } else if ("4".equals(payStatus)) {
            text = "取消订单";
        }
        return text;
    }

    /**
     * 订单状态
     */
    public static String getOrderStatus(String state) {
        // "0" yields an empty label instead of "未知", so an order in that state shows no status
        // text, while unlisted codes still show unknown.
        String text = "未知";
        if ("1".equals(state)) {
            text = "已退租";
        } else if ("2".equals(state)) {
            text = "已换租";
        } else if ("3".equals(state)) {
            text = "已转租";
        } else if ("4".equals(state)) {
            text = "已过期";
        } else if ("0".equals(state)) {
            text = "";
        }
        return text;
    }

    /**
     * 预租状态
     */
    public static String getBookStatus(String subStatus) {
        // Codes "0" through "4" each have a label; anything else, null included, falls back to
        // "未知".
        String text = "未知";
        if ("1".equals(subStatus)) {
            text = "定金已付";
        } else if ("2".equals(subStatus)) {
            text = "预约已完成";
        } else if ("3".equals(subStatus)) {
            text = "已取消预约";
        } else if ("4".equals(subStatus)) {
            text = "已取消订单";
        } else if ("0".equals(subStatus)) {
            text = "未付款";
        }
        return text;
    }

    /**
     * 中间文字显示为橙色
     */
    public static void setOrange(TextView view, String left, String middle, String right) {
        // The three parts are inserted into the HTML without escaping, so any markup they contain
        // is interpreted. Only the middle part is wrapped in the orange font tag.
        view.setText(Html.fromHtml(left + "<font color='#EB6D27'>" + middle + "</font>" + right));
    }

}
