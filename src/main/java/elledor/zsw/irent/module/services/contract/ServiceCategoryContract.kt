/*
 * Pairs a view that receives the service categories as CleanVo items with a presenter adding
 * nothing to DataLoader.
 */
package elledor.zsw.irent.module.services.contract

import elledor.zsw.irent.entitys.response.CleanVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface ServiceCategoryContract {
    interface ServiceCategoryView : BaseView {
        fun showCategories(categories: List<CleanVo>)
    }

    interface ServiceCategoryPresenter : DataLoader {

    }

}
