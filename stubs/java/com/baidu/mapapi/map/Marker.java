// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map: its point and the screen's extra info (nothing is drawn). */
public class Marker extends Overlay {
    private final LatLng position;

    Marker(LatLng position, Bundle extraInfo) {
        super(extraInfo);
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
