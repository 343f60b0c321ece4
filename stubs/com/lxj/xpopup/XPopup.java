// Stand-in for XPopup (not served by the registry): a builder that keeps the popup settings and hands them to the popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) { }

        /** Sets whether the back key dismisses the popup. */
        public Builder e(boolean value) { dismissOnBackPressed = value; return this; }

        /** Sets whether a touch outside dismisses the popup. */
        public Builder d(boolean value) { dismissOnTouchOutside = value; return this; }

        /** f, h and i tune how the popup looks and moves; a plain Dialog has none of that. */
        public Builder f(boolean value) { return this; }

        public Builder h(boolean value) { return this; }

        public Builder i(int value) { return this; }

        /** Hands the settings to the popup and returns it. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            return popup;
        }
    }
}
