/*
 * Centered popup that offers a home choice and an area choice, plus a close button. Click
 * listeners are attached in z() after super.z(). Every handler calls m() first. The option
 * handlers then call the matching callback on selectInter, if one is set.
 */
package com.braribex.lzybkj.ui.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.braribex.lzybkj.R

class OilSelectTypeFragment(context: Context) : CenterPopupView(context) {
    /**
     * Set by the caller before the popup is shown. When it is null, option clicks only run m().
     */
    var selectInter: SelectInterListener? = null

    /**
     * 弹窗关闭按钮
     */
    private fun onDismissClick(view: View) {
        m()
    }

    private fun onHomeOptionClick(view: View) {
        m()
        selectInter?.onHomeSelected()
    }

    /**
     * 切换地区选择
     */
    private fun onAreaOptionClick(view: View) {
        m()
        selectInter?.onAreaSelected()
    }


    override fun getImplLayoutId(): Int {
        // The layout must contain btn_close, home_option and area_option; z() looks each up and
        // calls setOnClickListener on the result, which throws if one is missing.
        return R.layout.dialog_select_oil_type
    }

    override fun getMaxWidth(): Int {
        return -1
    }

    override fun z() {
        super.z()
        val closeImageView = findViewById<ImageView>(R.id.btn_close)

        // 设置点击事件监听器
        closeImageView.setOnClickListener(this::onDismissClick)

        val homeOption = findViewById<LinearLayout>(R.id.home_option)
        homeOption.setOnClickListener(this::onHomeOptionClick)

        val areaOption = findViewById<LinearLayout>(R.id.area_option)
        areaOption.setOnClickListener(this::onAreaOptionClick)
    }

    /**
     * Scales and fades the content view from the center, using the popup's own animation duration.
     */
    override fun getPopupAnimator(): PopupAnimator {
        return ScaleAlphaAnimator(
            getPopupContentView(),
            getAnimationDuration(),
            PopupAnimation.ScaleAlphaFromCenter
        )
    }

    override fun getPopupWidth(): Int {
        return -1
    }
}
