/*
 * Static wrapper around the app's default SharedPreferences. init must run before any other
 * method, because prefs stays null until then. Strings are stored directly and objects as JSON
 * through JsonUtil. Missing string keys read back as "", except the area id and name, which have
 * fixed defaults. Every write goes through apply.
 */
package elledor.zsw.irent.util.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import elledor.zsw.baselibrary.util.common.JsonUtil;
import elledor.zsw.irent.base.MyApplication;
import elledor.zsw.irent.entitys.response.DataVo;

public class SpUtil {
    /**
     * Null until init is called; every read and write dereferences it.
     */
    private static SharedPreferences prefs;

    public static final String TOKEN = "TOKEN";
    public static final String USER_ID = "USER_ID";
    public static final String PHONE = "PHONE";
    public static final String HEAD_IMG = "HEAD_IMG";
    public static final String AREA_ID = "AREA_ID";
    public static final String AREA_NAME = "AREA_NAME";
    public static final String OBJ_DATA = "OBJ_DATA";
    public static final String OBJ_LOGIN = "OBJ_LOGIN";
    public static final String OBJ_AREA = "OBJ_AREA";

    public static void init(){
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
    }


    public static String getString(String key) {
        // A missing key returns "" rather than null, which is why getToken gives "" before login.
        return prefs.getString(key, "");
    }


    public static void saveString(String key, String str) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, str);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }


    public static void saveObject(String key, Object obj) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null object is stored as "" instead of removing the key, so a later getObject hands ""
        // to JsonUtil.
        if (null != obj) editor.putString(key, JsonUtil.getJsonString(obj));
        else editor.putString(key, "");
        editor.apply();
    }


    public static <T> T getObject(String key, Class<T> cls) {
        String json = prefs.getString(key, "");

        return JsonUtil.getObject(json, cls);
    }


    public static Boolean isFirst() {

        // Reports true until setFirst(false) has been stored.
        return prefs.getBoolean("first", true);
    }


    public static void setFirst(boolean first) {
        prefs.edit().putBoolean("first", first).apply();
    }


    public static DataVo getBaseData() {
        DataVo data = getObject(OBJ_DATA, DataVo.class);
        // Falls back to a fresh DataVo whenever parsing yields null, so callers of getBaseData
        // never receive null.
        if (null == data) data = new DataVo();
        return data;
    }


    public static void saveBaseData(DataVo data) {
        saveObject(OBJ_DATA, data);
    }

    public static String getToken() {
        return getString(TOKEN);
    }


    public static String getUserId() {
        return getString(USER_ID);
    }


    public static String getHeadImg() {
        return getString(HEAD_IMG);
    }


    public static String getAreaId() {
        // This default is returned until an area id has been saved under AREA_ID.
        return prefs.getString(AREA_ID, "178");
    }


    public static String getAreaName() {
        return prefs.getString(AREA_NAME, "苏州市");
    }
}
