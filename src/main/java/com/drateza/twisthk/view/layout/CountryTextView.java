/*
 * Text field for a chosen country. It starts with the localized "please_select" placeholder, and
 * getText reports that placeholder as an empty value, so callers can test for no selection with an
 * empty-string check.
 */
package com.drateza.twisthk.view.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.utils.language.LangUtils;

public class CountryTextView extends FrameLayout {

    private TextView tv;

    public CountryTextView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CountryTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CountryTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.view_country_text_view,this);
        tv = view.findViewById(R.id.tv);

        tv.setTypeface(TwistApplication.typeface);
        // The placeholder is trimmed because getText compares the whole text exactly against fixed
        // strings.
        tv.setText(LangUtils.getString("please_select").trim());
    }

    public void setText(String s){
        tv.setText(s);
    }

    public void setTextSize(float size){
        tv.setTextSize(size);
    }

    /**
     * Returns "" only when the shown text equals one of three fixed literals, not the LangUtils
     * value. Any other text, for example a country name set through setText, is returned as is.
     */
    public String getText(){
        String text = tv.getText().toString();
        if (TextUtils.equals("请选择",text)||TextUtils.equals("請選擇",text)||TextUtils.equals("PLEASE SELECT",text)){
            return  "";
        }else{
            return text;
        }
    }
}
