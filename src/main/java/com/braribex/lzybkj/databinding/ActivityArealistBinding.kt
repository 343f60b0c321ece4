/*
 * Binds the area list layout, whose LinearLayout root holds the single ListView lv_area.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import androidx.viewbinding.ViewBinding
import com.braribex.lzybkj.R

class ActivityArealistBinding private constructor(
    override val root: LinearLayout,
    @JvmField val lvArea: ListView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityArealistBinding {
            val root = inflater.inflate(R.layout.activity_arealist, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind casts the root, so a layout whose root is not a LinearLayout throws
         * ClassCastException here; inflate reaches the same cast through bind, so both paths fail
         * alike.
         */
        @JvmStatic
        fun bind(root: View) = ActivityArealistBinding(
            root as LinearLayout,
            root.findViewById(R.id.lv_area))
    }
}
