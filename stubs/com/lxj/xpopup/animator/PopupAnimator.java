// Stand-in for XPopup (not served by the registry): holds a popup animation's target, duration and kind.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    protected View targetView;
    protected int animationDuration;
    protected PopupAnimation popupAnimation;

    protected PopupAnimator(View target, int duration, PopupAnimation animation) {
        targetView = target;
        animationDuration = duration;
        popupAnimation = animation;
    }
}
