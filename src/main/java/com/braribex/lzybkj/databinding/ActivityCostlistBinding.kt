/*
 * Binds the cost list screen: an add button above a RecyclerView, under a LinearLayout root.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.braribex.lzybkj.R

class ActivityCostlistBinding private constructor(
    override val root: LinearLayout,
    @JvmField val btnAddCost: Button,
    @JvmField val rvCostList: RecyclerView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityCostlistBinding {
            val root = inflater.inflate(R.layout.activity_costlist, parent, false)
            if (attachToParent) parent?.addView(root)
            // bind does all the view lookups and inflate only supplies the root, so both paths
            // yield identical bindings.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityCostlistBinding(
            root as LinearLayout,
            root.findViewById(R.id.btn_add_cost), root.findViewById(R.id.rv_cost_list))
    }
}
