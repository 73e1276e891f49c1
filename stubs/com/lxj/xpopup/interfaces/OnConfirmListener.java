package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup (com.lxj.xpopup, not served by a registry): told that the confirm button was
 * tapped.
 */
public interface OnConfirmListener {

    void onConfirm();
}
