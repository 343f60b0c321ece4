/*
 * Binds the search tab: four fuel type buttons, the chosen area text with pick and locate buttons,
 * nine quick-area texts and a search button.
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

/**
 * The nine tvArea fields match in count the nine quick areas that OilCache lists first; tests
 * drive btnSelectArea and btnLocate and read tvSelectedArea.
 */
class FragmentOilsearchBinding private constructor(
    override val root: LinearLayout,
    @JvmField val btnType1: Button,
    @JvmField val btnType2: Button,
    @JvmField val btnType3: Button,
    @JvmField val btnType4: Button,
    @JvmField val tvSelectedArea: TextView,
    @JvmField val btnSelectArea: Button,
    @JvmField val btnLocate: Button,
    @JvmField val tvArea1: TextView,
    @JvmField val tvArea2: TextView,
    @JvmField val tvArea3: TextView,
    @JvmField val tvArea4: TextView,
    @JvmField val tvArea5: TextView,
    @JvmField val tvArea6: TextView,
    @JvmField val tvArea7: TextView,
    @JvmField val tvArea8: TextView,
    @JvmField val tvArea9: TextView,
    @JvmField val btnSearch: Button,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentOilsearchBinding {
            // The inflater receives parent only for layout params; attaching is a separate
            // addView, done only on request and only with a non-null parent.
            val root = inflater.inflate(R.layout.fragment_oilsearch, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Seventeen findViewById calls fill the constructor by position after the LinearLayout
         * cast; adding or reordering a view means editing both lists together, since the compiler
         * cannot catch two swapped fields of the same type.
         */
        @JvmStatic
        fun bind(root: View) = FragmentOilsearchBinding(
            root as LinearLayout,
            root.findViewById(R.id.btn_type_1), root.findViewById(R.id.btn_type_2),
            root.findViewById(R.id.btn_type_3), root.findViewById(R.id.btn_type_4),
            root.findViewById(R.id.tv_selected_area), root.findViewById(R.id.btn_select_area),
            root.findViewById(R.id.btn_locate), root.findViewById(R.id.tv_area_1),
            root.findViewById(R.id.tv_area_2), root.findViewById(R.id.tv_area_3),
            root.findViewById(R.id.tv_area_4), root.findViewById(R.id.tv_area_5),
            root.findViewById(R.id.tv_area_6), root.findViewById(R.id.tv_area_7),
            root.findViewById(R.id.tv_area_8), root.findViewById(R.id.tv_area_9),
            root.findViewById(R.id.btn_search))
    }
}
