// The project's stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app; not the real SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The map view: draws no map (a plain surface as its first child), and keeps what the screen puts
 * on the map (markers, status) in its BaiduMap.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new View(context);
        surface.setBackgroundColor(0xFFE8F0E0);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Custom map styles: there is no style to switch here. */
    public static void setMapCustomEnable(boolean enable) {
    }

    /** The life-cycle calls the screen forwards: nothing runs that would need them. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
