// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: its status (centre and zoom) and its overlays. A test clicks a marker
 * with clickMarker(), which reaches the OnMarkerClickListener as a tap on the map would.
 */
public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null, 12f);
    private OnMarkerClickListener markerClickListener;

    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.getOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    /** A tap on the marker: true when the listener consumed it. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
