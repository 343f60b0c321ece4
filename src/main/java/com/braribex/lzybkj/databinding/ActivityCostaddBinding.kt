/*
 * Exposes the add-cost form: the amount field, three type buttons, a date row with its text, a
 * remark field with a counter text, and save and delete buttons.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.braribex.lzybkj.R

class ActivityCostaddBinding private constructor(
    override val root: LinearLayout,
    @JvmField val etAmount: EditText,
    @JvmField val btnType1: Button,
    @JvmField val btnType2: Button,
    @JvmField val btnType3: Button,
    @JvmField val dateLayout: LinearLayout,
    @JvmField val tvDate: TextView,
    @JvmField val etRemark: EditText,
    @JvmField val tvRemarkCount: TextView,
    @JvmField val btnSave: Button,
    @JvmField val btnDelete: Button,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityCostaddBinding {
            val root = inflater.inflate(R.layout.activity_costadd, parent, false)
            // Inflating with attachToParent false still lets the root take layout params from the
            // parent, and the method returns the root itself rather than the parent.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById results are passed by position, so their order must track the eleven
         * constructor parameters exactly; swapping two Buttons would still compile.
         */
        @JvmStatic
        fun bind(root: View) = ActivityCostaddBinding(
            root as LinearLayout,
            root.findViewById(R.id.et_amount), root.findViewById(R.id.btn_type_1),
            root.findViewById(R.id.btn_type_2), root.findViewById(R.id.btn_type_3),
            root.findViewById(R.id.date_layout), root.findViewById(R.id.tv_date),
            root.findViewById(R.id.et_remark), root.findViewById(R.id.tv_remark_count),
            root.findViewById(R.id.btn_save), root.findViewById(R.id.btn_delete))
    }
}
