// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
