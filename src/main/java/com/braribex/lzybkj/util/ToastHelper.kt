/*
 * Shows short toasts and keeps at most one progress dialog, dismissing the previous one before
 * showing a new one.
 */
package com.braribex.lzybkj.util

import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast

object ToastHelper {
    private var loading: ProgressDialog? = null

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showLoading(context: Context, text: String) {
        // Without this, a second call would leave the first dialog on screen with no reference
        // left to dismiss it.
        dismissLoading()
        loading = ProgressDialog.show(context, null, text)
    }

    fun dismissLoading() {
        loading?.dismiss()
        loading = null
    }
}
