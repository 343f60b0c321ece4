// Stand-in for XPopup (not served by the registry): a builder that keeps the popup settings and hands them to the popup.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean flagF = true;
        private boolean flagH = true;
        private int valueI;

        public Builder(Context context) { this.context = context; }

        /** Sets whether the back key dismisses the popup. */
        public Builder e(boolean value) { dismissOnBackPressed = value; return this; }

        /** Sets whether a touch outside dismisses the popup. */
        public Builder d(boolean value) { dismissOnTouchOutside = value; return this; }

        public Builder f(boolean value) { flagF = value; return this; }

        public Builder h(boolean value) { flagH = value; return this; }

        public Builder i(int value) { valueI = value; return this; }

        /** Hands the settings to the popup and returns it. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            return popup;
        }
    }
}
