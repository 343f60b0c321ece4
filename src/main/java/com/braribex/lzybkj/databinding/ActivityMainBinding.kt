/*
 * Holds the main screen's ViewPager2 and three bottom tabs, each a FrameLayout background with an
 * icon and a label.
 */
package com.braribex.lzybkj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.braribex.lzybkj.R

/**
 * Tab views come in triples numbered 1 to 3; keeping that order in bind is what pairs each
 * background with its own icon and text.
 */
class ActivityMainBinding private constructor(
    override val root: LinearLayout,
    @JvmField val homePager: ViewPager2,
    @JvmField val tabBack1: FrameLayout,
    @JvmField val tabIcon1: ImageView,
    @JvmField val tabText1: TextView,
    @JvmField val tabBack2: FrameLayout,
    @JvmField val tabIcon2: ImageView,
    @JvmField val tabText2: TextView,
    @JvmField val tabBack3: FrameLayout,
    @JvmField val tabIcon3: ImageView,
    @JvmField val tabText3: TextView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            // parent?.addView skips silently when parent is null, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The ten lookups after the cast follow constructor order: the pager first, then
         * background, icon and text for each tab in turn.
         */
        @JvmStatic
        fun bind(root: View) = ActivityMainBinding(
            root as LinearLayout,
            root.findViewById(R.id.home_pager), root.findViewById(R.id.tab_back_1),
            root.findViewById(R.id.tab_icon_1), root.findViewById(R.id.tab_text_1),
            root.findViewById(R.id.tab_back_2), root.findViewById(R.id.tab_icon_2),
            root.findViewById(R.id.tab_text_2), root.findViewById(R.id.tab_back_3),
            root.findViewById(R.id.tab_icon_3), root.findViewById(R.id.tab_text_3))
    }
}
