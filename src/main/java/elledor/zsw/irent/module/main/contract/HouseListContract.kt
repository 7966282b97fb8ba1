/*
 * Pairs a view that receives the parsed house list with a presenter that adds nothing to its
 * data-loading base.
 */
package elledor.zsw.irent.module.main.contract

import elledor.zsw.irent.entitys.response.HouseVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface HouseListContract {

    interface HouseListView : BaseView {
        fun showHouseList(houses: ArrayList<HouseVo>)
    }

    interface HouseListPresenter : DataLoader {

    }
}
