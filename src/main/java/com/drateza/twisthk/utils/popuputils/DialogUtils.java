/*
 * Builds and shows modal AlertDialogs for account forms: verification-code entry with a resend
 * timer, a points-to-miles confirmation with a terms link, a single-field authentication prompt,
 * member address and name editing, email sharing, password change, and adding or editing a
 * delivery address. Each show method inflates a layout, applies the app typefaces and LangUtils
 * strings, wires its buttons, calls show(), and then sets the window's width and height. Confirm
 * handlers either pass input to a caller's callback or validate fields, show a loading dialog,
 * enqueue a Retrofit call, and close the form only when the server returns code 0. Two countdown
 * fields live on the instance. Background loops from ThreadRipper read or update them and post
 * label changes back through runOnUiThread, so dialogs shown from the same DialogUtils object
 * share those values.
 */
package com.drateza.twisthk.utils.popuputils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.DeliveryAddressListBean;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.bean.RegisterVerification;
import com.drateza.twisthk.bean.base.BaseBean;
import com.drateza.twisthk.event.EditDeliveryAddressEvent;
import com.drateza.twisthk.event.EditMemberEvent;
import com.drateza.twisthk.model.AddDeliveryAddressBody;
import com.drateza.twisthk.model.ChangePasswordBody;
import com.drateza.twisthk.model.EmailShareBody;
import com.drateza.twisthk.model.RegisterVerificationBody;
import com.drateza.twisthk.model.UpdateAddressBody;
import com.drateza.twisthk.model.UpdateNameBody;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ThreadRipper;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.view.layout.ChooseCountryView;
import com.drateza.twisthk.view.layout.CodeSelectBoxTextView;
import com.fingerth.customdialog.LoadingDiaLogUtils;
import com.fingerth.customdialog.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no view state between calls apart from the two countdown fields. Every dialog's widgets
 * are captured as final locals by its own listeners, so a new call builds an independent view
 * tree.
 */
public class DialogUtils {

    /**
     * Receives one string. showAsiaMilesAccountSubmit passes the typed text, which may be empty.
     * showAsiaMilesRedemptionSubmit passes an empty string, since its dialog has no input field.
     */
    public interface OneCallBack {
        void confirm(String result);
    }

    /**
     * Receives the dialog along with the entered code, so the caller decides when to dismiss it.
     * showRegisterVerification never closes the dialog from its confirm button.
     */
    public interface TwoCallBack {
        void confirm(AlertDialog dialog, String result);
    }

    /**
     * Seconds left before the resend button sends another request. The UI thread writes it
     * (initial value, server reply) and pool threads decrement it. volatile makes each write
     * visible to the looping threads, which re-read it on every pass.
     */
    private volatile int register_verification_countdown;

    /**
     * countdown seeds the resend timer, and rBody is re-sent unchanged except for refreshCode
     * whenever resend is allowed. Confirm forwards the code only when callBack is non-null and the
     * field is non-empty.
     */
    public void showRegisterVerification(final Activity activity, final RegisterVerificationBody rBody, int countdown, final TwoCallBack callBack) {
        this.register_verification_countdown = countdown;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_register_verification_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        // A touch outside the dialog is ignored. The dialog is still cancelable by the back key,
        // since AlertDialog is cancelable by default and nothing here turns that off.
        dialogConfirm.setCanceledOnTouchOutside(false);
        dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without calling the callback. Any countdown loop already
                // started keeps running on its pool thread.
                dialogConfirm.dismiss();
            }
        });

        final TextView tv1 = view.findViewById(R.id.tv1);
        final EditText et1 = view.findViewById(R.id.et1);
        final TextView resend = view.findViewById(R.id.resend);
        final TextView confirm = view.findViewById(R.id.confirm);

        // TwistApplication.typeface is a single shared Typeface applied to every label and field
        // here.
        tv1.setTypeface(TwistApplication.typeface);
        et1.setTypeface(TwistApplication.typeface);
        resend.setTypeface(TwistApplication.typeface);
        confirm.setTypeface(TwistApplication.typeface);

        // The plain prompt is used on a first send, or when modifiedRegisterInfo is anything other
        // than exactly "true" (null included). Otherwise the "changed_new" prefix is added. Email
        // versus phone wording depends only on whether rBody.email is non-empty. Example: isFirst
        // false, modifiedRegisterInfo "true", email "" gives changed_new plus the phone prompt.
        if (rBody.isFirst || !TextUtils.equals("true", rBody.modifiedRegisterInfo)) {
            if (!TextUtils.isEmpty(rBody.email)) {
                tv1.setText(LangUtils.getString("please_input_verification_code_email"));
            } else {
                tv1.setText(LangUtils.getString("please_input_verification_code_phone"));
            }
        } else {
            String space = "";
            // Only English separates the prefix from the prompt with a space. Every other language
            // concatenates the two strings directly.
            if (TextUtils.equals(new ShareUtils().getLanguage(), "en")) {
                space = " ";
            }
            if (!TextUtils.isEmpty(rBody.email)) {
                tv1.setText(LangUtils.getString("changed_new") + space + LangUtils.getString("please_input_verification_code_email"));
            } else {
                tv1.setText(LangUtils.getString("changed_new") + space + LangUtils.getString("please_input_verification_code_phone"));
            }
        }

        // With countdown 60 the label reads the localized resend word followed by "(60s)". The
        // loops below rewrite it each second.
        resend.setText(LangUtils.getString("resend") + "(" + register_verification_countdown + "s)");
        confirm.setText(LangUtils.getString("confirm"));

        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This equality check, not the label, is what blocks resending. Taps while the
                // value is above zero do nothing and give no feedback.
                if (register_verification_countdown == 0) {
                    // This changes the caller's RegisterVerificationBody object itself, so every
                    // later use of rBody also sees refreshCode false.
                    rBody.refreshCode = false;
                    new CommonNetworkUtils().registerVerification(activity, rBody, new CommonNetworkUtils.CallBack<RegisterVerification>() {
                        @Override
                        public void onResponse(RegisterVerification response) {
                            // The server's countdown replaces the local one. A fresh one-second
                            // loop starts only if none is still counting (two quick taps send two
                            // requests; the second answer only resets the value).
                            boolean counting = register_verification_countdown > 0;
                            // The server's countDown replaces whatever is left, even on a second
                            // reply that arrives while a loop is still running.
                            register_verification_countdown = response.data.countDown;
                            if (counting) return;
                            // Same loop as the one started when the dialog opens. It is only
                            // reached when the previous count had finished.
                            new ThreadRipper().getThreadPool(new ThreadRipper.NewThreadRunnable() {
                                @Override
                                public void run() {
                                    // The field is re-read on every pass, so a reset from a server
                                    // reply lengthens the running loop instead of starting a
                                    // second one.
                                    while (register_verification_countdown > 0) {
                                        try {
                                            // Sleeping comes before the decrement, so the first
                                            // change appears one second after the loop starts. An
                                            // interruption is only logged; the decrement still
                                            // happens.
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        register_verification_countdown--;
                                        // Views may only be changed on the main thread, so the
                                        // label update is posted there. The posted code reads the
                                        // field when it runs, which can be a later value than the
                                        // one just written.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // At zero or below the seconds suffix is dropped,
                                                // which matches the state where a tap sends a new
                                                // request.
                                                if (register_verification_countdown <= 0) {
                                                    resend.setText(LangUtils.getString("resend"));
                                                } else {
                                                    resend.setText(LangUtils.getString("resend") + "(" + register_verification_countdown + "s)");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When callBack is null or the field is empty, the tap does nothing and the dialog
                // stays open.
                if (callBack != null) {
                    if (!TextUtils.isEmpty(et1.getText().toString())) {
                        callBack.confirm(dialogConfirm, et1.getText().toString());
                    }
                }
            }
        });
        // The window size is set only after show(). Width is Utils.dp2px(activity, 400), capped at
        // nine tenths of Utils.getSysWidth(activity) using integer arithmetic. Example: values of
        // 800 and 720 give a cap of 720*9/10 = 648, so the width becomes 648.
        dialogConfirm.show();
        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        int width = Utils.dp2px(activity, 400);
        int maxWidth = Utils.getSysWidth(activity) * 9 / 10;
        if (width > maxWidth) {
            width = maxWidth;
        }
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);

        // Starts the first count right after the dialog appears. If countdown was passed as 0 or
        // less, the loop body never runs and resend is usable at once.
        new ThreadRipper().getThreadPool(new ThreadRipper.NewThreadRunnable() {
            @Override
            public void run() {
                while (register_verification_countdown > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each pass lowers the value by one, so a countdown of 60 reaches 0 after
                    // about 60 passes of one second each.
                    register_verification_countdown--;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (register_verification_countdown <= 0) {
                                resend.setText(LangUtils.getString("resend"));
                            } else {
                                resend.setText(LangUtils.getString("resend") + "(" + register_verification_countdown + "s)");
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * points and miles replace the {X} and {Y} placeholders in the agreement text. Confirm works
     * only with the checkbox ticked, calls the callback with an empty string, and then closes the
     * dialog. The terms link closes the dialog and posts a menu event.
     */
    public void showAsiaMilesRedemptionSubmit(final Activity activity, final OneCallBack callBack, String points, String miles) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_asia_miles_redemption_submit_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(false);
        dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        final TextView tv1 = view.findViewById(R.id.tv1);
        final TextView tv2 = view.findViewById(R.id.tv2);
        final TextView tv3 = view.findViewById(R.id.tv3);
        final TextView confirm = view.findViewById(R.id.confirm);
        final CheckBox check_box = view.findViewById(R.id.check_box);

        // Only the title uses the bold typeface. The other texts use the regular shared one.
        tv1.setTypeface(TwistApplication.typeface_bold);
        tv2.setTypeface(TwistApplication.typeface);
        tv3.setTypeface(TwistApplication.typeface);
        confirm.setTypeface(TwistApplication.typeface);

        tv1.setText(LangUtils.getString("confirm"));
        // points and miles are put into the localized text before it is parsed as HTML, so any markup they
        // contain is interpreted too.
        String str = LangUtils.getString("i_agree_p2am").replace("{X}", points).replace("{Y}", miles);
        // Html.fromHtml turns any markup in the filled-in template into styled text before it is
        // set on tv2.
        tv2.setText(Html.fromHtml(str));
        confirm.setText(LangUtils.getString("confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked the tap is ignored silently. Neither the callback nor
                // dismiss runs.
                if (check_box.isChecked()) {
                    if (callBack != null) {
                        callBack.confirm("");
                    }
                    // When callBack is non-null, dismiss runs after it, so the callback runs while
                    // the dialog is still showing.
                    dialogConfirm.dismiss();
                }
            }
        });

        SpannableString spannableString = new SpannableString(LangUtils.getString("i_have_read_the_terms_and_conditions"));
        // Position of the clickable terms link inside the localized sentence
        int start = 16;
        int end = 36;
        // zh-cn and zh-hk use characters 4 to 9. Every other language, English included, keeps 16
        // to 36. The end offset is exclusive and must not exceed the localized sentence's length,
        // because setSpan throws IndexOutOfBoundsException when a span runs past the text.
        switch (new ShareUtils().getLanguage()) {
            case "zh-cn":
            case "zh-hk":
                start = 4;
                end = 9;
                break;
        }
        // The span draws in gray with an underline. A tap closes the dialog first and then posts
        // the menu event, so the dialog is gone however the event is handled.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#9b9b9b"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                dialogConfirm.dismiss();
                // The menu name is passed as a literal string, so any receiver comparing it must
                // use exactly this text.
                new EventBusUtils().ClickMenuEvent("TERM & CONDITIONS");
            }
        }, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight stops the pressed link from being painted with the default
        // selection color.
        tv3.setHighlightColor(Color.TRANSPARENT);
        tv3.setText(spannableString);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod, so without
        // this the terms text would not react.
        tv3.setMovementMethod(LinkMovementMethod.getInstance());

        dialogConfirm.show();

        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        int width = Utils.dp2px(activity, 400);
        int maxWidth = Utils.getSysWidth(activity) * 9 / 10;
        if (width > maxWidth) {
            width = maxWidth;
        }
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);
    }


    /**
     * One input field with a confirm button. The typed text goes to the callback even when it is
     * empty, but the dialog closes only for non-empty text. Example: an empty field calls
     * confirm("") and the dialog stays open.
     */
    public void showAsiaMilesAccountSubmit(final Activity activity, final OneCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_asia_miles_accout_submit_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(false);
        dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        final TextView title = view.findViewById(R.id.title);
        final TextView tv1 = view.findViewById(R.id.tv1);
        final EditText et1 = view.findViewById(R.id.et1);
        final TextView confirm = view.findViewById(R.id.confirm);

        // The two-argument setTypeface applies the bold style on top of the shared typeface.
        title.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        tv1.setTypeface(TwistApplication.typeface);
        et1.setTypeface(TwistApplication.typeface);
        confirm.setTypeface(TwistApplication.typeface);

        title.setText(LangUtils.getString("user_authentication"));
        tv1.setText(LangUtils.getString("peyt"));
        confirm.setText(LangUtils.getString("confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The callback runs before the emptiness check, so the caller sees empty input
                    // too and must handle that case itself.
                    callBack.confirm(et1.getText().toString());
                    if (!TextUtils.isEmpty(et1.getText().toString())) {
                        dialogConfirm.dismiss();
                    }
                }
            }
        });

        // Sizing after show() follows the same 400 rule with the nine-tenths cap as the other
        // dialogs.
        dialogConfirm.show();

        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        int width = Utils.dp2px(activity, 400);
        int maxWidth = Utils.getSysWidth(activity) * 9 / 10;
        if (width > maxWidth) {
            width = maxWidth;
        }
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);
    }


    /**
     * Edits the member's address. Fields are prefilled from bean.data. Confirm validates, sends
     * updateAddress, and on success closes the dialog and posts EditMemberEvent.
     */
    public void showEditAddress(final Activity activity, final MemberDetailBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_edit_address_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        final TextView title = view.findViewById(R.id.title);
        final TextView address_title = view.findViewById(R.id.address_title);
        final EditText address_et1 = view.findViewById(R.id.address_et1);
        final EditText address_et2 = view.findViewById(R.id.address_et2);
        final EditText address_et3 = view.findViewById(R.id.address_et3);
        final ChooseCountryView choose_country_view = view.findViewById(R.id.choose_country_view);
        final TextView postal_zip_code_title = view.findViewById(R.id.postal_zip_code_title);
        final EditText postal_zip_code_et = view.findViewById(R.id.postal_zip_code_et);
        final TextView confirm = view.findViewById(R.id.confirm);

        title.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        address_title.setTypeface(TwistApplication.typeface);
        address_et1.setTypeface(TwistApplication.typeface);
        address_et2.setTypeface(TwistApplication.typeface);
        address_et3.setTypeface(TwistApplication.typeface);
        postal_zip_code_title.setTypeface(TwistApplication.typeface);
        postal_zip_code_et.setTypeface(TwistApplication.typeface);
        confirm.setTypeface(TwistApplication.typeface);
        choose_country_view.setTypeface();

        // getEditAddressStr builds the title according to the current language setting.
        title.setText(getEditAddressStr());
        address_title.setText(LangUtils.getString("address"));
        postal_zip_code_title.setText(LangUtils.getString("postal_or_zip_code"));
        confirm.setText(LangUtils.getString("confirm"));

        // Prefilling happens only when both bean and bean.data are non-null. In that case country
        // and city must also be non-null, since trim() is called on them.
        if (bean != null && bean.data != null) {
            address_et1.setText(bean.data.address1);
            address_et2.setText(bean.data.address2);
            address_et3.setText(bean.data.address3);
            choose_country_view.setTextCountryAndCity(bean.data.country.trim(), bean.data.city.trim());
            postal_zip_code_et.setText(bean.data.zipCode);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The body is built from the current widget state before validation, so address2,
                // address3 and zipCode may go out as empty strings.
                UpdateAddressBody body = new UpdateAddressBody();
                body.city = choose_country_view.getCity();
                body.country = choose_country_view.getCountry();
                body.address1 = address_et1.getText().toString();
                body.address2 = address_et2.getText().toString();
                body.address3 = address_et3.getText().toString();
                body.zipCode = postal_zip_code_et.getText().toString();
                // Checks run in the order address1, country, city, and only the first failure is
                // shown. Each toast joins two localized strings with no space between them.
                if (TextUtils.isEmpty(body.address1)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("address"));
                    return;
                }
                if (TextUtils.isEmpty(body.country)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_select") + LangUtils.getString("country_or_area"));
                    return;
                }
                if (TextUtils.isEmpty(body.city)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("city"));
                    return;
                }
                // The loading dialog comes from a shared LoadingDiaLogUtils instance and is
                // dismissed in both the response and the failure callback.
                LoadingDiaLogUtils.getInstances().show(activity).setMessage(LangUtils.getString("loading"));
                // A service proxy is created on each tap from the shared Retrofit instance in
                // RetrofitUtils.
                HttpUrlService serviceLogin = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
                Call<BaseBean> call = serviceLogin.updateAddress(body);
                // enqueue returns at once. On Android, Retrofit delivers both callbacks on the
                // main thread by default, which is why they can dismiss dialogs and show toasts
                // directly.
                call.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        LoadingDiaLogUtils.getInstances().dismiss();
                        // Retrofit returns a null body for non-2xx responses. In that case only
                        // the loading dialog closes, with no message, and the form stays open for
                        // another try.
                        if (response.body() != null) {
                            if (response.body().code == 0) {
                                dialogConfirm.dismiss();
                                // Posted on the default EventBus so subscribers registered
                                // elsewhere can react to the changed member data.
                                EventBus.getDefault().post(new EditMemberEvent());
                            } else {
                                ToastUtils.showToast(activity, response.body().message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        // Called on I/O or conversion errors. A generic network message is shown
                        // and the form is kept.
                        LoadingDiaLogUtils.getInstances().dismiss();
                        ToastUtils.showNetError(activity);
                    }
                });
            }
        });

        dialogConfirm.show();

        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        int width = Utils.dp2px(activity, 400);
        int maxWidth = Utils.getSysWidth(activity) * 9 / 10;
        if (width > maxWidth) {
            width = maxWidth;
        }
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);
    }

    /**
     * Non-English titles concatenate the two strings. English joins them with a space and
     * uppercases the result. Example: if they were "Edit" and "Address", the English title would
     * be "EDIT ADDRESS".
     */
    private String getEditAddressStr() {
        String result = LangUtils.getString("edit") + LangUtils.getString("address");
        switch (new ShareUtils().getLanguage()) {
            case "en":
                result = (LangUtils.getString("edit") + " " + LangUtils.getString("address")).toUpperCase();
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * Asks for an email address and sends it with emailSharing. The only local check is that the
     * field is non-empty; the server decides validity and its message is shown on rejection.
     */
    public void showInputEmail(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_input_email_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        final TextView title = view.findViewById(R.id.title);
        final EditText et1 = view.findViewById(R.id.et1);
        final TextView confirm = view.findViewById(R.id.confirm);

        title.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        et1.setTypeface(TwistApplication.typeface);
        confirm.setTypeface(TwistApplication.typeface);

        title.setText(LangUtils.getString("please_input") + LangUtils.getString("e_mail_address"));
        confirm.setText(LangUtils.getString("confirm"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et1.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("e_mail_address"));
                    return;
                }
                LoadingDiaLogUtils.getInstances().show(activity).setMessage(LangUtils.getString("loading"));
                // The body is created only after the emptiness check, so an empty address never
                // reaches the request.
                EmailShareBody body = new EmailShareBody(email);
                HttpUrlService serviceLogin = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
                Call<BaseBean> call = serviceLogin.emailSharing(body);
                call.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        LoadingDiaLogUtils.getInstances().dismiss();
                        // Only a code of 0 closes the dialog and reports success; any other code
                        // shows the server's message and keeps the address.
                        if (response.body() != null) {
                            if (response.body().code == 0) {
                                dialogConfirm.dismiss();
                                ToastUtils.showToast(activity, LangUtils.getString("share_success"));
                            } else {
                                ToastUtils.showToast(activity, response.body().message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        LoadingDiaLogUtils.getInstances().dismiss();
                        ToastUtils.showNetError(activity);
                    }
                });
            }
        });

        dialogConfirm.show();

        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        // This dialog starts from 450 instead of 400, with the same nine-tenths cap.
        int width = Utils.dp2px(activity, 450);
        int maxWidth = Utils.getSysWidth(activity) * 9 / 10;
        if (width > maxWidth) {
            width = maxWidth;
        }
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);
    }


    /**
     * type 0 edits the given name; any other value edits the family name. name is prefilled and
     * must be non-null, because its length sets the cursor position.
     */
    public void showEditName(final Activity activity, final int type, String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_edit_name_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        final TextView title = view.findViewById(R.id.title);
        final EditText et1 = view.findViewById(R.id.et1);
        final TextView confirm = view.findViewById(R.id.confirm);

        title.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        et1.setTypeface(TwistApplication.typeface);
        confirm.setTypeface(TwistApplication.typeface);

        title.setText(getEditNameStr(type));
        confirm.setText(LangUtils.getString("confirm"));
        et1.setText(name);
        // Puts the cursor at the end of the prefilled text. Example: "Chan" puts it at index 4.
        et1.setSelection(name.length());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = et1.getText().toString();
                // The empty-field toast names the field that matches type, using the same type
                // rule as the endpoint choice below.
                if (TextUtils.isEmpty(value)) {
                    if (type == 0) {
                        ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("given_name"));
                    } else {
                        ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("family_name"));
                    }
                    return;
                }
                // Both endpoints receive the same body, which carries type and the new value.
                UpdateNameBody body = new UpdateNameBody(type, value);
                LoadingDiaLogUtils.getInstances().show(activity).setMessage(LangUtils.getString("loading"));
                // The two branches differ only in the endpoint: non-zero goes to updateFamilyName,
                // 0 goes to updateGivenName. Example: type 1 sends to updateFamilyName.
                if (type != 0) {
                    HttpUrlService serviceLogin = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
                    Call<BaseBean> call = serviceLogin.updateFamilyName(body);
                    call.enqueue(new Callback<BaseBean>() {
                        @Override
                        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                            LoadingDiaLogUtils.getInstances().dismiss();
                            if (response.body() != null) {
                                if (response.body().code == 0) {
                                    dialogConfirm.dismiss();
                                    // Same success event as the address edit, so subscribers do
                                    // not need to know which field changed.
                                    EventBus.getDefault().post(new EditMemberEvent());
                                } else {
                                    ToastUtils.showToast(activity, response.body().message);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseBean> call, Throwable t) {
                            LoadingDiaLogUtils.getInstances().dismiss();
                            ToastUtils.showNetError(activity);
                        }
                    });
                } else {
                    HttpUrlService serviceLogin = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
                    Call<BaseBean> call = serviceLogin.updateGivenName(body);
                    call.enqueue(new Callback<BaseBean>() {
                        @Override
                        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                            LoadingDiaLogUtils.getInstances().dismiss();
                            if (response.body() != null) {
                                if (response.body().code == 0) {
                                    dialogConfirm.dismiss();
                                    EventBus.getDefault().post(new EditMemberEvent());
                                } else {
                                    ToastUtils.showToast(activity, response.body().message);
                                }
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
        });

        dialogConfirm.show();

        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        int width = Utils.dp2px(activity, 450);
        int maxWidth = Utils.getSysWidth(activity) * 9 / 10;
        if (width > maxWidth) {
            width = maxWidth;
        }
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);
    }

    /**
     * Chooses the given-name or family-name label with the same type rule as showEditName. English
     * gets a space and uppercase; other languages concatenate.
     */
    private String getEditNameStr(int type) {
        String result = "";
        if (type == 0) {
            result = LangUtils.getString("edit") + LangUtils.getString("given_name");
            switch (new ShareUtils().getLanguage()) {
                case "en":
                    result = (LangUtils.getString("edit") + " " + LangUtils.getString("given_name")).toUpperCase();
                    break;
                default:
                    break;
            }
        } else {
            result = LangUtils.getString("edit") + LangUtils.getString("family_name");
            switch (new ShareUtils().getLanguage()) {
                case "en":
                    result = (LangUtils.getString("edit") + " " + LangUtils.getString("family_name")).toUpperCase();
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * -1 means no wait is active; a positive value is the seconds left before a password change
     * may be sent. It is recomputed from the stored time of the last change rather than
     * decremented.
     */
    private int editPasswordCountdown;

    /**
     * Changes the password through three fields: current, new, and repeat of new. A change saved
     * in the last 60 seconds disables confirm until the minute has passed.
     */
    public void showEditPassword(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_edit_password_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        final TextView title = view.findViewById(R.id.title);
        final TextView tv1 = view.findViewById(R.id.tv1);
        final TextView tv2 = view.findViewById(R.id.tv2);
        final TextView tv3 = view.findViewById(R.id.tv3);
        final EditText et1 = view.findViewById(R.id.et1);
        final EditText et2 = view.findViewById(R.id.et2);
        final EditText et3 = view.findViewById(R.id.et3);
        final TextView confirm = view.findViewById(R.id.confirm);

        title.setTypeface(TwistApplication.typeface, Typeface.BOLD);
        tv1.setTypeface(TwistApplication.typeface);
        tv2.setTypeface(TwistApplication.typeface);
        tv3.setTypeface(TwistApplication.typeface);
        et1.setTypeface(TwistApplication.typeface);
        et2.setTypeface(TwistApplication.typeface);
        et3.setTypeface(TwistApplication.typeface);
        confirm.setTypeface(TwistApplication.typeface);

        title.setText(getEditPasswordStr());
        tv1.setText(LangUtils.getString("enter_current_password"));
        tv2.setText(LangUtils.getString("enter_new_password"));
        tv3.setText(LangUtils.getString("reconfirm_new_password"));
        // One ShareUtils object is shared by the countdown, which reads the stored time, and the
        // success callback, which saves it.
        final ShareUtils shareUtils = new ShareUtils();
        // Reset on every call because the field belongs to the instance. A positive value left
        // from an earlier dialog would otherwise block this one.
        editPasswordCountdown = -1;
        // Block another password change for one minute after the last one
        if ((System.currentTimeMillis() - shareUtils.getEditPasswordTime()) < 1 * 60 * 1000) {
            // Integer division drops the fraction of a second. Example: 15,500 ms since the last
            // change gives 60 - 15 = 45, and the label shows confirm with "(45s)".
            editPasswordCountdown = 1 * 60 - (int) ((System.currentTimeMillis() - shareUtils.getEditPasswordTime()) / 1000);
            confirm.setText(LangUtils.getString("confirm") + "(" + editPasswordCountdown + "s)");
            new ThreadRipper().getThreadPool(new ThreadRipper.NewThreadRunnable() {
                @Override
                public void run() {
                    // The worker only checks the value; the posted runnable is what updates it.
                    // The loop therefore stops on the pass after the UI thread has stored 0 or
                    // less.
                    while (editPasswordCountdown > 0) {
                        // SystemClock.sleep does not throw InterruptedException, so no catch is
                        // needed here, unlike the verification loops.
                        SystemClock.sleep(1000);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Computing from the clock keeps the count right even if posted
                                // updates run late. A result of 0 or below restores the plain
                                // label and ends the wait.
                                editPasswordCountdown = 1 * 60 - (int) ((System.currentTimeMillis() - shareUtils.getEditPasswordTime()) / 1000);
                                if (editPasswordCountdown > 0) {
                                    confirm.setText(LangUtils.getString("confirm") + "(" + editPasswordCountdown + "s)");
                                } else {
                                    confirm.setText(LangUtils.getString("confirm"));
                                }
                            }
                        });
                    }
                }
            });
        } else {
            confirm.setText(LangUtils.getString("confirm"));
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the wait is active; the label shows the remaining
                // seconds.
                if (editPasswordCountdown > 0) {
                    return;
                }
                String value1 = et1.getText().toString();
                String value2 = et2.getText().toString();
                String value3 = et3.getText().toString();
                // Rules apply in order: all three fields present, new equals the repeat, new
                // passes StaticUtils.isPasswordStr, and new differs from current. Only the first
                // failing rule gives a toast.
                if (TextUtils.isEmpty(value1) || TextUtils.isEmpty(value2) || TextUtils.isEmpty(value3)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("password"));
                    return;
                }
                if (!TextUtils.equals(value2, value3)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("the_same_password"));
                    return;
                }
                if (!StaticUtils.isPasswordStr(value2)) {
                    ToastUtils.showToast(activity, LangUtils.getString("password_reg"));
                    return;
                }
                if (TextUtils.equals(value1, value2)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_set_a_new_password"));
                    return;
                }
                LoadingDiaLogUtils.getInstances().show(activity).setMessage(LangUtils.getString("loading"));
                // Only the current and new passwords are sent; the repeat is used only for the
                // local comparison.
                ChangePasswordBody changePasswordBody = new ChangePasswordBody(value1, value2);
                HttpUrlService serviceLogin = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
                Call<BaseBean> call = serviceLogin.changePassword(changePasswordBody);
                call.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        LoadingDiaLogUtils.getInstances().dismiss();
                        if (response.body() != null) {
                            if (response.body().code == 0) {
                                dialogConfirm.dismiss();
                                ToastUtils.showToast(activity, LangUtils.getString("edit_password_successfully"));
                                // The time is saved only after a code-0 reply. Failed attempts do
                                // not start the one-minute wait.
                                shareUtils.saveEditPasswordTime();
                            } else {
                                ToastUtils.showToast(activity, response.body().message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        LoadingDiaLogUtils.getInstances().dismiss();
                        ToastUtils.showNetError(activity);
                    }
                });
            }
        });

        dialogConfirm.show();

        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        int width = Utils.dp2px(activity, 400);
        int maxWidth = Utils.getSysWidth(activity) * 9 / 10;
        if (width > maxWidth) {
            width = maxWidth;
        }
        attributes.width = width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);
    }

    /**
     * Same title rule as the other edit dialogs: English gets a space and uppercase, other
     * languages plain concatenation.
     */
    private String getEditPasswordStr() {
        String result = LangUtils.getString("edit") + LangUtils.getString("password");
        switch (new ShareUtils().getLanguage()) {
            case "en":
                result = (LangUtils.getString("edit") + " " + LangUtils.getString("password")).toUpperCase();
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * type 0 opens a blank form to add an address. Any other type prefills it from bean, which
     * must then be non-null, and sends bean.recordNo with the request. Both cases call
     * addDeliveryAddress, and success posts EditDeliveryAddressEvent. There is no back icon; the
     * cancel button closes the dialog.
     */
    public void showAddDeliveryAddress(final Activity activity, final int type, final DeliveryAddressListBean.DeliveryAddress bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.popup_add_delivery_address_view, null);
        builder.setView(view);
        final AlertDialog dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(false);
        dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        final TextView add_delivery_address_recipient_name = view.findViewById(R.id.add_delivery_address_recipient_name);
        final EditText add_delivery_address_recipient_name_et = view.findViewById(R.id.add_delivery_address_recipient_name_et);
        final TextView add_delivery_address_address = view.findViewById(R.id.add_delivery_address_address);
        final EditText add_delivery_address_address_et = view.findViewById(R.id.add_delivery_address_address_et);
        final EditText add_delivery_address_address_et2 = view.findViewById(R.id.add_delivery_address_address_et2);
        final EditText add_delivery_address_address_et3 = view.findViewById(R.id.add_delivery_address_address_et3);
        final ChooseCountryView choose_country_view = view.findViewById(R.id.choose_country_view);
        final TextView add_delivery_address_postal_zip_code_title = view.findViewById(R.id.add_delivery_address_postal_zip_code_title);
        final EditText add_delivery_address_postal_zip_code_et = view.findViewById(R.id.add_delivery_address_postal_zip_code_et);
        final TextView add_delivery_mobile_title = view.findViewById(R.id.add_delivery_mobile_title);
        final CodeSelectBoxTextView add_delivery_mobile_code_select_box = view.findViewById(R.id.add_delivery_mobile_code_select_box);
        final EditText add_delivery_mobile_et = view.findViewById(R.id.add_delivery_mobile_et);

        final TextView add_delivery_cancel = view.findViewById(R.id.add_delivery_cancel);
        final TextView add_delivery_confirm = view.findViewById(R.id.add_delivery_confirm);

        add_delivery_address_recipient_name.setTypeface(TwistApplication.typeface);
        add_delivery_address_recipient_name_et.setTypeface(TwistApplication.typeface);
        add_delivery_address_address.setTypeface(TwistApplication.typeface);
        add_delivery_address_address_et.setTypeface(TwistApplication.typeface);
        add_delivery_address_address_et2.setTypeface(TwistApplication.typeface);
        add_delivery_address_address_et3.setTypeface(TwistApplication.typeface);
        add_delivery_address_postal_zip_code_title.setTypeface(TwistApplication.typeface);
        add_delivery_address_postal_zip_code_et.setTypeface(TwistApplication.typeface);
        add_delivery_mobile_title.setTypeface(TwistApplication.typeface);
        add_delivery_mobile_et.setTypeface(TwistApplication.typeface);
        add_delivery_cancel.setTypeface(TwistApplication.typeface);
        add_delivery_confirm.setTypeface(TwistApplication.typeface);
        choose_country_view.setTypeface();

        add_delivery_mobile_code_select_box.setTextSize(14);
        // When the area code changes, the phone field's maximum length changes: 86 allows 11
        // characters, 852 and 853 allow 8, any other code 20. setFilters replaces the whole filter
        // array each time.
        add_delivery_mobile_code_select_box.addChangeCodeListener(new CodeSelectBoxTextView.ChangeCodeListener() {
            @Override
            public void currentCode(String code) {
                if (TextUtils.equals("86", code)) {
                    add_delivery_mobile_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else if (TextUtils.equals("852", code) || TextUtils.equals("853", code)) {
                    add_delivery_mobile_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                } else {
                    add_delivery_mobile_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                }
            }
        });
        // Applies the same length rule to the code the box holds when the form is built; the
        // listener covers later selections.
        String code = add_delivery_mobile_code_select_box.getText();
        if (TextUtils.equals("86", code)) {
            add_delivery_mobile_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (TextUtils.equals("852", code) || TextUtils.equals("853", code)) {
            add_delivery_mobile_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        } else {
            add_delivery_mobile_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

        // The recipient-name label comes from AccountUtils, and the same text is used in the
        // empty-name toast below.
        add_delivery_address_recipient_name.setText(new AccountUtils().getRecipientNameStr());
        add_delivery_address_address.setText(LangUtils.getString("address"));
        add_delivery_address_postal_zip_code_title.setText(LangUtils.getString("postal_or_zip_code"));
        add_delivery_mobile_title.setText(LangUtils.getString("mobile"));
        add_delivery_cancel.setText(LangUtils.getString("cancel"));
        add_delivery_confirm.setText(LangUtils.getString("confirm"));

        // Prefilling depends only on type, so any non-zero type with a null bean fails here.
        if (type != 0) {
            add_delivery_mobile_code_select_box.setText(bean.areaCode);
            add_delivery_mobile_et.setText(bean.phone);
            add_delivery_address_recipient_name_et.setText(bean.recipientName);
            choose_country_view.setTextCountryAndCity(bean.country, bean.city);
            add_delivery_address_address_et.setText(bean.address1);
            add_delivery_address_address_et2.setText(bean.address2);
            add_delivery_address_address_et3.setText(bean.address3);
            add_delivery_address_postal_zip_code_et.setText(bean.zipCode);
        }

        add_delivery_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });

        // The body is built from the widgets on every tap. recordNo is set only when editing,
        // which lets the same request serve both add and edit.
        add_delivery_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeliveryAddressBody body = new AddDeliveryAddressBody();
                body.areaCode = add_delivery_mobile_code_select_box.getText();
                body.phone = add_delivery_mobile_et.getText().toString();
                body.recipientName = add_delivery_address_recipient_name_et.getText().toString();
                body.country = choose_country_view.getCountry();
                body.city = choose_country_view.getCity();
                body.address1 = add_delivery_address_address_et.getText().toString();
                body.address2 = add_delivery_address_address_et2.getText().toString();
                body.address3 = add_delivery_address_address_et3.getText().toString();
                body.zipCode = add_delivery_address_postal_zip_code_et.getText().toString();
                if (type != 0) {
                    body.recordNo = bean.recordNo;
                }
                // Checks run in the order recipient name, address1, country, city, phone, then
                // phone length. Only the first failure is reported.
                if (TextUtils.isEmpty(body.recipientName)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + new AccountUtils().getRecipientNameStr());
                    return;
                }
                if (TextUtils.isEmpty(body.address1)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("address"));
                    return;
                }
                if (TextUtils.isEmpty(body.country)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_select") + LangUtils.getString("country_or_area"));
                    return;
                }
                if (TextUtils.isEmpty(body.city)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("city"));
                    return;
                }
                if (TextUtils.isEmpty(body.phone)) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input") + LangUtils.getString("mobile"));
                    return;
                }
                // Exact lengths are enforced only for 86, 852 and 853. Example: areaCode "852"
                // with a 7-digit phone gives the 8-digit toast. Other codes have no length check
                // beyond the 20-character input filter.
                if (TextUtils.equals("86", body.areaCode) && body.phone.length() != 11) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input_the_11_digit_mobile_number"));
                    return;
                }
                if ((TextUtils.equals("852", body.areaCode) || TextUtils.equals("853", body.areaCode)) && body.phone.length() != 8) {
                    ToastUtils.showToast(activity, LangUtils.getString("please_input_the_8_digit_mobile_number"));
                    return;
                }
                // Same loading-then-request flow as the other forms. The form stays open unless
                // the reply has code 0.
                LoadingDiaLogUtils.getInstances().show(activity).setMessage(LangUtils.getString("loading"));
                HttpUrlService serviceLogin = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
                Call<BaseBean> call = serviceLogin.addDeliveryAddress(body);
                call.enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        LoadingDiaLogUtils.getInstances().dismiss();
                        if (response.body() != null) {
                            if (response.body().code == 0) {
                                dialogConfirm.dismiss();
                                EventBus.getDefault().post(new EditDeliveryAddressEvent());
                            } else {
                                ToastUtils.showToast(activity, response.body().message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        LoadingDiaLogUtils.getInstances().dismiss();
                        ToastUtils.showNetError(activity);
                    }
                });
            }
        });

        dialogConfirm.show();

        WindowManager.LayoutParams attributes = dialogConfirm.getWindow().getAttributes();
        // Unlike the other dialogs, this one spans the full window width and uses no capped pixel
        // width.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(attributes);
    }
}
