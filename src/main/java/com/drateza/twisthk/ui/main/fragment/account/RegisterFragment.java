/*
 * Runs the sign-up screen: binds the form views, applies the app typeface and the current
 * language's labels, and on confirm checks the input, asks for a verification code, then posts the
 * registration. register() copies the validated contact, password, name, birthday and gender
 * values into instance fields. toRegister() reuses those fields after the code dialog is
 * confirmed, so it must only be called through register(). After a successful registration the
 * fragment signs in with the same credentials. The "parentId" argument decides which tab this
 * screen reports as its own and which tab it closes.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.RegisterBean;
import com.drateza.twisthk.bean.RegisterVerification;
import com.drateza.twisthk.event.RegisterEvent;
import com.drateza.twisthk.event.SignEvent;
import com.drateza.twisthk.event.ToSignEvent;
import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.model.RegisterBody;
import com.drateza.twisthk.model.RegisterVerificationBody;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.DialogUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.BirthdayTextView;
import com.drateza.twisthk.view.layout.ChooseCountryView;
import com.drateza.twisthk.view.layout.CodeSelectBoxTextView;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;
import com.fingerth.customdialog.LoadingDiaLogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册
 */
public class RegisterFragment extends BaseFragment implements CommonSubHeaderMenuView.HeaderViewListener {

    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    @BindView(R.id.registration_tv)
    TextView registrationTv;
    @BindView(R.id.registration_tip_tv)
    TextView registrationTipTv;
    @BindView(R.id.e_mail_title)
    TextView eMailTitle;
    @BindView(R.id.e_mail_et)
    EditText eMailEt;
    @BindView(R.id.mobile_title)
    TextView mobileTitle;
    @BindView(R.id.mobile_code_select_box)
    CodeSelectBoxTextView mobileCodeSelectBox;
    @BindView(R.id.mobile_et)
    EditText mobileEt;
    @BindView(R.id.password_title)
    TextView passwordTitle;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.confirm_password_title)
    TextView confirmPasswordTitle;
    @BindView(R.id.confirm_password_et)
    EditText confirmPasswordEt;
    @BindView(R.id.given_name_title)
    TextView givenNameTitle;
    @BindView(R.id.given_name_et)
    EditText givenNameEt;
    @BindView(R.id.family_name_title)
    TextView familyNameTitle;
    @BindView(R.id.family_name_et)
    EditText familyNameEt;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.birthday_title)
    TextView birthdayTitle;
    /**
     * Birthday box read as the month text in register(); its label is refreshed with
     * BirthdayTextView.TYPE_MATH in setLang().
     */
    @BindView(R.id.math_box)
    BirthdayTextView mathBox;
    @BindView(R.id.gender_title)
    TextView genderTitle;
    @BindView(R.id.gender_box)
    TwistSelectBoxTextView genderBox;
    @BindView(R.id.address_title)
    TextView addressTitle;
    @BindView(R.id.address_et)
    EditText addressEt;
    @BindView(R.id.address_et2)
    EditText addressEt2;
    @BindView(R.id.address_et3)
    EditText addressEt3;
    @BindView(R.id.choose_country_view)
    ChooseCountryView chooseCountryView;
    @BindView(R.id.postal_zip_code_title)
    TextView postalZipCodeTitle;
    @BindView(R.id.postal_zip_code_et)
    EditText postalZipCodeEt;
    @BindView(R.id.register_to_twist_check_box)
    CheckBox registerToTwistCheckBox;
    @BindView(R.id.register_to_twist_tv)
    TextView registerToTwistTv;
    /**
     * Shown only while the e-mail field has text; its visibility decides whether registeEshop is
     * sent as the checkbox state or as "true".
     */
    @BindView(R.id.register_to_twist_layout)
    LinearLayout registerToTwistLayout;
    @BindView(R.id.receive_promotional_check_box)
    CheckBox receivePromotionalCheckBox;
    @BindView(R.id.receive_promotional_tv)
    TextView receivePromotionalTv;
    @BindView(R.id.agree_tv)
    TextView agreeTv;
    @BindView(R.id.enter_referrer_membership_no)
    TextView enterReferrerMembershipNo;
    @BindView(R.id.referrer_membership_no)
    TextView referrerMembershipNo;
    @BindView(R.id.referrer_membership_no_et)
    EditText referrerMembershipNoEt;

    /**
     * Reports TAB_ACCOUNT only when the "parentId" argument equals it. Every other case falls back
     * to TAB_E_CARD, including no arguments and a missing key, which getInt reads as 0.
     */
    @Override
    public int initThisTab() {
        if (getArguments() != null){
            int parentId = getArguments().getInt("parentId");
            if (parentId == MainTabFragmentAdapter.TAB_ACCOUNT){
                return MainTabFragmentAdapter.TAB_ACCOUNT;
            }
        }
        return MainTabFragmentAdapter.TAB_E_CARD;
    }
    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }
    /**
     * Returns null because the screen has no SmartRefreshLayout of its own, and onRefresh below
     * does nothing.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }
    @Override
    public int initLayoutId() {
        return R.layout.fragment_register;
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
    }
    /**
     * Applies the shared typeface to every label and input, with section titles in bold, then
     * fills the texts and attaches the listeners that keep the form consistent.
     */
    @Override
    public void initView() {
        registrationTv.setTypeface(TwistApplication.typeface);
        registrationTipTv.setTypeface(TwistApplication.typeface);

        eMailTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        eMailEt.setTypeface(TwistApplication.typeface);

        mobileTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        mobileEt.setTypeface(TwistApplication.typeface);

        passwordTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        passwordEt.setTypeface(TwistApplication.typeface);

        confirmPasswordTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        confirmPasswordEt.setTypeface(TwistApplication.typeface);

        givenNameTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        givenNameEt.setTypeface(TwistApplication.typeface);

        familyNameTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        familyNameEt.setTypeface(TwistApplication.typeface);

        confirm.setTypeface(TwistApplication.typeface);

        birthdayTitle.setTypeface(TwistApplication.typeface,Typeface.BOLD);
        genderTitle.setTypeface(TwistApplication.typeface,Typeface.BOLD);
        addressTitle.setTypeface(TwistApplication.typeface,Typeface.BOLD);

        addressEt.setTypeface(TwistApplication.typeface);
        addressEt2.setTypeface(TwistApplication.typeface);
        addressEt3.setTypeface(TwistApplication.typeface);

        postalZipCodeTitle.setTypeface(TwistApplication.typeface,Typeface.BOLD);
        postalZipCodeEt.setTypeface(TwistApplication.typeface);

        registerToTwistTv.setTypeface(TwistApplication.typeface);
        receivePromotionalTv.setTypeface(TwistApplication.typeface);
        agreeTv.setTypeface(TwistApplication.typeface);

        enterReferrerMembershipNo.setTypeface(TwistApplication.typeface);
        referrerMembershipNo.setTypeface(TwistApplication.typeface,Typeface.BOLD);
        referrerMembershipNoEt.setTypeface(TwistApplication.typeface);

        // Shows the "please select" placeholder before setLang(), so no area code is treated as
        // chosen until the user picks one.
        mobileCodeSelectBox.setDefaultPleaseSelect();
        setLang();

        // Registers this fragment as the header's listener, so header callbacks such as subMenu()
        // reach the overrides below.
        subHeaderView.setHeaderViewListener(this);

        eMailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no e-mail the register-to-TWIST row is hidden. register() and toRegister()
                // then send registeEshop as "true" instead of the unchecked box's value.
                if (TextUtils.isEmpty(eMailEt.getText().toString())){
                    // 隱藏 register to TWIST
                    registerToTwistLayout.setVisibility(View.GONE);
                }else {
                    // 顯示
                    registerToTwistLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Caps the mobile field's length by area code: 11 for "86", 8 for "852" or "853", and 20
        // for any other code. Setting the filters replaces the previous array, and register()
        // still checks the exact length before sending.
        mobileCodeSelectBox.addChangeCodeListener(new CodeSelectBoxTextView.ChangeCodeListener() {
            @Override
            public void currentCode(String code) {
                if (TextUtils.equals("86",code)){
                    mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }else if (TextUtils.equals("852",code) || TextUtils.equals("853",code)){
                    mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                }else {
                    mobileEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
            }
        });
    }

    /**
     * Rebuilds every visible text from LangUtils so a language switch can reapply it. Required
     * fields get a leading "*".
     */
    @Override
    public void setLang() {
        subHeaderView.setText(LangUtils.getString("account"),true);

        registrationTv.setText(LangUtils.getString("registration"));
        registrationTipTv.setText("*" + LangUtils.getString("registration_tip"));
        eMailTitle.setText("*" + LangUtils.getString("e_mail_address"));
        mobileTitle.setText("*" + LangUtils.getString("mobile"));

        // The password title carries the password rule text as well, the same text shown when the
        // format check fails.
        passwordTitle.setText(LangUtils.getString("password") + " " + LangUtils.getString("password_reg"));

        confirmPasswordTitle.setText(LangUtils.getString("confirm_password"));

        givenNameTitle.setText(LangUtils.getString("given_name"));

        familyNameTitle.setText(LangUtils.getString("family_name"));

        confirm.setText(LangUtils.getString("confirm"));

        birthdayTitle.setText(LangUtils.getString("birthday"));
        genderTitle.setText(LangUtils.getString("gender"));
        addressTitle.setText(LangUtils.getString("address"));
        postalZipCodeTitle.setText(LangUtils.getString("postal_or_zip_code"));
        registerToTwistTv.setText(LangUtils.getString("register_to_twist"));
        receivePromotionalTv.setText(LangUtils.getString("receive_promotional_str"));
        setAgreeStrText();
        enterReferrerMembershipNo.setText(LangUtils.getString("enter_referrer_membership_no"));
        referrerMembershipNo.setText(LangUtils.getString("referrer_membership_no"));

        chooseCountryView.setLang();
        // If no area code has been picked, the placeholder is set again so it appears in the new
        // language.
        if (TextUtils.isEmpty(mobileCodeSelectBox.getText().trim())){
            // 尚未選區號手機號就是提示語
            mobileCodeSelectBox.setDefaultPleaseSelect();
        }

        mathBox.setTextForChangeLanguage(BirthdayTextView.TYPE_MATH);
        mathBox.setTextSize(16f);
        mobileCodeSelectBox.setTextSize(16f);

        // Passes the current selection index so the chosen gender survives a language change while
        // its labels are rebuilt.
        genderBox.setText(new AccountUtils().getGender(),genderBox.getCurrentSelectIndex());
        genderBox.setTextSize(16f);
    }

    /**
     * Makes the tail of the agreement sentence a clickable link. The link covers the last 21
     * characters for "en" and the last 6 for "zh-cn" or "zh-hk", always excluding the final
     * character. Example: an English text of 60 characters gives start 39 and end 59. In any other
     * language start stays 0, so everything except the last character becomes the link.
     */
    private void setAgreeStrText() {
        SpannableString spannableString = new SpannableString(LangUtils.getString("agree_str"));
        int end = spannableString.length() - 1;
        ShareUtils shareUtils = new ShareUtils();
        int start = 0;
        switch (shareUtils.getLanguage()){
            case "en":
                start = spannableString.length() - 21;
                break;
            case "zh-cn":
            case "zh-hk":
                start = spannableString.length() - 6;
                break;
        }

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#9b9b9b"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // Posts a menu click event named "TERM & CONDITIONS" through EventBusUtils.
                new EventBusUtils().ClickMenuEvent("TERM & CONDITIONS");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the TextView from painting a coloured block over the link
        // when it is pressed.
        agreeTv.setHighlightColor(Color.TRANSPARENT);
        agreeTv.setText(spannableString);
        // LinkMovementMethod is what passes touches on to the ClickableSpan. Without it the link
        // would not react.
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                register();
                break;
        }
    }

    /**
     * These are filled by register() and read again by toRegister() once the verification dialog
     * returns. The registration body therefore carries the values that passed validation. Address,
     * country, zip code and referrer are read from the views again at submit time.
     */
    private String areaCode;
    private String email;
    private String phone;
    private String password1;
    private String givenName;
    private String familyName;
    private String day;
    private String month;
    private String gender;
    /**
     * Checks the form in a fixed order. Each failed check shows a toast and returns before any
     * network call. A passing form builds a RegisterBody to detect changes since the last attempt,
     * then requests a verification code.
     */
    private void register() {
        areaCode = mobileCodeSelectBox.getText().trim();
        email = eMailEt.getText().toString().trim();
        phone = mobileEt.getText().toString().trim();
        String password2;

        // At least one contact is needed: either e-mail or phone alone is enough.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            // email与phone总需要填写一项
            LogUtils.setTag("register","email || phone 空");
            // 提示输入邮箱或手机
            ToastUtils.showToast(getContext(),LangUtils.getString("please_input") + LangUtils.getString("yeaomn_str"));
            return;
        }

        // 選區號與手機下面代碼已判斷
        if (!TextUtils.isEmpty(phone)){
            // 有手機號，就一定會判斷區號問題
            if (TextUtils.isEmpty(areaCode)){
                // 手機號有輸入，但沒選區碼，提示你們要選區碼
                ToastUtils.showToast(getContext(),LangUtils.getString("please_select_country_area_code"));
                return;
            }

            // Only "86", "852" and "853" have length checks; other area codes accept any length
            // the input filter allowed. Example: areaCode "852" with phone "1234567" has 7
            // characters instead of 8, so the 8-digit toast is shown.
            if (TextUtils.equals("86",areaCode) && phone.length() != 11){
                // 那你填寫的手機號一定要是11位
                ToastUtils.showToast(getContext(),LangUtils.getString("please_input_the_11_digit_mobile_number"));
                return;
            }else if ((TextUtils.equals("852",areaCode) || TextUtils.equals("853",areaCode)) && phone.length() != 8){
                // 那你填寫的手機號一定要是8位
                ToastUtils.showToast(getContext(),LangUtils.getString("please_input_the_8_digit_mobile_number"));
                return;
            }
        }

        // Both password fields are trimmed before comparing, so surrounding spaces never cause a
        // mismatch or become part of the password.
        password1 = passwordEt.getText().toString().trim();
        password2 = confirmPasswordEt.getText().toString().trim();

        if (TextUtils.isEmpty(password1)) {
            LogUtils.setTag("register","password 空");
            // 提示输入密码
            ToastUtils.showToast(getContext(),LangUtils.getString("please_input") + LangUtils.getString("password"));
            return;
        }
        if (TextUtils.isEmpty(password2)) {
            LogUtils.setTag("register","password 空");
            // 提示输入确认密码
            ToastUtils.showToast(getContext(),LangUtils.getString("please_input") + LangUtils.getString("confirm_password"));
            return;
        }
        if (!TextUtils.equals(password1,password2)) {
            LogUtils.setTag("register","password 不一樣");
            // 提示密码不一样
            ToastUtils.showToast(getContext(),LangUtils.getString("please_input") + LangUtils.getString("the_same_password"));
            return;
        }

        // The format check runs only after both entries match, so a mismatch is reported before a
        // rule failure.
        if (!StaticUtils.isPasswordStr(password1)){
            // 提示密码格式不正确
            ToastUtils.showToast(getContext(),LangUtils.getString("password_reg"));
            return;
        }

        // 密码格式ok

        givenName = givenNameEt.getText().toString().trim();
        familyName = familyNameEt.getText().toString().trim();

        if (TextUtils.isEmpty(givenName)) {
            LogUtils.setTag("register","givenName 空");
            // 提示输入名字
            ToastUtils.showToast(getContext(),LangUtils.getString("please_input") + LangUtils.getString("given_name"));
            return;
        }

        if (TextUtils.isEmpty(familyName)) {
            LogUtils.setTag("register","familyName 空");
            // 提示输入姓氏
            ToastUtils.showToast(getContext(),LangUtils.getString("please_input") + LangUtils.getString("family_name"));
            return;
        }
        // Only the month is collected. Day here and year in the body are sent as empty strings.
        day = "";
        month = mathBox.getText().trim();
        gender = "";
        // Index 0 maps to "M" and 1 to "F". Any other index, such as no selection, sends an empty
        // gender.
        switch (genderBox.getCurrentSelectIndex()){
            case 0:
                gender = "M";
                break;
            case 1:
                gender = "F";
                break;
            default:
                gender = "";
                break;
        }

        String referrerNo;
        // Unlike the other text fields, the referrer number is not trimmed.
        referrerNo = referrerMembershipNoEt.getText().toString();

        /**
         * register build
         */
        RegisterBody body = new RegisterBody();
        // E-mail, phone and area code go into the body only when given. The area code travels only
        // together with a phone number.
        if (!TextUtils.isEmpty(email)){
            body.email = email;
        }
        if (!TextUtils.isEmpty(phone)){
            body.areaCode = areaCode;
            body.phone = "" + phone;
        }
        body.password = password1;
        body.givenName = givenName;
        body.familyName = familyName;
        body.day = day;
        body.month = month;
        body.year = "";
        body.gender = gender;
        body.address1 = addressEt.getText().toString().trim();
        body.address2 = addressEt2.getText().toString().trim();
        body.address3 = addressEt3.getText().toString().trim();
        body.city = chooseCountryView.getCity();
        body.country = chooseCountryView.getCountry();
        body.zipCode = postalZipCodeEt.getText().toString().trim();
        // A visible row sends the checkbox state as "true" or "false". A hidden row, which means
        // an empty e-mail, always sends "true".
        if (registerToTwistLayout.getVisibility() == View.VISIBLE){
            body.registeEshop = registerToTwistCheckBox.isChecked() + "";
        }else {
            body.registeEshop = "true";
        }
        body.receivePromotion = receivePromotionalCheckBox.isChecked() + "";
        body.referrerId = "" + referrerNo;

        // Compares this attempt with the body kept from the previous attempt, so the server can
        // learn whether the registration details changed before a new code is sent.
        boolean hasModify = body.hasModify(preBody);
        // 这一个是第一次及更新的用的
        RegisterVerificationBody rBody = new RegisterVerificationBody();
        if (!TextUtils.isEmpty(email)){
            rBody.email = email;
        }
        if (!TextUtils.isEmpty(phone)){
            rBody.areaCode = areaCode;
            rBody.phone = phone;
        }
        rBody.givenName = givenName;
        rBody.familyName = familyName;
        rBody.modifiedRegisterInfo = hasModify + "";
        rBody.refreshCode = true;
        // isFirst is true only while no earlier attempt exists. preBody is replaced only after
        // hasModify was computed, so the next attempt is compared with this one.
        rBody.isFirst = (preBody == null) ? true : false;
        preBody = body;

        CommonNetworkUtils commonNetworkUtils = new CommonNetworkUtils();

        // The dialog opens only from the success callback. It gets the countdown from the response
        // and hands the confirming dialog and the typed code to toRegister().
        commonNetworkUtils.registerVerification(getContext(), rBody, new CommonNetworkUtils.CallBack<RegisterVerification>() {
            @Override
            public void onResponse(RegisterVerification data) {
                // 弹出框输入验证码
                DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showRegisterVerification(getActivity(),rBody,data.data.countDown, new DialogUtils.TwoCallBack() {
                    @Override
                    public void confirm(AlertDialog dialogConfirm, String code) {
                        toRegister(dialogConfirm, code);
                    }
                });
            }
        });
    }

    /**
     * Shows the loading dialog first. Every branch below dismisses it; on success this happens
     * only after sign-in reports back. The body is rebuilt from the stored fields with the
     * verification code added.
     */
    private void toRegister(AlertDialog dialogConfirm,String code) {
        LoadingDiaLogUtils.getInstances().show(getContext()).setMessage(LangUtils.getString("loading"));
        /**
         * register build
         */
        RegisterBody body = new RegisterBody();
        body.code = "" + code;
        if (!TextUtils.isEmpty(email)){
            body.email = email;
        }
        if (!TextUtils.isEmpty(phone)){
            body.areaCode = areaCode;
            body.phone = "" + phone;
        }
        body.password = password1;
        body.givenName = givenName;
        body.familyName = familyName;
        body.day = day;
        body.month = month;
        body.year = "";
        body.gender = gender;
        body.address1 = addressEt.getText().toString().trim();
        body.address2 = addressEt2.getText().toString().trim();
        body.address3 = addressEt3.getText().toString().trim();
        body.city = chooseCountryView.getCity();
        body.country = chooseCountryView.getCountry();
        body.zipCode = postalZipCodeEt.getText().toString().trim();
        if (registerToTwistLayout.getVisibility() == View.VISIBLE){
            body.registeEshop = registerToTwistCheckBox.isChecked() + "";
        }else {
            body.registeEshop = "true";
        }
        body.receivePromotion = receivePromotionalCheckBox.isChecked() + "";
        body.referrerId = "" + referrerMembershipNoEt.getText().toString();

        // A fresh service proxy is created for each submission from the shared Retrofit instance.
        HttpUrlService httpUrlService = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
        httpUrlService.register(body).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses. That case only
                // dismisses the loading dialog and leaves the code dialog open.
                RegisterBean bean = response.body();
                if (bean != null){
                    // Success requires code 0 and a non-null data object. Only then is the code
                    // dialog closed; otherwise it stays open so the user can enter a code again.
                    if (bean.code == 0 && bean.data != null){
                        dialogConfirm.dismiss();
                        // 注册成功，发送注册事件
                        EventBus.getDefault().post(new RegisterEvent(email,areaCode,phone));
                        // 直接执行登陆功能
                        AccountSignBody accountBody = new AccountSignBody();
                        // Signs in by e-mail when one was given and falls back to area code plus
                        // phone. register() guarantees at least one of them is present.
                        if (!TextUtils.isEmpty(email)) {
                            accountBody.email = email;
                        } else if (!TextUtils.isEmpty(phone)) {
                            accountBody.areaCode = areaCode;
                            accountBody.phone = phone;
                        }
                        accountBody.password = password1;

                        AccountUtils accountUtils = new AccountUtils();
                        accountUtils.signIn(getActivity(), accountBody, new AccountUtils.SignCallBack() {
                            @Override
                            public void signSuccessful() {
                                LoadingDiaLogUtils.getInstances().dismiss();
                                // 登陆成功执行登陆功能
                                EventBus.getDefault().post(new SignEvent(true));
                            }

                            @Override
                            public void signFailure() {
                                LoadingDiaLogUtils.getInstances().dismiss();
                                // 登陆失败则返回
                                goBack();
                            }
                        });
                    }else {
                        // 服务器提示请求失败
                        ToastUtils.showToast(getContext(),bean.message, Gravity.CENTER);
                        LoadingDiaLogUtils.getInstances().dismiss();
                    }
                }else {
                    // 无返回数据
                    LoadingDiaLogUtils.getInstances().dismiss();
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                // A transport failure, such as no connection or a timeout, only clears the loading
                // dialog and shows the generic network error toast.
                LoadingDiaLogUtils.getInstances().dismiss();
                // 提示网络请求错误
                ToastUtils.showNetError(getContext());
            }
        });

    }

    /**
     * 上一次提交的注册数据，用于判断是否有修改
     */
    private RegisterBody preBody;

    /**
     * The plain back action always animates.
     */
    @Override
    public void goBack() {
        goBack(true);
    }

    /**
     * Closes the same tab that initThisTab() reports: the account tab when parentId matches it,
     * otherwise the e-card tab.
     */
    @Override
    public void goBack(boolean animate) {
        if (getArguments() != null){
            int parentId = getArguments().getInt("parentId");
            if (parentId == MainTabFragmentAdapter.TAB_ACCOUNT){
                tabActivity.closeFragment(MainTabFragmentAdapter.TAB_ACCOUNT,animate);
                return;
            }
        }
        tabActivity.closeFragment(MainTabFragmentAdapter.TAB_E_CARD,animate);
    }

    /**
     * Opens the account popup menu anchored to the tapped header view. The fragment's context must
     * be an Activity for this cast to succeed.
     */
    @Override
    public void subMenu(View view) {
        PopupWindowUtils.getInstances().showAccountMenu((Activity) getContext(), view);
    }
    /**
     * POSTING runs this on the posting thread. The fragment is closed with animate set to false when
     * a ToSignEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ToSignEvent toSignEvent) {
        goBack(false);
    }
}
