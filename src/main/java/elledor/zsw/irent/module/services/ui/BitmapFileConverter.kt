/*
 * RxJava map step that writes a Bitmap to a file named file.jpg through BitmapUtil.saveFileZIP.
 */
package elledor.zsw.irent.module.services.ui

import android.graphics.Bitmap

import io.reactivex.functions.Function

import java.io.File

import elledor.zsw.baselibrary.util.image.BitmapUtil

object BitmapFileConverter: Function<Bitmap,File> {

    override fun apply(bitmap: Bitmap):File{
        return BitmapUtil.saveFileZIP(bitmap,"file.jpg")
    }
}
