package com.drateza.twisthk.view.subview;

/**
 * Tap on one label of an ABC index row; index is the label's position within its row.
 */
public interface ABCIndexOnclickListener {
    void onClick(int index);
}
