/*
 * Leaves every page untouched, so ViewPager2 applies no transform while swiping.
 */
package com.braribex.lzybkj.ui

import android.view.View

import androidx.viewpager2.widget.ViewPager2

// 页面切换不做任何动画
class DisablePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
    }
}
