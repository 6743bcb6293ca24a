/*
 * Dial-code picker that parses country.json into a list and offers "name +code" entries in a
 * single-choice dialog. The chosen dialCode is written into the TextView. The box starts at "852",
 * and each change made through setText, setDefaultPleaseSelect or the dialog is pushed to the
 * ChangeCodeListener, with "" standing for the placeholder.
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
import com.drateza.twisthk.model.CountrysModel;
import com.drateza.twisthk.utils.fileutils.FileResUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CodeSelectBoxTextView extends FrameLayout implements View.OnClickListener {

    private TextView tv;
    private String[] items;
    private List<CountrysModel> list;

    /**
     * Holds a single listener; addChangeCodeListener replaces any earlier one.
     */
    public ChangeCodeListener listener;

    public interface ChangeCodeListener {
        void currentCode(String code);
    }

    public CodeSelectBoxTextView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CodeSelectBoxTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CodeSelectBoxTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void addChangeCodeListener(ChangeCodeListener listener) {
        this.listener = listener;
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_code_select_box_text_view, this);
        findViewById(R.id.box_layout).setOnClickListener(this);
        tv = view.findViewById(R.id.tv);
        tv.setTypeface(TwistApplication.typeface);
        list = null;
        try {
            Gson gson = new Gson();
            FileResUtils fileResUtils = new FileResUtils();
            String json = fileResUtils.getJson("country.json", getContext());
            list = gson.fromJson(json, new TypeToken<List<CountrysModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a failed or empty parse this returns before any text is set, so the dialog never
        // opens.
        if (list == null || list.size() <= 0) {
            return;
        }
        items = getStrArr(list);

        // The default dial code before any choice.
        tv.setText("852");
        if (listener != null) {
            listener.currentCode(getText());
        }
    }

    public void setDefaultPleaseSelect(){
        tv.setText(LangUtils.getString("please_select").trim());
        if (listener != null) {
            // The placeholder is reported as "" directly instead of as its text.
            listener.currentCode("");
        }
    }

    public void setText(String str) {
        tv.setText(str);
        if (listener != null) {
            // Reports through getText, so placeholder text passed in is reported as "".
            listener.currentCode(getText());
        }
    }

    public void setTextSize(float size) {
        tv.setTextSize(size);
    }

    public String getText() {
        String s = tv.getText().toString();
        // The same three placeholder spellings as the other select boxes count as "nothing
        // picked".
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
        showCodeDialog();
    }

    private void showCodeDialog() {
        if (items == null || items.length <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which indexes list directly because items was built in list order.
                tv.setText(list.get(which).dialCode);
                if (listener != null) {
                    listener.currentCode(list.get(which).dialCode);
                }
            }
        });
        builder.create().show();
    }

    private String[] getStrArr(List<CountrysModel> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // An entry with name "N" and dialCode "852" is shown as "N +852".
            strings[i] = list.get(i).name + " +" + list.get(i).dialCode;
        }
        return strings;
    }

}
