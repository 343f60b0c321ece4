/*
 * Binds the search result screen: a tip line, a money figure and a back button under a
 * LinearLayout root.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.braribex.lzybkj.R

class ActivityOilsearchresultBinding private constructor(
    override val root: LinearLayout,
    @JvmField val tvTip: TextView,
    @JvmField val tvMoney: TextView,
    @JvmField val btnBack: Button,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityOilsearchresultBinding {
            // Inflating against parent with attachToParent false gives the root the parent's
            // layout params without attaching it.
            val root = inflater.inflate(R.layout.activity_oilsearchresult, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind throws ClassCastException if the root of activity_oilsearchresult is not a
         * LinearLayout.
         */
        @JvmStatic
        fun bind(root: View) = ActivityOilsearchresultBinding(
            root as LinearLayout,
            root.findViewById(R.id.tv_tip), root.findViewById(R.id.tv_money),
            root.findViewById(R.id.btn_back))
    }
}
