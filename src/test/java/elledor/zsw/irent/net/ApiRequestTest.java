/*
 * Tests how ApiRequest builds its URL and parameters. A signed request appends the saved token, a
 * timestamp and an MD5 sign made from the token, the timestamp and Constant.APP_KEY. An unsigned
 * request keeps the URL exactly as given. Model fields become parameters, and fields left null are
 * dropped.
 */
package elledor.zsw.irent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import elledor.zsw.baselibrary.util.key.MD5Util;
import elledor.zsw.irent.entitys.request.BaseModel;
import elledor.zsw.irent.util.common.Constant;
import elledor.zsw.irent.util.common.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private static final String URL = "https://www.rent-server.example/api/user/getkeeper";

    @Test
    public void signedUrlCarriesTokenTimestampAndSignUnsignedDoesNot() {
        SpUtil.saveString(SpUtil.TOKEN, "tok123");
        ApiRequest signed = new ApiRequest(URL, new BaseModel());
        // Pattern.quote keeps the dots and slashes of URL literal; the groups capture the
        // timestamp and the 32 lowercase hex digits of the sign.
        Matcher m = Pattern.compile(Pattern.quote(URL) + "\\?asscee_token=tok123&timestamp=(\\d+)&sign=([0-9a-f]{32})")
                .matcher(signed.getFullUrl());
        assertTrue(signed.getFullUrl(), m.matches());
        // Recomputing the sign from the captured timestamp fixes the order of joining: token, then
        // timestamp, then APP_KEY.
        assertEquals(MD5Util.string2MD5("tok123" + m.group(1) + Constant.APP_KEY), m.group(2));

        ApiRequest unsigned = new ApiRequest(URL, false, new BaseModel());
        assertEquals(URL, unsigned.getFullUrl());
    }

    @Test
    public void modelFieldsBecomeParamsAndNullFieldsAreLeftOut() {
        BaseModel model = new BaseModel();
        model.setMobile("13800000000");
        ApiRequest request = new ApiRequest(URL, false, model);
        assertEquals("13800000000", request.getParams().get("mobile"));
        // Only mobile was set, so a size of one shows that every field left null was dropped.
        assertEquals(1, request.getParams().size());
    }
}
