/*
 * Wraps BitmapUtil.saveFileZIP as an RxJava Function, so a map step can turn a Bitmap into a saved
 * "file.jpg" File; MainActivity's avatar upload uses the shared instance.
 */
package elledor.zsw.irent.module.main.ui

import android.graphics.Bitmap
import io.reactivex.functions.Function
import java.io.File
import elledor.zsw.baselibrary.util.image.BitmapUtil

internal class BitmapToFile : Function<Bitmap, File> {

    companion object {
        val instance = BitmapToFile()
    }

    override fun apply(t: Bitmap): File {
        return compressBitmap(t)
    }

    private fun compressBitmap(t: Bitmap): File {
        return BitmapUtil.saveFileZIP(t, "file.jpg", 200)
    }
}
