/*
 * Binds the home tab: a type button, the city, four fuel price texts, the price date, next update
 * and day count texts, a LineChart and an insert button.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.braribex.lzybkj.R
import com.github.mikephil.charting.charts.LineChart

/**
 * Unlike the other bindings, this root is a ScrollView, so the cast in bind and the root type must
 * change together if the layout's root changes.
 */
class FragmentOilhomeBinding private constructor(
    override val root: ScrollView,
    @JvmField val selectTypeButton: Button,
    @JvmField val cityText: TextView,
    @JvmField val price92Text: TextView,
    @JvmField val price95Text: TextView,
    @JvmField val price98Text: TextView,
    @JvmField val price0Text: TextView,
    @JvmField val dateText: TextView,
    @JvmField val nextUpdateText: TextView,
    @JvmField val daysText: TextView,
    @JvmField val chart: LineChart,
    @JvmField val insertButton: Button,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOilhomeBinding {
            // The chart is MPAndroidChart's LineChart; Harness takes its data being non-null,
            // together with a filled 92 price, as the sign that loading has finished.
            val root = inflater.inflate(R.layout.fragment_oilhome, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Eleven lookups follow the cast in constructor order.
         */
        @JvmStatic
        fun bind(root: View) = FragmentOilhomeBinding(
            root as ScrollView,
            root.findViewById(R.id.select_type_button), root.findViewById(R.id.city_text),
            root.findViewById(R.id.price92_text), root.findViewById(R.id.price95_text),
            root.findViewById(R.id.price98_text), root.findViewById(R.id.price0_text),
            root.findViewById(R.id.date_text), root.findViewById(R.id.next_update_text),
            root.findViewById(R.id.days_text), root.findViewById(R.id.chart),
            root.findViewById(R.id.insert_button))
    }
}
