/*
 * Presenter behind the tab pager screen. Its only branch matches the login URL and is empty, so no
 * response changes the view.
 */
package elledor.zsw.irent.module.services.presenter

import elledor.zsw.irent.net.ApiRequest
import elledor.zsw.irent.net.BasePresenter
import elledor.zsw.irent.entitys.BaseResponse
import elledor.zsw.irent.module.services.contract.TabPagerContract

class TabPagerPresenter(view: TabPagerContract.TabPagerView) : BasePresenter<TabPagerContract.TabPagerView, BaseResponse>(view), TabPagerContract.TabPagerPresenter
{

    override fun onResponse(response: BaseResponse, http: ApiRequest)
    {
        when (http.url){
            "https://www.rent-server.example/api/login/login" -> {

            }
        }
    }
}
