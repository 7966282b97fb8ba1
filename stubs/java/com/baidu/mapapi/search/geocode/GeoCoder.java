// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/**
 * The geocoding service over a small table of places in one city (苏州市, many around Kunshan
 * Huaqiao, where the app's map opens). geocode() finds the first place in the city asked for (its
 * address holds the city name, with or without 市) whose name is in the address asked for, or
 * whose name or address holds it; else it answers RESULT_NOT_FOUND. reverseGeoCode() answers the
 * nearest place. Like the service, it answers later, on the main thread, to the listener (none
 * after destroy()).
 */
public class GeoCoder {
    private static final Object[][] PLACES = {
            {"花桥站", "苏州市昆山市花桥镇花安路", 31.2987, 121.1011},
            {"光明路站", "苏州市昆山市花桥镇光明路", 31.3034, 121.0847},
            {"兆丰路站", "苏州市昆山市花桥镇兆丰路", 31.3046, 121.0720},
            {"花桥国际商务城", "苏州市昆山市花桥镇商务城", 31.3052, 121.0955},
            {"昆山站", "苏州市昆山市玉山镇昆山站", 31.3925, 120.9575},
            {"昆山南站", "苏州市昆山市玉山镇昆山南站", 31.3650, 120.9610},
            {"昆山市政府", "苏州市昆山市前进西路", 31.3861, 120.9874},
            {"苏州站", "苏州市姑苏区苏州站", 31.3310, 120.6110},
            {"观前街", "苏州市姑苏区观前街", 31.3128, 120.6299},
            {"拙政园", "苏州市姑苏区东北街", 31.3290, 120.6339},
            {"金鸡湖", "苏州市工业园区金鸡湖", 31.3168, 120.6810},
            {"苏州中心", "苏州市工业园区苏州中心", 31.3177, 120.6745},
            {"苏州北站", "苏州市相城区苏州北站", 31.4210, 120.6390},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        String city = option.city == null ? "" : option.city.trim().replace("市", "");
        String address = option.address == null ? "" : option.address.trim();
        Object[] found = null;
        if (!address.isEmpty()) {
            for (Object[] place : PLACES) {
                String name = (String) place[0];
                String placeAddress = (String) place[1];
                if (placeAddress.contains(city)
                        && (address.contains(name) || name.contains(address) || placeAddress.contains(address))) {
                    found = place;
                    break;
                }
            }
        }
        final GeoCodeResult result = found == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, (String) found[1], new LatLng((Double) found[2], (Double) found[3]));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Object[] nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] place : PLACES) {
            double dLat = (Double) place[2] - option.location.latitude;
            double dLng = (Double) place[3] - option.location.longitude;
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = place;
            }
        }
        PoiInfo poi = new PoiInfo();
        poi.name = (String) nearest[0];
        poi.address = (String) nearest[1];
        poi.location = new LatLng((Double) nearest[2], (Double) nearest[3]);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(poi.address, option.location, Collections.singletonList(poi));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
