/*
 * Static helpers that load images from a URL with Glide. The ImageView variants log the URL, show
 * the same solid color drawable while loading and on error, cross-fade the result in, and differ
 * only in sizing, transform or caching. The rounded variants go through loadImageSimpleTarget and
 * set a processed bitmap themselves. getBitmap and getBitmapPath block the calling thread and use
 * the application context rather than a view's.
 */
package elledor.zsw.irent.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.concurrent.ExecutionException;

import elledor.zsw.baselibrary.util.image.BitmapUtil;
import elledor.zsw.baselibrary.util.klog.KLog;
import elledor.zsw.irent.base.MyApplication;

/**
 * Description: 图片加载工具
 */
public class ImageUtil {
    /**
     * Glide is bound to the view's context, so the request follows that context's lifecycle.
     */
    public static void loadImg(ImageView imageView, String url) {
        KLog.i("IMG",url);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(new ColorDrawable(0xfff0f0f0))
                .error(new ColorDrawable(0xfff0f0f0))
                .crossFade()
                .into(imageView);
    }
    /**
     * override makes Glide decode at the given pixel size instead of waiting for the view to be
     * measured, so override(300, 200) asks for a 300 by 200 result whatever size the view ends up.
     */
    public static void loadImg(ImageView imageView, String url, int width,int higth) {
        KLog.i("IMG",url);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(new ColorDrawable(0xfff0f0f0))
                .error(new ColorDrawable(0xfff0f0f0))
                .crossFade()
                .override(width,higth)
                .into(imageView);
    }

    /**
     * Each transformation in the varargs array is applied in the order passed, in place of the
     * default crop or fit.
     */
    public static void loadImg(ImageView imageView, String url, BitmapTransformation... transformation) {
        KLog.i("IMG",url);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(new ColorDrawable(0xfff0f0f0))
                .error(new ColorDrawable(0xfff0f0f0))
                .crossFade()
                .transform(transformation)
                .into(imageView);
    }
    /**
     * centerCrop fills the view's bounds and trims the overflow, while fitCenter in the next
     * method scales the whole image to fit inside them.
     */
    public static void loadImgCenterCrop(ImageView imageView, String url) {
        KLog.i("IMG",url);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(new ColorDrawable(0xfff0f0f0))
                .error(new ColorDrawable(0xfff0f0f0))
                .crossFade()
                .centerCrop()
                .into(imageView);
    }

    public static void loadImgFitCenter(ImageView imageView, String url) {
        KLog.i("IMG",url);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(new ColorDrawable(0xfff0f0f0))
                .error(new ColorDrawable(0xfff0f0f0))
                .crossFade()
                .fitCenter()
                .into(imageView);
    }
    /**
     * Both the memory and the disk cache are bypassed, so every call downloads the URL again and
     * nothing is kept for later loads.
     */
    public static void loadImgNoCache(ImageView imageView,String url) {
        KLog.i("IMG",url);
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(new ColorDrawable(0xfff0f0f0))
                .error(new ColorDrawable(0xfff0f0f0))
                .crossFade()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
    /**
     * asBitmap keeps the result a Bitmap, and no crossFade is set because the target sets the
     * image itself. The placeholder and error drawables are handed to the target, so they only
     * show if the target handles the load-started and load-failed callbacks.
     */
    public static void loadImageSimpleTarget(Context mContext,String url, SimpleTarget<Bitmap> imageView) {
        //使用回调获取bitmap
        Glide.with(mContext)
                .load(url)
                .asBitmap()
                .placeholder(new ColorDrawable(0xfff0f0f0))
                .error(new ColorDrawable(0xfff0f0f0))
                .into(imageView);
    }
    /**
     * def is a drawable resource id shown both while loading and when the load fails.
     */
    public static void loadPic(ImageView iv, String url, int def) {
        KLog.i("IMG",url);
        Glide.with(iv.getContext())
                .load(url)
                .placeholder(def)
                .error(def)
                .crossFade()
                .into(iv);
    }

    /**
     * Only onResourceReady is overridden, so the view keeps whatever it showed until the bitmap
     * arrives and stays unchanged if loading fails.
     */
    public static void loadImageRound(ImageView imageView, String url) {
        KLog.i("IMG",url);
        loadImageSimpleTarget(imageView.getContext(),url,new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(resource));
            }
        });

    }

    public static void loadImageCorners(ImageView imageView, String url) {
        KLog.i("IMG",url);
        loadImageSimpleTarget(imageView.getContext(),url,new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(BitmapUtil.toRoundCorner(resource,6));
            }
        });
    }

    /**
     * Blocks until Glide has loaded and center-cropped the image into a 500 by 500 bitmap, so it
     * is meant for a background thread. It returns null if the wait is interrupted or the load
     * fails.
     */
    public static Bitmap getBitmap(String url) {
        KLog.i("IMG",url);
        Bitmap returnedBitmap = null;
        try {
            returnedBitmap = Glide.with(MyApplication.getInstance())
                    .load(url)
                    .asBitmap()
                    .centerCrop()
                    .into(500, 500)
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return returnedBitmap;
    }
    /**
     * downloadOnly fetches the source into Glide's disk cache, and the future yields that cached
     * file. The result is the empty string if the wait is interrupted or the download fails.
     */
    public static String getBitmapPath(String url) {
        KLog.i("IMG",url);
        FutureTarget<File> futureTarget = Glide.with(MyApplication.getInstance()).load(url).downloadOnly(500, 500);
        String imagePath = "";
        try {
            File file = futureTarget.get();
            imagePath = file.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return imagePath;
    }
}
