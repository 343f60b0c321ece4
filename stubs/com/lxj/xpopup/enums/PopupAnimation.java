// Stand-in for XPopup (not served by the registry): the popup animation kinds.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
