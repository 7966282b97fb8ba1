package elledor.zsw.irent.module.personal.callback

import elledor.zsw.irent.entitys.response.BankCardVo
import elledor.zsw.irent.net.BaseView
import elledor.zsw.irent.net.DataLoader

interface BankCardsContract {

    interface View : BaseView {
        /**
         * Both this and onDeleteSuccess are abstract, and neither has a default body.
         */
        fun showBankCards(cards: List<BankCardVo>)

        fun onDeleteSuccess()
    }

    interface Presenter : DataLoader
}
