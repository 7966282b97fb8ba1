/*
 * Logs a raw JSON response string with KLog.json and deserializes it into BaseResponse with
 * JsonUtil. MainActivity maps avatar upload response bodies through the shared instance on the io
 * scheduler.
 */
package elledor.zsw.irent.module.main.ui

import io.reactivex.functions.Function
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.util.klog.KLog
import elledor.zsw.irent.entitys.BaseResponse

internal class ResponseParser : Function<String, BaseResponse> {

    companion object {
        val instance = ResponseParser()
    }

    override fun apply(t: String): BaseResponse {
        return parseResponse(t)
    }

    private fun parseResponse(t: String): BaseResponse {
        KLog.json(t)
        return JsonUtil.getObject(t, BaseResponse::class.java)
    }
}
