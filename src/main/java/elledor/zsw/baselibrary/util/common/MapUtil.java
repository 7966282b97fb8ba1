package elledor.zsw.baselibrary.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Opens Baidu's map web pages (in the browser, with an ACTION_VIEW intent).
 */
public class MapUtil {
    private static final String PLACE = Uri.encode("房源位置");

    /**
     * The map with a marker at the place (lat, lng).
     */
    public static void baiduMapWeb(Context context, String lat, String lng) {
        open(context, "http://api.map.baidu.com/marker?location=" + lat + "," + lng
                + "&title=" + PLACE + "&content=" + PLACE + "&output=html");
    }

    /**
     * The public-transport route from the place (lat, lng) to the destination the user typed.
     */
    public static void baiduMapPathWeb(Context context, String destination, String lat, String lng) {
        open(context, "http://api.map.baidu.com/direction?origin=latlng:" + lat + "," + lng + "|name:" + PLACE
                + "&destination=" + Uri.encode(destination) + "&mode=transit&output=html");
    }

    private static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
