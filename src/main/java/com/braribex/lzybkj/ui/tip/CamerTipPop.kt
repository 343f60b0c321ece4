/*
 * Inflates pop_camer_tip as a centred XPopup view and, for type 2, swaps in the location title and
 * content strings.
 */
package com.braribex.lzybkj.ui.tip

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.braribex.lzybkj.R

/**
 * Explains a permission request while the system dialog is open. Type 2 is the location tip, the
 * only type MainActivity shows; any other type keeps the layout's own text.
 */
class CamerTipPop(context: Context, private val type: Int) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.pop_camer_tip
    }

    override fun z() {
        super.z()
        // The texts are replaced only after super.z() has run, so they take the place of whatever
        // the layout set.
        if (type == 2) {
            findViewById<TextView>(R.id.tip_title).setText(R.string.location_tip_title)
            findViewById<TextView>(R.id.tip_content).setText(R.string.location_tip_content)
        }
    }
}
