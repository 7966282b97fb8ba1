package elledor.zsw.baselibrary.util.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON conversion with Gson. Parsing failures give null.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String getJsonString(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Converts a parsed value (maps and lists as Gson gives them for an untyped field, or a JSON
     * text) into the type of the token.
     */
    public static <T> T getObject(Object data, TypeToken<T> token) {
        try {
            if (data instanceof String) return gson.fromJson((String) data, token.getType());
            return gson.fromJson(gson.toJsonTree(data), token.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T getObjectFromObject(Object data, Class<T> cls) {
        try {
            if (data instanceof String) return gson.fromJson((String) data, cls);
            return gson.fromJson(gson.toJsonTree(data), cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The object's non-null fields as request parameters, each value as text.
     */
    public static Map<String, String> getMapForObj(Object obj) {
        Map<String, String> map = new HashMap<>();
        JsonElement tree = gson.toJsonTree(obj);
        if (!tree.isJsonObject()) return map;
        JsonObject json = tree.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
