/*
 * Banner adapter that builds one page per entry. Each string is turned into a URL by
 * Constant.getPic. A URL containing ".mp4" gets a frame grabbed from the video on a new thread,
 * and any other URL is loaded through ImageUtil.loadImageCorners.
 */
package elledor.zsw.irent.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.HashMap;

import elledor.zsw.baselibrary.util.common.DimenUtils;
import elledor.zsw.baselibrary.view.LMBanners.LMBanners;
import elledor.zsw.baselibrary.view.LMBanners.adapter.LBaseAdapter;
import elledor.zsw.irent.R;
import elledor.zsw.irent.util.common.Constant;
import elledor.zsw.irent.util.image.ImageUtil;

public class UrlImgAdapter implements LBaseAdapter {
    private Context mContext;
    /**
     * Width in pixels, passed on to createVideoThumbnail.
     */
    private int scrnWidth;
    public UrlImgAdapter(Context context,int width) {
        mContext = context;
        scrnWidth = width;
    }

    @Override
    public View getView(LMBanners banners, Context context, int position, String abean) {
        // Inflating with a null root drops the layout params declared on the item's root element.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_url,null);
        final ImageView imageView = view.findViewById(R.id.id_image);
        final String url = Constant.getPic(abean);
        // The check matches ".mp4" anywhere in the URL, including inside a query string.
        if (url.contains(".mp4")) {
            // The frame is read from the (remote) video on a thread of its own and shown on the UI
            // thread once it is there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs on the worker thread because reading a remote video blocks. A null
                    // result leaves the view as inflated.
                    final Bitmap bitmap = createVideoThumbnail(url,scrnWidth,DimenUtils.dpToPx(mContext.getResources(),200));
                    if (bitmap != null) {
                        // post hands the bitmap to the UI thread, because views may only be
                        // changed there.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }).start();
        } else {
            ImageUtil.loadImageCorners(imageView,url);
        }
        return view;
    }
    /**
     * Returns one frame of the video, or null when the source cannot be read.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From API 14 the overload taking a header map is used, which accepts network URLs as
            // well as paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(url, new HashMap<String, String>());
            else
                retriever.setDataSource(url);
            // With no time given, the retriever picks the frame itself.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // No thumbnail if the video can't be read.
        } finally {
            // release runs in finally so the retriever is freed on every path. Its own failures
            // are swallowed so the frame is still returned.
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                // Ignore failures while cleaning up.
            }
        }

        return bitmap;
    }
}
