/*
 * Pairs a view that receives the parsed version record and a showTip flag with a presenter that
 * adds nothing to its base.
 */
package elledor.zsw.irent.module.main.contract

import elledor.zsw.irent.entitys.response.VersionVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

/**
 * 版本更新
 */
interface VersionContract {

    interface VersionView : BaseView {
        fun showVersion(version: VersionVo,showTip : Boolean)
    }

    interface VersionPresenter : DataLoader {

    }
}
