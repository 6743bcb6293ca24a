/*
 * Country-and-city input in which the chosen country's dial code decides how the city is entered.
 * Countries come from country.json, parsed with Gson into CountrysModel. With dial code "852" the
 * city is picked in city_box from AccountUtils.getHKCity; otherwise address_et takes free text.
 * Country text is shown through AccountUtils.getCountryStr and read back with getCountryStrEn,
 * getCity returns an English city name or the raw address, setLang relabels after a language
 * switch, and setTextCountryAndCity restores saved values.
 */
package com.drateza.twisthk.view.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.model.CountrysModel;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.fileutils.FileResUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ChooseCountryView extends FrameLayout implements View.OnClickListener {

    private TextView city_title;//市
    private TextView counter_title;//国家和地区
    private EditText address_et;

    private TwistSelectBoxTextView city_box;
    private CountryTextView country_box;

    /**
     * Parsed country list; items holds the names at the same positions, so a dialog choice index
     * is valid for both.
     */
    private List<CountrysModel> list;
    private String[] items;

    public ChooseCountryView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ChooseCountryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChooseCountryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_choose_cuountry, this);
        city_title = view.findViewById(R.id.city_title);
        counter_title = view.findViewById(R.id.counter_title);
        address_et = view.findViewById(R.id.address_et);
        city_box = view.findViewById(R.id.city_box);
        country_box = view.findViewById(R.id.country_box);

        city_box.setOnClickListener(this);
        country_box.setOnClickListener(this);

        city_box.setTextSize(16);
        country_box.setTextSize(16);
        city_title.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        counter_title.setTypeface(TwistApplication.typeface, Typeface.BOLD);

        city_title.setText(LangUtils.getString("city"));
        counter_title.setText(LangUtils.getString("country_or_area"));
        // setLang runs before the country list is loaded and relies only on the current box texts.
        setLang();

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
        // If parsing fails or yields nothing, this returns before items is set, so the country
        // dialog never opens and setTextCountryAndCity stops after setting the country text.
        if (list == null || list.size() <= 0) {
            return;
        }
        items = getStrArr(list);

        // Passes -1 as the selection index, as the empty-input branch of setTextCountryAndCity
        // also does.
        city_box.setText(new AccountUtils().getHKCity(), -1);
        country_box.setText(LangUtils.getString("please_select").trim());
    }

    public void setTypeface() {
        city_title.setTypeface(TwistApplication.typeface);
        counter_title.setTypeface(TwistApplication.typeface);
    }

    public void setLang() {
        city_title.setText(LangUtils.getString("city"));
        counter_title.setText(LangUtils.getString("country_or_area"));

        // The displayed country is first mapped back to its English form by getCountry, so it can
        // be shown again in the new language.
        String country = getCountry();
        if (TextUtils.isEmpty(country)) {
            country_box.setText(LangUtils.getString("please_select").trim());
        } else {
            country_box.setText(new AccountUtils().getCountryStr(country));
        }

        // Reuses the current selection index while refreshing the city names.
        city_box.setText(new AccountUtils().getHKCity(), city_box.getCurrentSelectIndex());
    }

    public void setTextCountryAndCity(String country, String city) {
        // Only when both are empty is the form reset; a country with an empty city takes the else
        // branch.
        if (TextUtils.isEmpty(country) && TextUtils.isEmpty(city)) {
            country_box.setText(LangUtils.getString("please_select").trim());
            city_box.setText(new AccountUtils().getHKCity(), -1);
        } else {
            country_box.setText(new AccountUtils().getCountryStr(country));
            if (list == null || list.size() <= 0) {
                return;
            }
            boolean isHongKong = false;
            for (int i = 0; i < list.size(); i++) {
                // A saved country matches either the full name or the part before the first " (",
                // so a name of the form "X (Y)" matches "X".
                if (TextUtils.equals(country, list.get(i).name) || TextUtils.equals(country, (list.get(i).name).split(" \\(")[0])) {
                    // The loop stops at the first matching entry, and isHongKong is set only if
                    // that entry's dialCode is "852".
                    if (TextUtils.equals("852", list.get(i).dialCode)) {
                        isHongKong = true;
                    }
                    break;
                }
            }

            if (isHongKong) {
                // The saved city is converted to the form used in the getHKCity list; if nothing
                // matches, index stays 0 and the first city is shown.
                city = new AccountUtils().getHongKongCity(city);

                city_box.setVisibility(View.VISIBLE);
                address_et.setVisibility(View.GONE);
                address_et.setText("");

                int index = 0;
                List<NameIdModel> hkCity = new AccountUtils().getHKCity();
                for (int i = 0; i < hkCity.size(); i++) {
                    if (TextUtils.equals(city, (hkCity).get(i).name)) {
                        index = i;
                        break;
                    }
                }
                city_box.setText(hkCity, index);
            } else {
                city_box.setVisibility(View.GONE);
                address_et.setVisibility(View.VISIBLE);
                address_et.setText(city);
                // An empty list leaves the hidden city box with no Hong Kong cities.
                city_box.setText(new ArrayList<NameIdModel>(), 0);
            }

        }
    }

    public String getCountry() {
        String s = country_box.getText().trim();
        // A placeholder yields ""; any other text is converted to its English form.
        if (!(TextUtils.equals("请选择", s)) && !(TextUtils.equals("請選擇", s)) && !(TextUtils.equals("PLEASE SELECT", s))) {
            return new AccountUtils().getCountryStrEn(s);
        }
        return "";
    }

    public String getCity() {
        // Visibility decides whether the city comes from the Hong Kong list or the free-text
        // field.
        if (city_box.getVisibility() == View.VISIBLE) {
            String text = city_box.getText().trim();
            return new AccountUtils().getHongKongCityEn(text);
        }
        return address_et.getText().toString();
    }


    @Override
    public void onClick(View v) {
        // city_box clicks also reach this listener but do nothing here.
        if (v.getId() == R.id.country_box) {
            showCountryDialog();
        }
    }

    private void showCountryDialog() {
        if (list == null || list.size() <= 0) {
            return;
        }
        if (items == null || items.length <= 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The text before the first "(" of the chosen name, including any trailing space,
                // is passed to getCountryStr.
                country_box.setText(new AccountUtils().getCountryStr(items[which].split("\\(")[0]));
                // list.get(which) matches items[which] because getStrArr built items in list
                // order.
                if (TextUtils.equals("852", list.get(which).dialCode)){
                    city_box.setVisibility(View.VISIBLE);
                    address_et.setVisibility(View.GONE);
                    address_et.setText("");
                    // Selects index 0, the first Hong Kong city.
                    city_box.setText(new AccountUtils().getHKCity(), 0);
                } else {
                    city_box.setVisibility(View.GONE);
                    address_et.setVisibility(View.VISIBLE);
                    // In this branch address_et keeps whatever text it held, unlike the Hong Kong
                    // branch, which clears it.
                    city_box.setText(new ArrayList<NameIdModel>(), 0);
                }
            }
        });
        builder.create().show();
    }

    private String[] getStrArr(List<CountrysModel> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).name;
        }
        return strings;
    }

}
