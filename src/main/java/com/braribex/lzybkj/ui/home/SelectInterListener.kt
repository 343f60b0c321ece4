/*
 * Two selection callbacks without arguments; implementers react to the home or the area choice.
 */
package com.braribex.lzybkj.ui.home

interface SelectInterListener {
    fun onHomeSelected()

    fun onAreaSelected()
}
