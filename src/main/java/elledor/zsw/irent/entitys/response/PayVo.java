package elledor.zsw.irent.entitys.response;

import java.io.Serializable;

/**
 * What the server answers for a payment: the Alipay order string (sdk), or the WeChat prepay
 * fields with the signing KEY, and the order number to query afterwards.
 */
public class PayVo implements Serializable {
    private String sdk;
    private String orderno;
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    public String KEY;

    public String getSdk() {
        return sdk;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getKEY() {
        return KEY;
    }
}
