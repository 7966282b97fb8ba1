/*
 * Pairs an empty goods-list View over BaseView with a DataLoader Presenter.
 */
package elledor.zsw.irent.module.store.contract

import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface GoodListContract {

    interface View : BaseView{

    }

    interface Presenter : DataLoader{

    }
}
