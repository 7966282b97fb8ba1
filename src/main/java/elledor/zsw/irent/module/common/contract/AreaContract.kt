/*
 * Binds the area screen: AreaActivity implements AreaView to receive the list or a close request,
 * and AreaPresenter serves as its DataLoader.
 */
package elledor.zsw.irent.module.common.contract

import elledor.zsw.irent.entitys.response.AreaVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface AreaContract {
    interface AreaView : BaseView {
        fun showAreas(areas: ArrayList<AreaVo>)
        fun close()
    }

    interface PresenterContract : DataLoader
}
