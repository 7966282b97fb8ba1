/*
 * Pairs a view that receives the news list with a presenter declaring nothing beyond DataLoader.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.entitys.response.NewsVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface SocialLifeContract {
    interface SocialLifeView : BaseView {
        fun showNews(newList: List<NewsVo>)
    }

    interface SocialLifePresenter : DataLoader {

    }

}
