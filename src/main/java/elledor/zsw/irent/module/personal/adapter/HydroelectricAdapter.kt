/*
 * Shows a list of bills in a RecyclerView, one row per HydroVo, every row using the same layout
 * and five text views. Callers replace the list by calling clear then addItems, or append with
 * addItems alone. Both calls redraw the whole list.
 */
package elledor.zsw.irent.module.personal.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elledor.zsw.irent.R
import elledor.zsw.irent.entitys.response.HydroVo

/**
 * 水电记录: one row a bill (kind, billing date, meter readings and usage, amount, state), shown as
 * the server sends them.
 */
class HydroelectricAdapter(context: Context) : RecyclerView.Adapter<HydroelectricAdapter.Holder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * The adapter keeps its own list. addItems copies the elements in, so later changes to the
     * caller's list do not show.
     */
    private val items = ArrayList<HydroVo>()

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addItems(list: List<HydroVo>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(inflater.inflate(R.layout.item_hydroelectric, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.type.text = item.type
        holder.date.text = item.bill_time
        // Values are inserted as given, with no arithmetic. For example, last 120, current 135,
        // usage 15 and unit 0.5 read "… 120 → 135，用量 15 × 0.5".
        holder.number.text = "表号 ${item.table_number}：${item.last_month_no} → ${item.month_no}，用量 ${item.number} × ${item.unit_price}"
        holder.money.text = item.amount
        holder.status.text = item.status
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = view.findViewById(R.id.iTvType)
        val date: TextView = view.findViewById(R.id.iTvDate)
        val number: TextView = view.findViewById(R.id.iTvNumber)
        val money: TextView = view.findViewById(R.id.iTvMoney)
        val status: TextView = view.findViewById(R.id.iTvState)
    }
}
