/*
 * Binds CostSqliteBean rows into ViewListItemHolder views and passes row taps to an optional
 * callback. It keeps the list it was given by reference. Callers refresh it by changing that list
 * and then calling notifyDataSetChanged.
 */
package com.braribex.lzybkj.ui.cost.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braribex.lzybkj.R
import com.braribex.lzybkj.sqlit.CostSqliteBean
import kotlin.Unit
import kotlin.reflect.KFunction

class CostListListAdapter(
    list: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Any> = list
    private var itemOnClick: KFunction<Unit>? = null

    /**
     * Both screens use this constructor. The callback must accept (Int, CostSqliteBean), because
     * it is cast to Function2 when a row is tapped.
     */
    constructor(array: List<Any>, itemOnCLick: KFunction<Unit>) : this(array) {
        items = array
        itemOnClick = itemOnCLick
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ViewListItemHolder
        // Every item must be a CostSqliteBean, or this cast throws.
        val item = items[position] as CostSqliteBean
        h.bind(item, position)
        // The position is captured when the row is bound. It is passed to the callback along with
        // the item at that index.
        h.itemView.setOnClickListener(
            View.OnClickListener { _ ->
                // the callback is a (position, item) function reference
                @Suppress("UNCHECKED_CAST")
                itemOnClick?.let { (it as Function2<Int, CostSqliteBean, Unit>).invoke(position, items[position] as CostSqliteBean) }
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_costlist, null)
        return ViewListItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Keeps the default single view type, so every row uses item_costlist.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }


}
