// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map status: a whole new status, or only a new centre. */
public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) return status;
        return new MapStatus(target, current.zoom);
    }
}
