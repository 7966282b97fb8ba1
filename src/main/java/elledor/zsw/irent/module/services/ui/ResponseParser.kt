/*
 * Parses the raw upload response body into a BaseResponse after logging it as JSON, serving as an
 * RxJava map step off the main thread.
 */
package elledor.zsw.irent.module.services.ui

import io.reactivex.functions.Function

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.irent.entitys.BaseResponse

object ResponseParser: Function<String, BaseResponse> {

    override fun apply(json:String):BaseResponse{
        KLog.json(json)
        return JsonUtil.getObject(json,BaseResponse::class.java)
    }
}
