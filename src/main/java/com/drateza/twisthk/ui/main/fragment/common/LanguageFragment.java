/*
 * Drives a settings screen with two language choices: the app's own display language, picked by
 * tapping one of three text options, and, for a member with a stored id, the member's edm language
 * held on the server, picked in a select box. A tap on an app option goes through changeLanguage,
 * then addDevice, then showChange; that last step saves the code, bolds the chosen option and
 * posts events. The server-side choice is sent by selectId and read back by getMemberDetail, and
 * showPreLanguageSelectBox shows it. showPreLanguageSelectBox relies on languageList, which
 * initPreLanguage builds on each resume.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.AddDeviceResultBean;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.bean.base.BaseBean;
import com.drateza.twisthk.event.BackToPreviousPagerEvent;
import com.drateza.twisthk.event.ChangeLanguageEvent;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.model.UpdateEdmLanguageBody;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;
import com.fingerth.customdialog.LoadingDiaLogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageFragment extends BaseFragment implements TwistSelectBoxTextView.SelectBoxCallback {

    @BindView(R.id.en_tv)
    TextView enTv;
    @BindView(R.id.tw_tv)
    TextView twTv;
    @BindView(R.id.cn_tv)
    TextView cnTv;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    @BindView(R.id.pre_language_name)
    TextView preLanguageName;
    @BindView(R.id.pre_language_select_box)
    TwistSelectBoxTextView preLanguageSelectBox;
    @BindView(R.id.pre_language_layout)
    LinearLayout preLanguageLayout;
    @BindView(R.id.app_language_title)
    TextView appLanguageTitle;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;

    /**
     * Select-box options whose ids 0, 1 and 2 must stay in step with the mappings in selectId and
     * showPreLanguageSelectBox; initPreLanguage rebuilds the list on each resume while a member id
     * is stored.
     */
    private ArrayList<NameIdModel> languageList;

    @Override
    public int initLayoutId() {
        return R.layout.fragment_language;
    }

    @Override
    public void onResume() {
        super.onResume();
        initPreLanguage();
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_LANGUAGE;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void initView() {

        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_LANGUAGE);

        appLanguageTitle.setTypeface(TwistApplication.typeface);
        enTv.setTypeface(TwistApplication.typeface);
        twTv.setTypeface(TwistApplication.typeface);
        cnTv.setTypeface(TwistApplication.typeface);
        preLanguageName.setTypeface(TwistApplication.typeface);

        // If the stored code is none of the three cases, no option is bolded and all three keep
        // the shared typeface.
        switch (new ShareUtils().getLanguage()) {
            case "en":
                enTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                twTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                cnTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;

            case "zh-cn":
                enTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                twTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                cnTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;

            case "zh-hk":
                enTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                twTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                cnTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }

        setLang();
        setPublicInboxTipView();
    }

    private void initPreLanguage() {
        ShareUtils shareUtils = new ShareUtils();
        // With no member id, the edm-language section is hidden and no member request is sent.
        if (StaticUtils.valueIsEmpty(true, shareUtils.getMemberId())) {
            preLanguageLayout.setVisibility(View.GONE);
        } else {
            preLanguageLayout.setVisibility(View.VISIBLE);
            preLanguageSelectBox.setTextSize(16.0F);
            languageList = new ArrayList<>();
            languageList.add(new NameIdModel(0, "ENG"));
            languageList.add(new NameIdModel(1, "\u7e41"));
            languageList.add(new NameIdModel(2, "\u7b80"));
            // The fragment itself receives the box's selection through selectId.
            preLanguageSelectBox.setSelectBoxCallback(this);
            // The cached member is shown at once; the getMemberDetail reply then overwrites the
            // selection with the server's current value.
            showPreLanguageSelectBox(shareUtils.getMember());
            getMemberDetail();
        }
    }

    @Override
    public void setLang() {
        preLanguageName.setText(LangUtils.getString("sms_language"));
        appLanguageTitle.setText(LangUtils.getString("app_language"));
    }

    @Override
    public void selectId(int id) {
        // 0 = English, 2 = Simplified Chinese, anything else = Traditional Chinese
        String language = "zh-hk";
        switch (id) {
            case 0:
                language = "en";
                break;
            case 2:
                language = "zh-cn";
                break;
        }

        LoadingDiaLogUtils.getInstances().show(getContext()).setMessage(LangUtils.getString("loading"));
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class).updateEdmLanguage(new UpdateEdmLanguageBody(language)).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                LoadingDiaLogUtils.getInstances().dismiss();
                BaseBean bean = response.body();
                if (null != bean) {
                    // Code 0 means success; any other code shows the server's message, and a null
                    // body shows nothing.
                    if (0 != bean.code) {
                        ToastUtils.showToast(getContext(), bean.message);
                    }
                }
                // Member detail is fetched again on success and on failure, so the box ends up
                // showing what the server holds rather than just what was tapped.
                getMemberDetail();
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                LoadingDiaLogUtils.getInstances().dismiss();
                ToastUtils.showNetError(getContext());
                getMemberDetail();
            }
        });
    }

    @OnClick({R.id.en_tv, R.id.tw_tv, R.id.cn_tv, R.id.public_menu, R.id.menu_home, R.id.menu_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.en_tv:
                changeLanguage("en");
                break;
            case R.id.cn_tv:
                changeLanguage("zh-cn");
                break;
            case R.id.tw_tv:
                changeLanguage("zh-hk");
                break;

            case R.id.public_menu:
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.menu_home:
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
        }
    }

    private void getMemberDetail() {
        // Only onResponse is handled, and the bean is passed on as is; showPreLanguageSelectBox
        // ignores a null bean or null data.
        new CommonNetworkUtils().getMemberDetail(new CommonNetworkUtils.CallBack<MemberDetailBean>() {
            @Override
            public void onResponse(MemberDetailBean bean) {
                showPreLanguageSelectBox(bean);
            }
        });
    }

    private void showPreLanguageSelectBox(MemberDetailBean bean) {
        if (null != bean) {
            if (null != bean.data) {
                int selectId;
                // The match ignores case, so "ZH-HK" gives 1. Any unknown code gives -1, which is
                // passed to setText unchanged. Note that 1 means zh-hk here, matching selectId's
                // fallback.
                switch (bean.data.edmLanguage.toLowerCase()) {
                    case "en":
                        selectId = 0;
                        break;

                    case "zh-hk":
                        selectId = 1;
                        break;

                    case "zh-cn":
                        selectId = 2;
                        break;

                    default:
                        selectId = -1;
                        break;
                }
                preLanguageSelectBox.setText(languageList, selectId);
            }
        }
    }

    private void changeLanguage(String language) {
        ShareUtils shareUtils = new ShareUtils();
        // Tapping the language already stored does nothing: no request, no events.
        if (!TextUtils.equals(language, shareUtils.getLanguage())) {
            addDevice(language);
        }
    }

    private void addDevice(String newLang) {
        String token = new ShareUtils().getJpushToken();
        // With no push token the change is applied locally at once. With a token, the device must
        // first be registered under the new language.
        if (TextUtils.isEmpty(token)) {
            showChange(newLang);
        } else {
            LoadingDiaLogUtils.getInstances().show(getContext()).setMessage(LangUtils.getString("loading"));
            new CommonNetworkUtils().addDevice(getContext(), newLang, new CommonNetworkUtils.CallBack2<AddDeviceResultBean>() {
                @Override
                public void onResponse(AddDeviceResultBean bean) {
                    LoadingDiaLogUtils.getInstances().dismiss();
                    if (null != bean) {
                        // Only ErrorCode 0 applies the change. An error or a null bean leaves the
                        // stored language and the bold option as they were, and shows a message.
                        if (0 == bean.ErrorCode) {
                            showChange(newLang);
                        } else {
                            ToastUtils.showToast(getContext(), bean.Message, Gravity.CENTER);
                        }
                    } else {
                        ToastUtils.showNetError(getContext());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    LoadingDiaLogUtils.getInstances().dismiss();
                    ToastUtils.showNetError(getContext());
                }
            });
        }
    }

    private void showChange(String newLang) {
        ShareUtils shareUtils = new ShareUtils();
        // The language is saved before the header refresh and the events below, so every later
        // step in this method runs after the stored code has changed.
        shareUtils.saveLanguage(newLang);

        // Same bolding rule as in initView; both switches must change together.
        switch (newLang) {
            case "en":
                enTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                twTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                cnTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;

            case "zh-cn":
                enTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                twTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                cnTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;

            case "zh-hk":
                enTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                twTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                cnTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_LANGUAGE);

        // The language-change event is posted before the back-navigation event, and
        // equipmentInSubmitInfo is then called with true and a null callback.
        EventBus.getDefault().post(new ChangeLanguageEvent());
        EventBus.getDefault().post(new BackToPreviousPagerEvent());
        new CommonNetworkUtils().equipmentInSubmitInfo(true, null);
    }

}
