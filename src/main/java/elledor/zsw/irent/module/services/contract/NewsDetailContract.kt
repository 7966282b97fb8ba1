/*
 * Pairs a view that shows one news detail with a presenter that declares nothing beyond
 * DataLoader.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.entitys.response.NewsDetailVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface NewsDetailContract {
    interface NewsDetailView : BaseView {
        fun showDetail(newsDetail: NewsDetailVo)
    }

    interface NewsDetailPresenter : DataLoader {

    }

}
