// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay() puts on the map. */
public abstract class OverlayOptions {
    abstract Overlay getOverlay();
}
