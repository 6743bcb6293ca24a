/*
 * Shows the sign-in screen for either the account tab or the e-card tab, chosen by the constructor
 * flag isECard, which also picks the tab id every navigation call uses. initView styles the bound
 * views and calls setLang, which fills the localized texts, reloads the sign-in types and builds
 * the clickable register and forgot-password links. currentSignType (0 for e-mail, 1 for mobile)
 * is read by setLang, selectId, signIn and the RegisterEvent handler to pick the label, keyboard,
 * length cap and the request fields to fill. signIn checks the input, shows a loading dialog and
 * calls AccountUtils.signIn, posting a SignEvent on success; EventBus handlers prefill the form
 * after registration or open registration on a sticky request.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.event.RegisterEvent;
import com.drateza.twisthk.event.SignEvent;
import com.drateza.twisthk.event.ToRegisterEvent;
import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.DisplayMetricsUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CodeSelectBoxTextView;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;
import com.fingerth.customdialog.LoadingDiaLogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class AccountSignFragment extends BaseFragment implements TwistSelectBoxTextView.SelectBoxCallback {
    /**
     * The views below are assigned by AccountSignFragment_ViewBinding from the inflated layout and
     * set back to null in its unbind, so they may be used only while bound.
     */
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.sign_type_select_box)
    TwistSelectBoxTextView signTypeSelectBox;
    @BindView(R.id.sign_in_with_tv)
    TextView signInWithTv;
    @BindView(R.id.to_enjoy)
    TextView toEnjoy;
    @BindView(R.id.password_title)
    TextView passwordTitle;
    @BindView(R.id.e_mail_et)
    EditText eMailEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forgot_password_tv1)
    TextView forgotPasswordTv1;
    @BindView(R.id.forgot_password_tv2)
    TextView forgotPasswordTv2;
    @BindView(R.id.forgot_password_tv3)
    TextView forgotPasswordTv3;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.learn_more_tv)
    TextView learnMoreTv;
    @BindView(R.id.scroll_layout)
    LinearLayout scrollLayout;
    @BindView(R.id.account_title)
    TextView accountTitle;
    @BindView(R.id.area_code_select_box)
    CodeSelectBoxTextView areaCodeSelectBox;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    /**
     * Selects the e-card tab when true and the account tab when false, for initThisTab and for
     * every navigation in this class. Only the one-argument constructor sets it; the empty
     * constructor leaves it false.
     */
    private boolean isECard = false;

    /**
     * Sign-in type list from AccountUtils.getSignType, reloaded on each setLang so its labels
     * follow the current language; always passed with currentSignType to the select box.
     */
    private List<NameIdModel> signTypeModels;
    /**
     * Index of the chosen sign-in type: 0 means e-mail, any other value means mobile in setLang
     * and signIn, while selectId only handles 0 and 1. It is kept across setLang, so a language
     * change keeps the chosen type.
     */
    private int currentSignType = 0;

    public AccountSignFragment() {
    }

    /**
     * Builds the instance for the e-card tab when isECard is true, or for the account tab
     * otherwise.
     */
    @SuppressLint("ValidFragment")
    public AccountSignFragment(boolean isECard) {
        this.isECard = isECard;
    }

    /**
     * Returns null because the screen supplies no refresh layout; onRefresh does nothing either.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_account_sign;
    }

    @Override
    public int initThisTab() {
        // Tab 5 matches the parentId 5 passed on the non-ECard navigation paths below; the ECard
        // instance is the root of tab 3.
        return isECard ? MainTabFragmentAdapter.TAB_E_CARD : MainTabFragmentAdapter.TAB_ACCOUNT;
    }

    @Override
    public void initView() {
        // Makes the content at least as tall as the height from
        // DisplayMetricsUtils.getMenuLayoutHeight.
        scrollLayout.setMinimumHeight(new DisplayMetricsUtils().getMenuLayoutHeight(getActivity()));
        signInWithTv.setTypeface(TwistApplication.typeface);
        toEnjoy.setTypeface(TwistApplication.typeface);
        accountTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        eMailEt.setTypeface(TwistApplication.typeface);
        passwordTitle.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        passwordEt.setTypeface(TwistApplication.typeface);
        forgotPasswordTv1.setTypeface(TwistApplication.typeface);
        forgotPasswordTv2.setTypeface(TwistApplication.typeface);
        // Underline is added to the paint flags already set, such as anti-aliasing.
        forgotPasswordTv2.getPaint().setFlags(forgotPasswordTv2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordTv3.setTypeface(TwistApplication.typeface);
        submit.setTypeface(TwistApplication.typeface);
        registerTv.setTypeface(TwistApplication.typeface);
        learnMoreTv.setTypeface(TwistApplication.typeface);
        signTypeSelectBox.setBoldTypeface();
        // From here on, picks in the sign-type box are routed to selectId.
        signTypeSelectBox.setSelectBoxCallback(this);
        // setLang runs after the typefaces and the callback are set, and fills every text
        // including the two link spans.
        setLang();
        setPublicInboxTipView();
    }

    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_ACCOUNT);
        signInWithTv.setText(LangUtils.getString("sign_in_with"));
        toEnjoy.setText(LangUtils.getString("to_enjoy_twist_privilege"));
        AccountUtils accountUtils = new AccountUtils();
        // A new list on each call, so the box labels follow the language now selected.
        signTypeModels = accountUtils.getSignType();
        signTypeSelectBox.setText(signTypeModels, currentSignType);
        // Type 0 gets the e-mail label and an e-mail keyboard, any other type the mobile label and
        // a digit keyboard. Only label and keyboard are set here; length caps and the area-code
        // box visibility are set in selectId and the RegisterEvent handler.
        if (currentSignType == 0) {
            accountTitle.setText(LangUtils.getString("e_mail_address"));
            eMailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            accountTitle.setText(LangUtils.getString("mobile"));
            eMailEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The asterisk marks the password as required; signIn rejects an empty one.
        passwordTitle.setText(LangUtils.getString("password") + "*");
        setForgotPasswordText();
        submit.setText(LangUtils.getString("submit"));
        setRegisterText();
        learnMoreTv.setText(LangUtils.getString("more_member_pri"));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * One handler for five views; AccountSignFragment_ViewBinding attaches it to each id through a
     * DebouncingOnClickListener.
     */
    @OnClick({R.id.public_menu, R.id.submit, R.id.learn_more_tv, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.public_menu:
                //公共菜单
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_home:
                //去到主页
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                //去Twist商城页
                toTwistEShop();
                break;
            case R.id.submit:
                //提交登录
                signIn();
                break;
            case R.id.learn_more_tv:
                //去更多会员权益页
                Bundle bundle = new Bundle();
                if (!isECard) {
                    bundle.putInt("parentId", MainTabFragmentAdapter.TAB_ACCOUNT);
                    tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_ACCOUNT, TwistPrivilegeFragment.class, bundle);
                } else {
                    bundle.putInt("parentId", MainTabFragmentAdapter.TAB_E_CARD);
                    tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_E_CARD, TwistPrivilegeFragment.class, bundle);
                }
                break;
        }
    }

    /**
     * Checks in order: empty account field, empty password, then for mobile only the digit count
     * for area codes 86, 852 and 853. Each failure shows a toast and returns before any request.
     * Example: area code 852 with phone 1234567 (7 digits) fails the 8-digit check; area codes
     * other than these three skip the length check.
     */
    private void signIn() {
        if (TextUtils.isEmpty(eMailEt.getText().toString())) {
            if (currentSignType == 0) {
                ToastUtils.showToast(getContext(), LangUtils.getString("please_input") + LangUtils.getString("e_mail_address"));
            } else {
                ToastUtils.showToast(getContext(), LangUtils.getString("please_input") + LangUtils.getString("mobile"));
            }
            return;
        } else if (TextUtils.isEmpty(passwordEt.getText().toString())) {
            ToastUtils.showToast(getContext(), LangUtils.getString("please_input") + LangUtils.getString("password"));
            return;
        }
        AccountSignBody accountSignBody = new AccountSignBody();
        if (currentSignType == 0) {
            // E-mail mode fills only email; areaCode and phone stay unset.
            accountSignBody.email = eMailEt.getText().toString();
        } else {
            // areaCode is the select box text, and the checks below are exact string matches such
            // as "86".
            accountSignBody.areaCode = areaCodeSelectBox.getText();
            accountSignBody.phone = eMailEt.getText().toString();
            if (TextUtils.equals("86", accountSignBody.areaCode) && accountSignBody.phone.length() != 11) {
                ToastUtils.showToast(getContext(), LangUtils.getString("please_input_the_11_digit_mobile_number"));
                return;
            } else if ((TextUtils.equals("852", accountSignBody.areaCode) || TextUtils.equals("853", accountSignBody.areaCode)) && accountSignBody.phone.length() != 8) {
                ToastUtils.showToast(getContext(), LangUtils.getString("please_input_the_8_digit_mobile_number"));
                return;
            }
        }
        accountSignBody.password = passwordEt.getText().toString();
        // The dialog opens before the request, and each callback closes it.
        LoadingDiaLogUtils.getInstances().show(getContext()).setMessage(LangUtils.getString("loading"));
        AccountUtils accountUtils = new AccountUtils();
        accountUtils.signIn(getActivity(), accountSignBody, new AccountUtils.SignCallBack() {
            @Override
            public void signSuccessful() {
                LoadingDiaLogUtils.getInstances().dismiss();
                CommonNetworkUtils commonNetworkUtils = new CommonNetworkUtils();
                commonNetworkUtils.equipmentInSubmitInfo(true, null);
                // SignEvent(true) is posted only on success; on failure only the dialog is closed
                // here.
                EventBus.getDefault().post(new SignEvent(true));
            }

            @Override
            public void signFailure() {
                LoadingDiaLogUtils.getInstances().dismiss();
            }
        });
    }

    @Override
    public void selectId(final int id) {
        if (currentSignType != id) {
            //重置邮箱、手机号码
            eMailEt.setText("");
        }
        currentSignType = id;
        switch (id) {
            case 0:
                areaCodeSelectBox.setVisibility(View.GONE);
                accountTitle.setText(LangUtils.getString("e_mail_address"));
                eMailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // E-mail input is capped at 50 characters, replacing any mobile cap set before.
                eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case 1:
                areaCodeSelectBox.setVisibility(View.VISIBLE);
                accountTitle.setText(LangUtils.getString("mobile"));
                eMailEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Keeps the cap in step with later area-code changes: 86 gives 11, 852 or 853
                // gives 8, any other code 20.
                areaCodeSelectBox.addChangeCodeListener(new CodeSelectBoxTextView.ChangeCodeListener() {
                    @Override
                    public void currentCode(String code) {
                        if (TextUtils.equals("86", code)) {
                            eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        } else if (TextUtils.equals("852", code) || TextUtils.equals("853", code)) {
                            eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                        } else {
                            eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        }
                    }
                });
                // Applies the same mapping to the code already shown, e.g. "853" gives a cap of 8.
                String phoneCode = areaCodeSelectBox.getText();
                if (TextUtils.equals("86", phoneCode)) {
                    eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else if (TextUtils.equals("852", phoneCode) || TextUtils.equals("853", phoneCode)) {
                    eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                } else {
                    eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
                break;
        }
    }

    /**
     * Turns the first characters of the localized register text into a grey underlined link: 4 for
     * zh-hk and zh-cn, 8 for any other language. The end is fixed, so each language's text must
     * have at least that many characters or setSpan throws.
     */
    private void setRegisterText() {
        SpannableString spanString = new SpannableString(LangUtils.getString("register_str"));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // super keeps the default link drawing; only the colour is replaced and the
                // underline kept on.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#9b9b9b"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                //去到注册页面
                if (!isECard) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("parentId", MainTabFragmentAdapter.TAB_ACCOUNT);
                    tabActivity.turnToFragment(AccountSignFragment.this, MainTabFragmentAdapter.TAB_ACCOUNT, RegisterFragment.class, bundle);
                } else {
                    tabActivity.turnToFragment(AccountSignFragment.this, MainTabFragmentAdapter.TAB_E_CARD, RegisterFragment.class, null);
                }
            }
        };
        int end;
        String language = new ShareUtils().getLanguage();
        switch (language) {
            case "zh-hk":
            case "zh-cn":
                end = 4;
                break;
            default:
                end = 8;
                break;
        }
        spanString.setSpan(span, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the tap highlight, and LinkMovementMethod is what lets
        // the ClickableSpan receive clicks.
        registerTv.setHighlightColor(Color.TRANSPARENT);
        registerTv.setText(spanString);
        registerTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Links the tail of the localized forgot-password text, stopping one character before the end
     * so the last character stays plain. For en the span starts 5 before the end and covers 4
     * characters; for zh-hk and zh-cn it starts 3 before and covers 2; other languages start at 0.
     * Example: a 20-character en text links indices 15 to 18.
     */
    private void setForgotPasswordText() {
        SpannableString spanString = new SpannableString(LangUtils.getString("forgot_password"));
        int start;
        int end;
        end = spanString.length() - 1;
        String language = new ShareUtils().getLanguage();
        switch (language) {
            case "en":
                start = spanString.length() - 5;
                break;
            case "zh-hk":
            case "zh-cn":
                start = spanString.length() - 3;
                break;
            default:
                start = 0;
                break;
        }
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#9b9b9b"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                //去到忘记密码页面
                if (!isECard) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("parentId", MainTabFragmentAdapter.TAB_ACCOUNT);
                    tabActivity.turnToFragment(AccountSignFragment.this, MainTabFragmentAdapter.TAB_ACCOUNT, ForgottenPasswordFragment.class, bundle);
                } else {
                    tabActivity.turnToFragment(AccountSignFragment.this, MainTabFragmentAdapter.TAB_E_CARD, ForgottenPasswordFragment.class, null);
                }
            }
        };
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgotPasswordTv1.setHighlightColor(Color.TRANSPARENT);
        forgotPasswordTv1.setText(spanString);
        forgotPasswordTv1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RegisterEvent event) {
        if (!TextUtils.isEmpty(event.email)) {
            // Mirrors selectId(0) but overwrites the field with the registered e-mail instead of
            // clearing it.
            currentSignType = 0;
            signTypeSelectBox.setText(signTypeModels, currentSignType);
            areaCodeSelectBox.setVisibility(View.GONE);
            accountTitle.setText(LangUtils.getString("e_mail_address"));
            eMailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            eMailEt.setText(event.email);
        } else if (!TextUtils.isEmpty(event.phone)) {
            currentSignType = 1;
            signTypeSelectBox.setText(signTypeModels, currentSignType);
            areaCodeSelectBox.setVisibility(View.VISIBLE);
            accountTitle.setText(LangUtils.getString("mobile"));
            eMailEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            eMailEt.setText(event.phone);
            areaCodeSelectBox.addChangeCodeListener(new CodeSelectBoxTextView.ChangeCodeListener() {
                @Override
                public void currentCode(String code) {
                    if (TextUtils.equals("86", code)) {
                        eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else if (TextUtils.equals("852", code) || TextUtils.equals("853", code)) {
                        eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    } else {
                        eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    }
                }
            });
            // Set once the listener is attached, so the length filter for that code is applied.
            areaCodeSelectBox.setText(event.areaCode);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ToRegisterEvent event) {
        if (!isECard) {
            //去到注册页面
            Bundle bundle = new Bundle();
            bundle.putInt("parentId", MainTabFragmentAdapter.TAB_ACCOUNT);
            tabActivity.turnToFragment(this, MainTabFragmentAdapter.TAB_ACCOUNT, RegisterFragment.class, bundle, false);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }
}
