/*
 * Collects an Asia Miles member number, given name and family name, and checks them on the device.
 * It then asks for the member's password in a dialog and sends all four to the server. The
 * constructor labels the form and wires the submit button; submit() validates the input and opens
 * the dialog; link() makes the request behind a loading dialog. On success this view is not
 * changed: an event is posted so that a listener redraws the page. Any other outcome shows a
 * toast.
 */
package com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.base.BaseBean;
import com.drateza.twisthk.event.RewardsAsiaMilesAccountEvent;
import com.drateza.twisthk.model.AsiaMilesAccountBody;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.DialogUtils;
import com.fingerth.customdialog.LoadingDiaLogUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form that links an Asia Miles account to the member; the member's password confirms it.
 */
public class AccountLoginAMView extends BaseAMView {

    /**
     * These fields are read each time submit runs, and their text is trimmed before it is checked
     * and sent.
     */
    private EditText memberNoEt;
    private EditText givenNameEt;
    private EditText familyNameEt;

    public AccountLoginAMView(Activity activity) {
        super(activity, R.layout.view_am_account_login);
        text(R.id.title, "fill_in_your_asia_miles_details").setTypeface(TwistApplication.typeface_bold);
        text(R.id.member_no_title, "membership_no");
        text(R.id.given_name_title, "given_name");
        text(R.id.family_name_title, "family_name");
        text(R.id.agree_tv, "account_am_agree_str");
        memberNoEt = view.findViewById(R.id.member_no_et);
        givenNameEt = view.findViewById(R.id.given_name_et);
        familyNameEt = view.findViewById(R.id.family_name_et);
        // The hint reuses the validation message, so the field shows the same rule that submit
        // enforces.
        memberNoEt.setHint(LangUtils.getString("please_input_10_number"));
        text(R.id.submit, "submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final AsiaMilesAccountBody body = new AsiaMilesAccountBody();
        body.memberNo = memberNoEt.getText().toString().trim();
        body.givenName = givenNameEt.getText().toString().trim();
        body.familyName = familyNameEt.getText().toString().trim();
        // matches needs the whole trimmed string to be exactly ten digits 0-9. For example, nine
        // digits fail, and so does "12345 67890", because trim removes only the outer spaces.
        if (!body.memberNo.matches("\\d{10}")) {
            ToastUtils.showToast(activity, LangUtils.getString("please_input_10_number"));
            return;
        } else if (TextUtils.isEmpty(body.givenName)) {
            ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("given_name"));
            return;
        } else if (TextUtils.isEmpty(body.familyName)) {
            ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("family_name"));
            return;
        }
        // body is final so the dialog callback can add the password later; the checked fields are
        // fixed at this point.
        new DialogUtils().showAsiaMilesAccountSubmit(activity, new DialogUtils.OneCallBack() {
            @Override
            public void confirm(String password) {
                // The dialog also answers with "" while nothing is typed; it stays open then.
                if (!TextUtils.isEmpty(password)) {
                    body.password = password;
                    link(body);
                }
            }
        });
    }

    private void link(AsiaMilesAccountBody body) {
        // Shown before the request; both callbacks dismiss it, so it closes whichever way the call
        // ends.
        LoadingDiaLogUtils.getInstances().show(activity).setMessage(LangUtils.getString("loading"));
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .linkAsiaMiles(body).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                LoadingDiaLogUtils.getInstances().dismiss();
                BaseBean bean = response.body();
                // Retrofit gives a null body for an HTTP error status as well as for an empty
                // reply; both are treated as a network failure.
                if (bean == null) {
                    ToastUtils.showNetError(activity);
                } else if (bean.code == 0) {
                    // AsiaMilesFragment reloads and shows the linked account.
                    EventBus.getDefault().post(new RewardsAsiaMilesAccountEvent());
                } else {
                    // Any non-zero code shows the server's own message.
                    ToastUtils.showToast(activity, bean.message);
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                LoadingDiaLogUtils.getInstances().dismiss();
                ToastUtils.showNetError(activity);
            }
        });
    }
}
