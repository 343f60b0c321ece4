/*
 * Holds the text views of one item_costlist row and fills them from a CostSqliteBean: the date, a
 * type label, the amount with two decimals and an optional remark.
 */
package com.braribex.lzybkj.ui.cost.list

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braribex.lzybkj.R
import com.braribex.lzybkj.sqlit.CostSqliteBean

class ViewListItemHolder(showView: View) : RecyclerView.ViewHolder(showView) {

    private var dateText: TextView = showView.findViewById(R.id.costlist_item_date);

    private var typeText: TextView = showView.findViewById(R.id.costlist_item_type);

    private var costText: TextView = showView.findViewById(R.id.costlist_item_monet);

    private var remarkText: TextView = showView.findViewById(R.id.costlist_item_remark);
    private var remarkLayout: LinearLayout = showView.findViewById(R.id.costlist_item_remark_layout);

    fun bind(itemData: CostSqliteBean, i: Int) {
        dateText.text = itemData.addDateStr;
        // Code 2 maps to maintenance and 3 to other. Any other code, including 1, is shown as oil
        // cost.
        var type = if (itemData.type == 2) "车辆保养" else "油费";
        type = if (itemData.type == 3) "其他" else type;
        typeText.text = type
        costText.text = String.format("%.2f", itemData.costMonet)
        var remark = itemData.bz
        // A null or empty remark hides the remark layout and clears its text, because the holder
        // may be reused for another record.
        var showLayout = remark != null && remark.isNotEmpty()
        if (showLayout) {
            remarkText.text = itemData.bz
            remarkLayout.visibility = View.VISIBLE
        } else {
            remarkText.text = ""
            remarkLayout.visibility = View.GONE
        }
    }

}
