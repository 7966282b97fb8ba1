package elledor.zsw.irent.entitys.common

import android.graphics.Bitmap

import java.io.Serializable

/**
 * @package elledor.zsw.irent.entitys.common
 * @fileName :PicDto
 * @desr 可添加的图片
 */
class PicDto(@Transient var bitmap: Bitmap?, var url: String = "") : Serializable
