package elledor.zsw.baselibrary.view.LMBanners.adapter;

import android.content.Context;
import android.view.View;

import elledor.zsw.baselibrary.view.LMBanners.LMBanners;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Makes the view of one banner page from that page's data (an image path).
 */
public interface LBaseAdapter {
    View getView(LMBanners banners, Context context, int position, String data);
}
