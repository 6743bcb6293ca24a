/*
 * A horizontal row of equal-width TextView labels, 6 by default or 5 through the package
 * constructor that ABCIndexOneLineFirstView uses. setCells sets the texts and enabled flags, and
 * setSelectIndex sets the highlight; both then call refresh, which recolours every label from its
 * enabled flag and selectIndex. A click passes the label's position to the listener only when the
 * label is enabled and a listener is set.
 */
package com.drateza.twisthk.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;

/**
 * One row of six index labels. A label whose flag is false is greyed out and ignores taps; the
 * selected label (setSelectIndex, -1 for none) is drawn white on black. A tap only reports the
 * position; the owner moves the highlight.
 */
public class ABCIndexOneLineView extends LinearLayout {

    private TextView[] cells;
    /**
     * -1 matches no label position, so no label is highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;
    private ABCIndexOnclickListener listener;

    public ABCIndexOneLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 6);
    }

    ABCIndexOneLineView(Context context, @Nullable AttributeSet attrs, int count) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cells = new TextView[count];
        // 8dp is turned into pixels for the current screen density; the value is used as top and
        // bottom padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            cell.setTextSize(14);
            cell.setTypeface(TwistApplication.typeface);
            // Labels start disabled, and so grey, until setCells gives them their flags.
            cell.setEnabled(false);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEnabled is checked here as well, because performClick calls the listener
                    // even on a disabled view.
                    if (v.isEnabled() && listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly: six labels each take a sixth.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cells[i] = cell;
        }
        refresh();
    }

    public void setText(String s1, String s2, String s3, String s4, String s5, String s6, boolean[] clickable) {
        setCells(new String[]{s1, s2, s3, s4, s5, s6}, clickable);
    }

    /**
     * Both arrays need at least as many entries as there are labels; shorter arrays throw
     * ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    void setCells(String[] texts, boolean[] clickable) {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setText(texts[i]);
            // The enabled flag must be set before refresh, which reads it to choose black or grey.
            cells[i].setEnabled(clickable[i]);
        }
        refresh();
    }

    /**
     * The index is not range-checked; a value outside the row, such as -1, leaves every label
     * unhighlighted.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        refresh();
    }

    public void setABCIndexOnclickListener(ABCIndexOnclickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < cells.length; i++) {
            // The selected label is drawn white on black even when it is disabled.
            if (i == selectIndex) {
                cells[i].setBackgroundColor(Color.BLACK);
                cells[i].setTextColor(Color.WHITE);
            } else {
                cells[i].setBackgroundColor(Color.TRANSPARENT);
                cells[i].setTextColor(cells[i].isEnabled() ? Color.BLACK : getResources().getColor(R.color.gray_9b));
            }
        }
    }
}
