/*
 * A tappable box for picking a birth year, month or day from a single-choice dialog.
 * setTextForChangeLanguage sets which list a tap builds, onClick fills items for that type, and
 * showSelectDialog writes the picked string into the TextView. getText returns "" while the box
 * shows a placeholder, so callers can tell whether a value was picked.
 */
package com.drateza.twisthk.view.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.utils.language.LangUtils;

import java.util.Calendar;

public class BirthdayTextView extends FrameLayout implements View.OnClickListener {

    public static final int TYPE_YEAR = 1;
    public static final int TYPE_MATH = 2;
    public static final int TYPE_DAY = 3;

    /**
     * Rebuilt on each tap for the current type and kept between taps.
     */
    private String[] items;
    private TextView tv;
    /**
     * Stays 0 until setTextForChangeLanguage is called, and 0 matches no case in onClick.
     */
    private int type;

    public BirthdayTextView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BirthdayTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BirthdayTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_brithday_text_view, this);
        findViewById(R.id.box_layout).setOnClickListener(this);
        tv = view.findViewById(R.id.tv);
        tv.setTypeface(TwistApplication.typeface);

        tv.setText(LangUtils.getString("please_select").trim());
    }

    /**
     * The placeholder is reset only when nothing has been picked, so a chosen value survives a
     * language change.
     */
    public void setTextForChangeLanguage(int type) {
        this.type = type;
        if (TextUtils.isEmpty(getText())) {
            tv.setText(LangUtils.getString("please_select").trim());
        }
    }

    public void setText(String str) {
        tv.setText(str);
    }

    public void setTextSize(float size) {
        tv.setTextSize(size);
    }

    public String getText() {
        String s = tv.getText().toString();
        // The three placeholder spellings (simplified Chinese, traditional Chinese, English) count
        // as "nothing picked"; any other text is returned as it is.
        if (!(TextUtils.equals("请选择", s)) && !(TextUtils.equals("請選擇", s)) && !(TextUtils.equals("PLEASE SELECT", s))) {
            return s;
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.box_layout) {
            return;
        }
        Calendar calendar;
        // A type matching no case leaves items as the last tap built it, so the dialog shows that
        // earlier list, or nothing if none was built yet.
        switch (type) {
            case TYPE_YEAR:
                calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // The array length is year − 1899 and entry i is year − i, so a current year of Y
                // gives Y − 1899 entries from Y down to 1900, newest first.
                int startYear = 1899;
                // years from the current one down to 1900
                items = new String[year - startYear];
                for (int i = 0; i < items.length; i++) {
                    items[i] = "" + (year - i);
                }
                break;
            case TYPE_MATH:
                items = new String[12];
                for (int i = 0; i < items.length; i++) {
                    items[i] = "" + (i + 1);
                }
                break;
            case TYPE_DAY:
                // Always 31 days, whatever month was picked.
                items = new String[31];
                for (int i = 0; i < items.length; i++) {
                    items[i] = "" + (i + 1);
                }
                break;

        }
        showSelectDialog();
    }

    private void showSelectDialog() {
        // Nothing to show before any list has been built.
        if (items == null || items.length <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        // -1 preselects no entry; which indexes straight into items.
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                tv.setText(items[which]);
            }
        });
        builder.create().show();
    }

}
