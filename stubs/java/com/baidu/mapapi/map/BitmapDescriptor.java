// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.map;

/** A marker icon: the drawable resource it comes from (kept, not drawn). */
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
