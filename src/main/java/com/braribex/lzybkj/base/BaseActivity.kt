/*
 * Gives each screen a typed view binding created in onCreate, plus shared helpers for the title
 * bar and the soft keyboard. Subclasses must call setContentView(binding.root) themselves before
 * setupToolbar or setTitleText, since those look their views up in the window.
 */
package com.braribex.lzybkj.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.braribex.lzybkj.R

abstract class BaseActivity<VB : ViewBinding> : FragmentActivity() {
    lateinit var binding: VB
        private set

    abstract fun createBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
    }

    // 标题栏返回键关闭页面
    fun setupToolbar() {
        findViewById<View>(R.id.title_back).setOnClickListener { finish() }
    }

    fun setTitleText(text: String) {
        findViewById<TextView>(R.id.title_text).text = text
    }

    fun hideKeyboard() {
        // With nothing focused there is no window token to hide the keyboard from, so it returns
        // quietly.
        val view = currentFocus ?: return
        getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(view.windowToken, 0)
    }

    // 点击输入框以外的区域隐藏键盘
    fun showTouchFreeKeyBoardDismiss(view: View) {
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                hideKeyboard()
            }
            // Returning false leaves the touch unconsumed, so the view still handles it.
            false
        }
    }
}
