// Stand-in for XPopup (not served by the registry): a popup view shown in a plain Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public class BasePopupView extends FrameLayout {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    private Dialog dialog;
    private View contentView;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Shows the popup; the layout is inflated and z() run on the first show. */
    public BasePopupView F() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
                contentView = getChildAt(0);
            }
            z();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
        return this;
    }

    /** Dismisses the popup. */
    public void m() {
        if (dialog != null) dialog.dismiss();
    }

    /** Runs once the layout is inflated. */
    protected void z() {
    }

    protected int getImplLayoutId() { return 0; }

    protected int getMaxWidth() { return 0; }

    protected int getPopupWidth() { return 0; }

    protected PopupAnimator getPopupAnimator() { return null; }

    public View getPopupContentView() { return contentView; }

    public int getAnimationDuration() { return 300; }
}
