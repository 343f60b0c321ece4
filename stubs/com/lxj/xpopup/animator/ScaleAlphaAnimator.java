// Stand-in for XPopup (not served by the registry): a scale and fade popup animation.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class ScaleAlphaAnimator extends PopupAnimator {
    public ScaleAlphaAnimator(View target, int duration, PopupAnimation animation) {
        super(target, duration, animation);
    }
}
