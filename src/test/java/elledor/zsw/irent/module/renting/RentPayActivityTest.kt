/*
 * Pays the first rent of a house under Robolectric. A newly registered, logged-in user opens
 * RentPayActivity for the listing given in the "id" extra. The user switches between the two lease
 * options while the total follows, then pays by member card. The stored order and the card balance
 * are then read back from the backend, so the test proves the payment reached it and did not only
 * change the screen.
 */
package elledor.zsw.irent.module.renting

import android.content.Intent
import android.widget.CheckBox
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import elledor.zsw.baselibrary.view.NiceSpinner.NiceSpinner
import elledor.zsw.irent.R
import elledor.zsw.irent.module.renting.ui.RentPayActivity
import elledor.zsw.irent.support.StandIn
import elledor.zsw.irent.support.StandIn.backend
import elledor.zsw.irent.support.StandIn.click
import elledor.zsw.irent.support.StandIn.waitFor
import elledor.zsw.irent.support.registerUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RentPayActivityTest {
    /**
     * Reading StandIn.backend as each test instance is built means whatever that access sets up
     * happens before the test body runs.
     */
    init { StandIn.backend }

    @Test
    fun rentAHouseWithAChosenLeaseOptionAndPayTheFirstRentByMemberCard() {
        StandIn.registerUser("13900000531", "secret55")
        val userId = StandIn.logIn("13900000531", "secret55").userid!!
        val activity = Robolectric.buildActivity(RentPayActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), RentPayActivity::class.java).putExtra("id", "101")).setup().get()
        val money = activity.findViewById<TextView>(R.id.mTvMoney)
        // The total stays empty until the lease options load, so its first text marks the end of
        // that load.
        waitFor("lease options") { money.text.isNotEmpty() }
        // 押一付一: rent 2000 + deposit 2000 + electric card 50 + door card 20 + water 30
        assertEquals("4100.00", money.text.toString())
        assertEquals(11, activity.findViewById<NiceSpinner>(R.id.mNiceSpinner).selectedIndex)
        val options = activity.findViewById<ListView>(R.id.mMyListView)
        assertEquals(2, options.adapter.count)
        options.performItemClick(null, 1, 1)
        // 押一付三: rent 6000 + deposit 2000 + cards 70 + water 90
        assertEquals("8160.00", money.text.toString())
        // Position 0 is chosen again so the order is paid on the first option, which matches the
        // 4100.00 checked on the stored order.
        options.performItemClick(null, 0, 0)
        activity.findViewById<CheckBox>(R.id.mCheckBox).isChecked = true
        activity.findViewById<RadioButton>(R.id.mRbHY).isChecked = true
        click(activity, R.id.mTvConfirm)
        waitFor("paid") { StandIn.dialogTexts().contains("支付成功") }
        // Filtering on userId keeps other users' orders out; last picks the newest match and
        // throws if there is none.
        val order = backend.market().orders.values.last { it.userid == userId }
        assertEquals("rent", order.kind)
        assertEquals("1", order.status)
        assertEquals("11", order.lease_term)
        assertEquals("12", order.lease)
        assertEquals(BigDecimal("4100.00"), order.amount)
        assertEquals(BigDecimal("900.00"), backend.wallet().card(backend.user("13900000531")).balance)
    }
}
