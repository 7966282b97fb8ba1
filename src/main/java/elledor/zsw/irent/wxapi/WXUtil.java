package elledor.zsw.irent.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

import elledor.zsw.baselibrary.util.key.MD5Util;

/**
 * The WeChat pay request's sign: the MD5 (upper case) of its fields in name order, with the key.
 */
public class WXUtil {
    public static String getSign(PayReq req, String key) {
        String text = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp
                + "&key=" + key;
        return MD5Util.string2MD5(text).toUpperCase();
    }
}
