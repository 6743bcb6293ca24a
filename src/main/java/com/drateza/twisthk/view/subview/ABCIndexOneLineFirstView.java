package com.drateza.twisthk.view.subview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * First index row: five labels ("ALL", "#", "A", "B", "C"), otherwise like ABCIndexOneLineView.
 */
public class ABCIndexOneLineFirstView extends ABCIndexOneLineView {

    public ABCIndexOneLineFirstView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 5);
    }

    public void setText(String s1, String s2, String s3, String s4, String s5, boolean[] clickable) {
        setCells(new String[]{s1, s2, s3, s4, s5}, clickable);
    }
}
