/*
 * Loads the user's score: a code-200 reply closes the dialog, is parsed into a ScoreVo and is
 * shown; any other code opens an error dialog with the server message.
 */
package elledor.zsw.irent.module.personal.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.ScoreVo
import elledor.zsw.irent.module.personal.callback.ScoreContract
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter

class ScorePresenter(view: ScoreContract.View) : BasePresenter<ScoreContract.View, BaseResponse>(view), ScoreContract.Presenter {

    override fun onResponse(response: BaseResponse, http: ApiRequest) {
        // Only a reply from the score URL is handled; any other passes through this when with no
        // effect, and the view is reached only when it is not null.
        when (http.url) {
            "https://www.rent-server.example/api/user/score" -> {
                if (response.code == 200) {
                    view?.disDialog()
                    val scoreVo: ScoreVo = JsonUtil.getObjectFromObject(response.data, ScoreVo::class.java)
                    view?.showScore(scoreVo)
                } else {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取积分数据失败", response.message)
                }
            }
        }
    }
}
