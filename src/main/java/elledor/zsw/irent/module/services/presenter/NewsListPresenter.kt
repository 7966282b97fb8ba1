/*
 * Turns the news index response into the list that the social life view shows. The loading
 * indicator closes for either outcome, but the dialog closes only on success. Failures show an
 * error dialog with the server's message and no confirm action.
 */
package elledor.zsw.irent.module.services.presenter

import com.google.gson.reflect.TypeToken
import elledor.zsw.baselibrary.util.common.JsonUtil
import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog
import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.entitys.response.NewsVo
import elledor.zsw.irent.module.services.contract.SocialLifeContract

class NewsListPresenter(view: SocialLifeContract.SocialLifeView) : BasePresenter<SocialLifeContract.SocialLifeView, BaseResponse>(view), SocialLifeContract.SocialLifePresenter{

    override fun onResponse(response: BaseResponse, http: ApiRequest)
    {
        when (http.url){
            "https://www.rent-server.example/api/news/index" -> {
               // This runs before the code check, so it covers both branches.
               view?.disLoading()
                if (response.code == 200)
                {
                    view?.disDialog()
                    // TypeToken keeps the NewsVo element type at runtime for the generic parse.
                    val newsListVos = JsonUtil.getObject<ArrayList<NewsVo>>(response.data, object : TypeToken<ArrayList<NewsVo>>()
                    {

                    })
                    // A null parse result becomes an empty list, so showNews always receives a
                    // list.
                    if (newsListVos != null)
                    {
                        view?.showNews(newsListVos)
                    } else
                    {
                        view?.showNews(ArrayList())
                    }
                } else
                {
                    view?.showDialog(SweetAlertDialog.ERROR_TYPE, "获取信息列表失败", response.message)
                }
            }
        }
    }

}
