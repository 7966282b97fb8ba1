// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A named place. */
public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
}
