/*
 * Makes JPEG files within a size limit for upload, and copies of bitmaps with transparent rounded
 * corners. The files go to the temporary folder under the given name. The rounded copies draw a
 * rounded rectangle as a mask and then paint the bitmap through it.
 */
package elledor.zsw.baselibrary.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: compressed files for upload and rounded corners.
 */
public class BitmapUtil {

    public static File saveFileZIP(Bitmap bitmap, String name) {
        // With no size given, the limit is 100 KB.
        return saveFileZIP(bitmap, name, 100);
    }

    /**
     * Writes the bitmap as a JPEG of at most size KB (lowering the quality step by step, down to
     * 10) into the temporary folder, which on Android is the app's cache folder.
     */
    public static File saveFileZIP(Bitmap bitmap, String name, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division drops the remainder, so 100.9 KB counts as 100 and passes a limit of
        // 100. The quality goes 90, 80, and so on, with at most nine recompressions; at quality 10
        // the file is written even if it is still too big.
        while (out.size() / 1024 > size && quality > 10) {
            // Without the reset, the next compress would add its bytes after the old ones.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // A file that already has this name is overwritten.
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            // When the write fails the caller gets null, not a file.
            return null;
        }
        return file;
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // The radius is half the shorter side: a square becomes a circle, and 200x100 gets radius
        // 50, a pill shape.
        return toRoundCorner(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2);
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        // SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, which is what
        // clips the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
