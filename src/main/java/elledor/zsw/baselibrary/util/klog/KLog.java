/*
 * Writes to Android's log at verbose, debug, info, error and assert levels. The tag is KLog unless
 * the caller gives one. Messages pass through String.valueOf, so a null message prints as "null".
 * json and jsondata print JSON indented by four spaces, at debug and info level.
 */
package elledor.zsw.baselibrary.util.klog;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging with a default tag; json() prints a JSON text indented.
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void v(Object msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    /**
     * With no message, this logs "execute" as a marker that the call was reached.
     */
    public static void d() {
        Log.d(TAG, "execute");
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void a() {
        Log.wtf(TAG, "execute");
    }

    public static void json(String json) {
        Log.d(TAG, format(json));
    }

    public static void jsondata(String json) {
        Log.i(TAG, format(json));
    }

    private static String format(String json) {
        try {
            // A null input becomes "null", which starts with neither bracket, so it is printed as
            // is.
            String text = String.valueOf(json).trim();
            // Only the first character picks object or array. Text that fails to parse is printed
            // unchanged and untrimmed.
            if (text.startsWith("{")) return new JSONObject(text).toString(4);
            if (text.startsWith("[")) return new JSONArray(text).toString(4);
        } catch (JSONException e) {
            // not JSON: printed as it is
        }
        return String.valueOf(json);
    }
}
