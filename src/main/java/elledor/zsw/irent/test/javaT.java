/*
 * An activity whose onCreate builds a TextSliderView through chained setters and then leaves it
 * unattached. It also holds one shared MediaMetadataRetriever that extractFrame reads the nearest
 * sync frame from. A private helper opens its own retriever for each call, takes one frame from a
 * video path, and always releases the retriever before returning the frame or null.
 */
package elledor.zsw.irent.test;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.util.HashMap;

import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.BaseSliderView;
import elledor.zsw.baselibrary.view.SliderLayout.SliderTypes.TextSliderView;

public class javaT extends Activity {

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the activity. It only defers to the default handling, so messages sent to it cause no
     * extra work.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * The click callback has an empty body, so taps on the slider do nothing.
     */
    private BaseSliderView.OnSliderClickListener listener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {

        }
    };

    /**
     * Shared by extractFrame, which can only return a frame after a data source has been set on
     * this retriever.
     */
    MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each setter returns the view, which allows the chain; the view is not added to any
        // layout in onCreate.
        TextSliderView tab=new TextSliderView(this);
        tab.description("").image("").setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(listener);

    }



    /**
     * 获取视频time_us微秒处最近的关键帧
     */
    public Bitmap extractFrame(long time_us) {
        // 最近的同步帧
        return mMetadataRetriever.getFrameAtTime(time_us, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }



    /**
     * 根据指定的视频文件路径获取缩略图
     *
     * @param videoPath 视频文件路径
     * @return 视频缩略图, 失败时为null
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Bitmap createVideoThumbnail(String videoPath, int width, int height)
            throws IOException {
        // Stays null if any step below throws; null is how the method reports failure to its
        // caller.
        Bitmap bitmap = null;
        // 获取视频的缩略图
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any RuntimeException from opening the source or grabbing the frame, such as an
        // IllegalArgumentException for a bad path, is swallowed, and the method returns null.
        try {
            // From API 14 on, the overload with a headers map is used, here an empty map; the else
            // branch runs only on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // The no-argument form lets the retriever choose a representative frame at any
            // position in the video.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } finally {
            // Runs on both success and failure so the retriever's native resources are always
            // freed. A RuntimeException thrown by release is swallowed so it cannot replace the
            // frame already obtained.
            try {
                retriever.release();
            } catch (RuntimeException ex) {
            }
        }

        return bitmap;
    }
}
