// Stand-in for XPopup's OnSelectListener (com.lxj.xpopup): told which row of an attach list was
// clicked, by position and text.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
