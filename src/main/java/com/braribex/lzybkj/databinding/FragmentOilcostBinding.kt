/*
 * Binds the cost tab: an about button, four category rows (all, oil, maintain, other), each
 * matched by a total text, and an add button above the RecyclerView with another below it.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.braribex.lzybkj.R

/**
 * The four ll rows and the four tv totals share one fixed order, so the k-th row of one group goes
 * with the k-th entry of the other.
 */
class FragmentOilcostBinding private constructor(
    override val root: LinearLayout,
    @JvmField val btnAbout: Button,
    @JvmField val llAllCost: LinearLayout,
    @JvmField val llOilCost: LinearLayout,
    @JvmField val llMaintainCost: LinearLayout,
    @JvmField val llOtherCost: LinearLayout,
    @JvmField val tvAllCostTotal: TextView,
    @JvmField val tvOilCostTotal: TextView,
    @JvmField val tvMaintainCostTotal: TextView,
    @JvmField val tvOtherCostTotal: TextView,
    @JvmField val btnAddCost: Button,
    @JvmField val rvCostList: RecyclerView,
    @JvmField val btnAddCostBottom: Button,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOilcostBinding {
            val root = inflater.inflate(R.layout.fragment_oilcost, parent, false)
            // Only attachToParent true with a non-null parent adds the view; fragments usually
            // leave it false and return the root from onCreateView for the framework to attach.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Twelve lookups follow the root cast and map to the twelve remaining properties; the two
         * add buttons are separate fields, btnAddCost and btnAddCostBottom.
         */
        @JvmStatic
        fun bind(root: View) = FragmentOilcostBinding(
            root as LinearLayout,
            root.findViewById(R.id.btn_about), root.findViewById(R.id.ll_all_cost),
            root.findViewById(R.id.ll_oil_cost), root.findViewById(R.id.ll_maintain_cost),
            root.findViewById(R.id.ll_other_cost), root.findViewById(R.id.tv_all_cost_total),
            root.findViewById(R.id.tv_oil_cost_total), root.findViewById(R.id.tv_maintain_cost_total),
            root.findViewById(R.id.tv_other_cost_total), root.findViewById(R.id.btn_add_cost),
            root.findViewById(R.id.rv_cost_list), root.findViewById(R.id.btn_add_cost_bottom))
    }
}
