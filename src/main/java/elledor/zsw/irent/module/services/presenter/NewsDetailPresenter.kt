/*
 * Handles the news detail response. On code 200 it closes the dialog, maps the data onto
 * NewsDetailVo and passes it to the view. On any other code it shows an error dialog whose confirm
 * action is the view's finish listener. Responses for other URLs are ignored.
 */
package elledor.zsw.irent.module.services.presenter

import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.NewsDetailVo
import elledor.zsw.irent.module.services.contract.NewsDetailContract

class NewsDetailPresenter(view: NewsDetailContract.NewsDetailView) : BasePresenter<NewsDetailContract.NewsDetailView, BaseResponse>(view), NewsDetailContract.NewsDetailPresenter
{

    override fun onResponse(response: BaseResponse, http: ApiRequest)
    {

        when (http.url){
            "https://www.rent-server.example/api/news/detail" -> {
                if (response.code == 200)
                {
                    // Only the success path dismisses the dialog here.
                    view?.disDialog()
                    val newsDetailVo: NewsDetailVo = JsonUtil.getObjectFromObject(response.data, NewsDetailVo::class.java)
                    view?.showDetail(newsDetailVo)
                } else
                {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取社区生活详情失败", response.message, "确定", null, view?.getFinishListener(), null)
                }
            }
        }
    }
}
