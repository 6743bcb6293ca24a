/*
 * Lets a member with a linked Asia Miles account turn points into miles. When the account is not
 * linked, the constructor disables input and returns before any listener or load is set up. When
 * it is linked, loadRate fetches the balance and its miles value, and each edit recomputes the
 * miles shown. submit checks the amount, asks for agreement and then the password, and redeem
 * sends the request. After a successful redemption the field is cleared and the rate is reloaded.
 */
package com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.RewardsDetailBean;
import com.drateza.twisthk.bean.base.BaseBean;
import com.drateza.twisthk.event.RefreshPointsHistoryEvent;
import com.drateza.twisthk.model.AsiaMilesRedemptionBody;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.DialogUtils;
import com.fingerth.customdialog.LoadingDiaLogUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Redeems points for Asia Miles. The miles for the typed points follow the member's own rate
 * (points balance : miles it is worth). Without a linked account the form is closed.
 */
public class RedemptionAMView extends BaseAMView {

    private EditText pointsEt;
    private TextView milesValue;
    /**
     * The member's points balance and the miles it converts to; 0 until loaded.
     */
    private long balancePoints;
    private long balanceMiles;

    public RedemptionAMView(Activity activity) {
        // With no flag given, the form is built as not linked.
        this(activity, false);
    }

    public RedemptionAMView(Activity activity, boolean linked) {
        super(activity, R.layout.view_am_redemption);
        text(R.id.title, "my_asia_miles_redemption").setTypeface(TwistApplication.typeface_bold);
        text(R.id.points_title, "points");
        text(R.id.miles_title, "miles");
        text(R.id.trmw_tv, "trmw");
        milesValue = text(R.id.miles_value, null);
        pointsEt = view.findViewById(R.id.points_et);
        pointsEt.setTypeface(TwistApplication.typeface);
        TextView submit = text(R.id.submit, "submit");
        TextView notLinked = text(R.id.not_linked_tv, "fill_in_your_asia_miles_details");
        // Returning here leaves the rate unloaded and submit without a listener, so the form does
        // nothing while the account is not linked.
        if (!linked) {
            pointsEt.setEnabled(false);
            submit.setVisibility(View.GONE);
            notLinked.setVisibility(View.VISIBLE);
            return;
        }
        pointsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear after a redemption, which blanks the
                // miles shown.
                showMiles();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadRate();
    }

    private void loadRate() {
        getAsiaMilesDetail(new CommonNetworkUtils.CallBack<RewardsDetailBean.Detail>() {
            @Override
            public void onResponse(RewardsDetailBean.Detail detail) {
                if (detail != null) {
                    // A null or unparseable figure becomes 0. A zero balance then makes getMiles
                    // answer 0, and submit refuses any positive amount as insufficient.
                    balancePoints = toLong(detail.points);
                    balanceMiles = toLong(detail.earned);
                    // Updates the miles for anything typed before the answer arrived.
                    showMiles();
                }
            }
        });
    }

    private long toLong(String s) {
        try {
            // Commas are stripped so that "12,500" parses as 12500. A null string throws inside
            // the try and gives 0, as does a decimal like "1.5"; a leading sign is accepted by
            // parseLong.
            return Long.parseLong(s.replace(",", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private long getPoints() {
        return toLong(pointsEt.getText().toString());
    }

    private long getMiles() {
        // Multiplies before dividing and truncates the result. With 1500 points worth 100 miles,
        // 250 typed points give 250 * 100 / 1500 = 16.
        return balancePoints > 0 ? getPoints() * balanceMiles / balancePoints : 0;
    }

    private void showMiles() {
        // Zero, negative or unparseable input shows an empty field rather than 0.
        milesValue.setText(getPoints() > 0 ? String.valueOf(getMiles()) : "");
    }

    private void submit() {
        // Read once, so the amount that is checked, shown and sent stays the same while the
        // dialogs are open.
        final long points = getPoints();
        if (points <= 0) {
            ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("points"));
            return;
        } else if (points > balancePoints) {
            ToastUtils.showToast(activity, LangUtils.getString("there_is_not_sufficient"));
            return;
        }
        // Two dialogs run in sequence. The first shows the points and miles for agreement, and its
        // result string is ignored. The second collects the password.
        new DialogUtils().showAsiaMilesRedemptionSubmit(activity, new DialogUtils.OneCallBack() {
            @Override
            public void confirm(String result) {
                // The agreement is given; the member's password authorises the redemption.
                new DialogUtils().showAsiaMilesAccountSubmit(activity, new DialogUtils.OneCallBack() {
                    @Override
                    public void confirm(String password) {
                        // An empty password sends nothing.
                        if (!TextUtils.isEmpty(password)) {
                            AsiaMilesRedemptionBody body = new AsiaMilesRedemptionBody();
                            body.points = String.valueOf(points);
                            body.password = password;
                            redeem(body);
                        }
                    }
                });
            }
        }, String.valueOf(points), String.valueOf(getMiles()));
    }

    private void redeem(AsiaMilesRedemptionBody body) {
        LoadingDiaLogUtils.getInstances().show(activity).setMessage(LangUtils.getString("loading"));
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .redeemAsiaMiles(body).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                LoadingDiaLogUtils.getInstances().dismiss();
                BaseBean bean = response.body();
                if (bean == null) {
                    ToastUtils.showNetError(activity);
                    return;
                }
                // The server's message is shown whether or not the code is zero.
                ToastUtils.showToast(activity, bean.message);
                if (bean.code == 0) {
                    // Lets listeners for the points history reload.
                    EventBus.getDefault().post(new RefreshPointsHistoryEvent());
                    pointsEt.setText("");
                    // The balance has dropped.
                    loadRate();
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
