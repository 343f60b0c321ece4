/*
 * Typed handles on the about screen's views: a LinearLayout root plus the app name and version
 * texts.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.braribex.lzybkj.R

class ActivityAboutBinding private constructor(
    override val root: LinearLayout,
    @JvmField val tvAppName: TextView,
    @JvmField val tvVersion: TextView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityAboutBinding {
            // The inflater never attaches; the root is added by hand only when attachToParent is
            // true and a parent exists, so a null parent with true just returns an unattached
            // binding.
            val root = inflater.inflate(R.layout.activity_about, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = ActivityAboutBinding(
            root as LinearLayout,
            root.findViewById(R.id.tv_app_name), root.findViewById(R.id.tv_version))
    }
}
