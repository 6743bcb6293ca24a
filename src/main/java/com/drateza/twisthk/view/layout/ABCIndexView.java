/*
 * Builds a five-row A–Z index picker. The 28 labels in `index` are split into rows of 5, 6, 6, 6
 * and 6 cells, with the last cell blank, and each row reports taps by its own local position. Each
 * row's listener adds its row offset (0, 5, 11, 17, 23) to get back to the global label passed to
 * CallBack, then setSelectPos highlights that cell and clears the other rows. setCanIndex copies
 * per-label flags from BrandsListModel into canIndex, and setStr redraws every row with its slice
 * of those flags.
 */
package com.drateza.twisthk.view.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.BrandsListBean;
import com.drateza.twisthk.model.BrandsListModel;
import com.drateza.twisthk.view.subview.ABCIndexOnclickListener;
import com.drateza.twisthk.view.subview.ABCIndexOneLineFirstView;
import com.drateza.twisthk.view.subview.ABCIndexOneLineView;

public class ABCIndexView extends FrameLayout {

    /**
     * Position i here pairs with canIndex[i], and the row offsets used in the listeners and in
     * setStr depend on this order and on the length of 28.
     */
    public static String[] index = new String[]{
            "ALL", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
    };

    //索引
    private boolean[] canIndex = new boolean[index.length];

    private CallBack callBack;

    private ABCIndexOneLineFirstView first_one_line;
    private ABCIndexOneLineView one_line_1;
    private ABCIndexOneLineView one_line_2;
    private ABCIndexOneLineView one_line_3;
    private ABCIndexOneLineView one_line_4;


    public ABCIndexView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ABCIndexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ABCIndexView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A null array, or one whose length is not 28, is ignored and the previous flags are kept, but
     * the rows are still redrawn.
     */
    public void setCanIndex(BrandsListBean bean) {
        boolean[] booleans = BrandsListModel.getClickableIndex(bean);
        if (booleans != null && booleans.length == index.length) {
            System.arraycopy(booleans,0,canIndex,0,booleans.length);
        }
        setStr();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_abc_index, this);

        first_one_line = view.findViewById(R.id.first_one_line);
        one_line_1 = view.findViewById(R.id.one_line_1);
        one_line_2 = view.findViewById(R.id.one_line_2);
        one_line_3 = view.findViewById(R.id.one_line_3);
        one_line_4 = view.findViewById(R.id.one_line_4);

        // Cell 0, "ALL", starts marked as selected.
        first_one_line.setSelectIndex(0);

        first_one_line.setABCIndexOnclickListener(new ABCIndexOnclickListener() {
            @Override
            public void onClick(int index) {
                if (callBack != null) {
                    callBack.onClickIndex(ABCIndexView.index[index]);
                }
                setSelectPos(0, index);
            }
        });

        one_line_1.setABCIndexOnclickListener(new ABCIndexOnclickListener() {
            @Override
            public void onClick(int index) {
                if (callBack != null) {
                    // The second row starts at global label 5, so tapping its local position 2
                    // reports index[7], "F".
                    callBack.onClickIndex(ABCIndexView.index[index + 5]);
                }
                setSelectPos(1, index);
            }
        });

        one_line_2.setABCIndexOnclickListener(new ABCIndexOnclickListener() {
            @Override
            public void onClick(int index) {
                if (callBack != null) {
                    callBack.onClickIndex(ABCIndexView.index[index + 11]);
                }
                setSelectPos(2, index);
            }
        });

        one_line_3.setABCIndexOnclickListener(new ABCIndexOnclickListener() {
            @Override
            public void onClick(int index) {
                if (callBack != null) {
                    callBack.onClickIndex(ABCIndexView.index[index + 17]);
                }
                setSelectPos(3, index);
            }
        });

        one_line_4.setABCIndexOnclickListener(new ABCIndexOnclickListener() {
            @Override
            public void onClick(int index) {
                // The fifth row's sixth cell is blank; local 5 would give 28, one past the last
                // label, so only positions 0–4 are reported, while the highlight still moves.
                if (callBack != null && index <  5) {
                    callBack.onClickIndex(ABCIndexView.index[index + 23]);
                }
                setSelectPos(4, index);
            }
        });

        setStr();
    }

    /**
     * group is the row number 0–4 and -1 clears a row's selection; a group outside 0–4 changes
     * nothing.
     */
    private void setSelectPos(int group, int index) {
        if (group == 0) {
            first_one_line.setSelectIndex(index);
            one_line_1.setSelectIndex(-1);
            one_line_2.setSelectIndex(-1);
            one_line_3.setSelectIndex(-1);
            one_line_4.setSelectIndex(-1);

        } else if (group == 1) {
            first_one_line.setSelectIndex(-1);
            one_line_1.setSelectIndex(index);
            one_line_2.setSelectIndex(-1);
            one_line_3.setSelectIndex(-1);
            one_line_4.setSelectIndex(-1);
        } else if (group == 2) {
            first_one_line.setSelectIndex(-1);
            one_line_1.setSelectIndex(-1);
            one_line_2.setSelectIndex(index);
            one_line_3.setSelectIndex(-1);
            one_line_4.setSelectIndex(-1);
        } else if (group == 3) {
            first_one_line.setSelectIndex(-1);
            one_line_1.setSelectIndex(-1);
            one_line_2.setSelectIndex(-1);
            one_line_3.setSelectIndex(index);
            one_line_4.setSelectIndex(-1);
        } else if (group == 4) {
            first_one_line.setSelectIndex(-1);
            one_line_1.setSelectIndex(-1);
            one_line_2.setSelectIndex(-1);
            one_line_3.setSelectIndex(-1);
            one_line_4.setSelectIndex(index);
        }
    }

    private void setStr() {
        boolean[] one = new boolean[5];
        boolean[] two = new boolean[6];
        boolean[] three = new boolean[6];
        boolean[] four = new boolean[6];
        boolean[] five = new boolean[6];

        // Each global label is routed to its row by range, e.g. i = 12 falls under i < 17 and
        // lands in three[1], the "K" cell that one_line_2 reports as 1 + 11.
        for (int i = 0; i < canIndex.length; i++) {
            if (i < 5) {
                one[i] = canIndex[i];
            } else if (i < 11) {
                two[i - 5] = canIndex[i];
            } else if (i < 17) {
                three[i - 11] = canIndex[i];
            } else if (i < 23) {
                four[i - 17] = canIndex[i];
            } else {
                five[i - 23] = canIndex[i];
            }
        }

        first_one_line.setText(index[0], index[1], index[2], index[3], index[4], one);
        one_line_1.setText(index[5], index[6], index[7], index[8], index[9], index[10], two);
        one_line_2.setText(index[11], index[12], index[13], index[14], index[15], index[16], three);
        one_line_3.setText(index[17], index[18], index[19], index[20], index[21], index[22], four);
        // The fifth row gets an empty sixth label, and five[5] is never written, so it stays
        // false.
        one_line_4.setText(index[23], index[24], index[25], index[26], index[27], "", five);
    }


    /**
     * Replaces any earlier callback; with null, taps still move the highlight but report nothing.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onClickIndex(String index);
    }
}
