/*
 * Describes one HTTP call for OkGo: the URL, a method code, form parameters, headers, the cache
 * mode and a tag. build() turns these into an OkGo Request. The constructor fixes most of it:
 * params are taken from the model through JsonUtil, a hashed token header is added, and when
 * signing is on the URL gets a token, timestamp and signature query. Chained setters can then
 * adjust the method, cache mode, flags or URL tail before OkGoRequester calls logRequest() and
 * build().
 */
package elledor.zsw.irent.net;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import elledor.zsw.baselibrary.util.common.JsonUtil;
import elledor.zsw.baselibrary.util.key.MD5Util;
import elledor.zsw.baselibrary.util.klog.KLog;
import elledor.zsw.baselibrary.util.string.StringUtils;
import elledor.zsw.irent.entitys.request.BaseModel;
import elledor.zsw.irent.util.common.Constant;
import elledor.zsw.irent.util.common.SpUtil;

/**
 * OkGo框架使用工具类的封装
 *  一般情况,这个类结合{@link BaseModel}的子类使用
 */
public class ApiRequest implements Serializable {
    /**
     * url is the base address as given; fullUrl is what build() actually sends, either url with
     * the signed query or url plus end.
     */
    private String url, fullUrl;
    private Map<String, String> heads, params;//普通参数
    private boolean silence = false, finish;//无流程指示
    private Object tag;
    private int type = 1048577;//请求方式，对应关系见httpMethodName()
    private boolean tryAgain = false;//是否重试
    private boolean showError = true;
    private boolean sign = true;
    private CacheMode mode = CacheMode.DEFAULT;
    private BaseModel model;

    private String end;
    private String bodyStr;
    private String bodyJson;

    public ApiRequest(String url, boolean sign, BaseModel model, boolean silence) {
        this.sign = sign;
        this.url = url;
        this.model = model;
        this.silence = silence;
        params = JsonUtil.getMapForObj(model);
        heads = new HashMap<>();
        // Every request carries a token header made by hashing a fixed string twice with MD5;
        // logRequest prints only the header's name.
        heads.put("token", MD5Util.string2MD5(MD5Util.string2MD5("YOUR_TOKEN_SEED")));
        // sign is read only here, so calling setSign after construction leaves fullUrl unchanged.
        if (sign) {
            String token = SpUtil.getToken();
            // The timestamp is taken at construction, not at send time. The result has the form
            // url?asscee_token=<token>&timestamp=<ms>&sign=<sign of ms>.
            String newstr = Calendar.getInstance().getTimeInMillis() + "";
            fullUrl = url + "?asscee_token=" + token + "&timestamp=" + newstr + "&sign=" + Constant.getSign(newstr);
        } else {
            this.fullUrl = url;
        }
    }

    public ApiRequest(String url) {
        // The shorter constructors all default signing to on and, unless given, silence to off;
        // the one-argument form sends an empty BaseModel.
        this(url, true, new BaseModel(), false);
    }

    public ApiRequest(String url, BaseModel model) {
        this(url, true, model, false);
    }

    public ApiRequest(String url, BaseModel model, boolean silence) {
        this(url, true, model, silence);
    }

    public ApiRequest(String url, boolean sign, BaseModel model) {
        this(url, sign, model, false);
    }

    public Request build() {
        Request builder;
        // Codes 1048576 to 1048580 map to GET, POST, PUT, DELETE and HEAD. Any other value,
        // including 0, falls through to OPTIONS, matching httpMethodName().
        if (type == 1048576) {
            builder = OkGo.get(fullUrl);
        } else if (type == 1048577) {
            builder = OkGo.post(fullUrl);
        } else if (type == 1048578) {
            builder = OkGo.put(fullUrl);
        } else if (type == 1048579) {
            builder = OkGo.delete(fullUrl);
        } else if (type == 1048580) {
            builder = OkGo.head(fullUrl);
        } else {
            builder = OkGo.options(fullUrl);
        }
        if (params != null) builder.params(params);
        if (heads != null) for (Map.Entry<String, String> entry : heads.entrySet()) builder.headers(entry.getKey(), entry.getValue());
        if (!StringUtils.isBlank(bodyStr)) ((BodyRequest) builder).upString(bodyStr);
        if (!StringUtils.isBlank(bodyJson)) ((BodyRequest) builder).upJson(bodyJson);
        builder.tag(tag);
        builder.cacheMode(mode);
        return builder;
    }


    public boolean getShowError() {
        return showError;
    }

    /**
     * 加载框是否报错
     */
    public ApiRequest setShowError(boolean showError) {
        this.showError = showError;
        return this;
    }

    public boolean getSilence() {
        return silence;
    }

    public ApiRequest setSilence(boolean silence) {
        this.silence = silence;
        return this;
    }

    /**
     * 加载框是否停止加载
     */
    public boolean getFinish() {
        return finish;
    }

    public ApiRequest setFinish(boolean finish) {
        this.finish = finish;
        return this;
    }

    /**
     * 是否重试才有
     */
    public boolean getTryAgain() {
        return tryAgain;
    }

    public String getUrl() {
        return url;
    }

    public ApiRequest setSign(boolean sign) {
        this.sign = sign;
        return this;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public ApiRequest setEnd(String end) {
        this.end = end;
        // Replaces the whole URL, including any signed query from the constructor: with url
        // "/order" and end "/12", fullUrl becomes "/order/12" with no token or timestamp.
        this.fullUrl = url + end;
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public ApiRequest setCacheMode(CacheMode mode) {
        this.mode = mode;
        return this;
    }

    public ApiRequest setType(int type) {
        this.type = type;
        return this;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void logRequest() {
        // The regex masks everything after asscee_token= up to the next &, so the token never
        // reaches the log while timestamp and sign stay visible.
        KLog.i(httpMethodName() + ":" + String.valueOf(fullUrl).replaceAll("asscee_token=[^&]*", "asscee_token=***"));
        KLog.i("╔═══════════════════════════════════════════════════");
        if (params != null) {
            KLog.i("║    请求参数为:");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A parameter named data is printed through KLog.jsondata as formatted JSON
                // instead of on one line.
                if (entry.getKey().equals("data")) {
                    KLog.i("║    " + entry.getKey() + " : ");
                    KLog.jsondata(entry.getValue());
                } else {
                    KLog.i("║    " + entry.getKey() + " = " + entry.getValue());
                }
            }
        }
        if (!StringUtils.isBlank(bodyStr)) {
            KLog.i("║    " + bodyStr);
        }
        if (!StringUtils.isBlank(bodyJson)) {
            KLog.i("║    " + bodyJson);
        }
        KLog.i("║    ");
        if (heads != null) {
            KLog.i("║    请求头为:");
            for (Map.Entry<String, String> entry : heads.entrySet()) {
                // Header values are never logged, only their names.
                KLog.i("║    " + entry.getKey() + " = ***");
            }
        }
        KLog.i("╚═══════════════════════════════════════════════════");
    }

    private String httpMethodName() {
        // Uses the same code table as build(); keep the two in step when adding a method.
        return type == 1048576 ? "GET" : type == 1048577 ? "POST"
                : type == 1048578 ? "PUT" : type == 1048579 ? "DELETE"
                : type == 1048580 ? "HEAD" : "OPTIONS";
    }


}
