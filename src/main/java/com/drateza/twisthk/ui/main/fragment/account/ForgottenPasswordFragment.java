/*
 * Runs a tab's forgotten-password screen. The user picks e-mail or mobile in a select box and
 * types into one shared field whose input type and length cap follow that choice and, for mobile,
 * the area code. Submitting checks the mobile length, then posts either the e-mail or the area
 * code joined with the number. A success reply swaps the input layout for a confirmation layout,
 * and after that the same button closes the fragment. currentType and the input layout's
 * visibility are the state that setLang, selectId, onViewClicked and forgetPassword share. The
 * parentId argument decides which tab the fragment reports and closes.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.base.BaseBean;
import com.drateza.twisthk.event.ToSignEvent;
import com.drateza.twisthk.model.ForgetPasswordBody;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CodeSelectBoxTextView;
import com.drateza.twisthk.view.layout.CommonSubHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;
import com.fingerth.customdialog.LoadingDiaLogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgottenPasswordFragment extends BaseFragment implements CommonSubHeaderMenuView.HeaderViewListener, TwistSelectBoxTextView.SelectBoxCallback {


    @BindView(R.id.type_select_box)
    TwistSelectBoxTextView typeSelectBox;
    @BindView(R.id.account_title)
    TextView accountTitle;
    @BindView(R.id.e_mail_et)
    EditText eMailEt;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.check_password)
    TextView checkPassword;
    @BindView(R.id.sub_header_view)
    CommonSubHeaderMenuView subHeaderView;
    @BindView(R.id.forgotten_password_tv)
    TextView forgottenPasswordTv;
    @BindView(R.id.input_email_mobile_layout)
    LinearLayout inputEmailMobileLayout;
    @BindView(R.id.reset_password_layout)
    LinearLayout resetPasswordLayout;
    @BindView(R.id.area_code_select_box)
    CodeSelectBoxTextView areaCodeSelectBox;

    /**
     * The sign-in type last passed to selectId, starting at 0. Zero takes the e-mail branches; any
     * other value takes the mobile branches in setLang, onViewClicked and forgetPassword.
     */
    private int currentType = 0;

    /**
     * Returns the account tab only when arguments exist and parentId equals it. Missing arguments
     * or any other parentId give the e-card tab.
     */
    @Override
    public int initThisTab() {
        if (null != getArguments() && getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_ACCOUNT) {
            return MainTabFragmentAdapter.TAB_ACCOUNT;
        }
        return MainTabFragmentAdapter.TAB_E_CARD;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return subHeaderView.getPublicInboxTipView();
    }

    /**
     * Returns null because this screen has no pull-to-refresh layout, which is also why onRefresh
     * does nothing.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_forgotten_password;
    }

    /**
     * Starts on the input layout with the confirmation layout hidden. It registers this fragment
     * as the select box's callback, so later type choices arrive in selectId.
     */
    @Override
    public void initView() {
        inputEmailMobileLayout.setVisibility(View.VISIBLE);
        resetPasswordLayout.setVisibility(View.GONE);
        forgottenPasswordTv.setTypeface(TwistApplication.typeface);
        eMailEt.setTypeface(TwistApplication.typeface);
        submit.setTypeface(TwistApplication.typeface);
        checkPassword.setTypeface(TwistApplication.typeface);
        typeSelectBox.setBoldTypeface();
        typeSelectBox.setSelectBoxCallback(this);
        areaCodeSelectBox.setTextSize(14);
        setLang();
        subHeaderView.setHeaderViewListener(this);
    }

    /**
     * Re-applies every text for the current language without resetting state. The select box,
     * label and input type follow currentType, and the button reads submit or confirm depending on
     * which layout is showing. Switching language after a successful request therefore keeps the
     * confirm label.
     */
    @Override
    public void setLang() {
        subHeaderView.setText(LangUtils.getString("account"), true);
        forgottenPasswordTv.setText(LangUtils.getString("forgotten_password_title"));
        AccountUtils accountUtils = new AccountUtils();
        List<NameIdModel> nameIdModelList = accountUtils.getSignType();
        typeSelectBox.setText(nameIdModelList, currentType);
        if (currentType == 0) {
            accountTitle.setText(LangUtils.getString("e_mail_address"));
            eMailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            accountTitle.setText(LangUtils.getString("mobile"));
            eMailEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (inputEmailMobileLayout.getVisibility() == View.VISIBLE) {
            submit.setText(LangUtils.getString("submit"));
        } else {
            submit.setText(LangUtils.getString("confirm"));
        }
        checkPassword.setText(LangUtils.getString(currentType == 0
                ? "check_your_email_for_your_password" : "check_your_sms_for_your_password"));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * The submit button has two roles, chosen by which layout is visible. While the input layout
     * shows, it validates and sends the request; once a request has succeeded, it closes the
     * fragment.
     */
    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (inputEmailMobileLayout.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(eMailEt.getText().toString())) {
                        // These lengths match the input filters set in selectId: 11 digits for 86,
                        // 8 digits for 852 or 853. They apply to mobile numbers only.
                        if (currentType == 1 && TextUtils.equals("86", areaCodeSelectBox.getText())
                        && eMailEt.getText().toString().trim().length() != 11) {
                            ToastUtils.showToast(getContext(), LangUtils.getString("please_input_the_11_digit_mobile_number"));
                            return;
                        }
                        // For example, area code 852 with seven digits typed stops here with the
                        // 8-digit message. Other codes get no length check beyond the 20-character
                        // filter, and e-mail input is only checked for being empty.
                        if (currentType == 1 && (TextUtils.equals("852", areaCodeSelectBox.getText()) || TextUtils.equals("853", areaCodeSelectBox.getText()))
                        && eMailEt.getText().toString().trim().length() != 8) {
                            ToastUtils.showToast(getContext(), LangUtils.getString("please_input_the_8_digit_mobile_number"));
                            return;
                        }
                        forgetPassword();
                    } else {
                        // For empty input, the prompt joins two language strings and picks the
                        // e-mail or mobile wording by currentType.
                        if (currentType == 0) {
                            ToastUtils.showToast(getContext(), (LangUtils.getString("please_input") + LangUtils.getString("y_e_str")));
                        } else {
                            ToastUtils.showToast(getContext(), (LangUtils.getString("please_input") + LangUtils.getString("y_m_str")));
                        }
                    }
                } else {
                    goBack();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack() {
        goBack(true);
    }

    /**
     * Closes through the hosting tab activity. It picks the tab with the same parentId test as
     * initThisTab, so the fragment is removed from the tab it reports.
     */
    @Override
    public void goBack(boolean animate) {
        if (null != getArguments() && getArguments().getInt("parentId") == MainTabFragmentAdapter.TAB_ACCOUNT) {
            tabActivity.closeFragment(MainTabFragmentAdapter.TAB_ACCOUNT, animate);
        } else {
            tabActivity.closeFragment(MainTabFragmentAdapter.TAB_E_CARD, animate);
        }
    }

    /**
     * Header menu callback. The cast needs the fragment's context to be an Activity and throws
     * ClassCastException otherwise.
     */
    @Override
    public void subMenu(View view) {
        PopupWindowUtils.getInstances().showAccountMenu(((Activity) getContext()), view);
    }

    /**
     * Called by the type select box. Choosing a different type clears the field, so e-mail text is
     * not left in a number-only field or the reverse; reselecting the same type keeps the text.
     */
    @Override
    public void selectId(int id) {
        if (currentType != id) {
            eMailEt.setText("");
        }
        currentType = id;
        switch (id) {
            case 0:
                areaCodeSelectBox.setVisibility(View.GONE);
                accountTitle.setText(LangUtils.getString("e_mail_address"));
                eMailEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // E-mail mode replaces any earlier mobile filter with a single 50-character cap.
                eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                break;
            case 1:
                areaCodeSelectBox.setVisibility(View.VISIBLE);
                accountTitle.setText(LangUtils.getString("mobile"));
                eMailEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Keeps the length cap in step with later area-code changes: 86 allows 11
                // characters, 852 and 853 allow 8, and any other code allows 20.
                areaCodeSelectBox.addChangeCodeListener(new CodeSelectBoxTextView.ChangeCodeListener() {
                    @Override
                    public void currentCode(String curentCode) {
                        if (TextUtils.equals("86", curentCode)) {
                            eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        } else if (TextUtils.equals("852", curentCode) || TextUtils.equals("853", curentCode)) {
                            eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                        } else {
                            eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                        }
                    }
                });
                // Applies the same rule to the code shown right now, so the cap holds before any
                // change is reported.
                String curentCode = areaCodeSelectBox.getText();
                if (TextUtils.equals("86", curentCode)) {
                    eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                }
                else if (TextUtils.equals("852", curentCode) || TextUtils.equals("853", curentCode)) {
                    eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                } else {
                    eMailEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the account string: the e-mail text as typed, or the area code followed directly by
     * the number, so 852 and 12345678 give 85212345678. It also sets the confirmation text before
     * the request runs.
     */
    private void forgetPassword() {

        String result;
        if (currentType == 0) {
            result = eMailEt.getText().toString();
            checkPassword.setText(LangUtils.getString("check_your_email_for_your_password"));
        } else {
            result = areaCodeSelectBox.getText() + eMailEt.getText().toString();
            checkPassword.setText(LangUtils.getString("check_your_sms_for_your_password"));
        }

        // A loading dialog covers the request, and both callbacks dismiss it.
        LoadingDiaLogUtils.getInstances().show(getContext()).setMessage(LangUtils.getString("loading"));

        RetrofitUtils retrofitUtils = RetrofitUtils.getInstances();
        HttpUrlService urlService = retrofitUtils.retrofit.create(HttpUrlService.class);
        Call<BaseBean> forgetPasswordModelCall = urlService.forgetPassword(new ForgetPasswordBody(result));
        forgetPasswordModelCall.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                LoadingDiaLogUtils.getInstances().dismiss();
                // If Retrofit returns no body, as it does for a non-success HTTP status, only the
                // dialog is dismissed; the screen stays as it was and no message appears.
                BaseBean forgetPasswordModel = response.body();
                if (null != forgetPasswordModel) {
                    // Code 0 means success. The layouts swap and the button is relabelled, which
                    // changes what the next tap on submit does.
                    if (forgetPasswordModel.code == 0) {
                        inputEmailMobileLayout.setVisibility(View.GONE);
                        resetPasswordLayout.setVisibility(View.VISIBLE);
                        submit.setText(LangUtils.getString("confirm"));
                    } else {
                        // Any other code shows the server's own message, centred.
                        ToastUtils.showToast(getContext(), forgetPasswordModel.message, Gravity.CENTER);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                LoadingDiaLogUtils.getInstances().dismiss();
                ToastUtils.showNetError(getContext());
            }
        });
    }

    /**
     * A posted ToSignEvent closes this fragment without animation, on the thread that posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ToSignEvent toSignEvent) {
        goBack(false);
    }
}
