/*
 * Shows the signed-in member's account details and delivery addresses as two collapsible sections,
 * and lets the user edit them, remove or add addresses, and share a referral link. initView styles
 * the labels and then calls setLang, which sets the localized text and starts two independent
 * network loads: getMemberDetail fills mBean, and getDeliveryAddressList fills deliveryBean. Each
 * response triggers a matching init method that redraws its section, so either section may be
 * drawn first. Edits happen in dialogs, and this fragment reloads only when one of the subscribed
 * events arrives. currentDeliveryAddressIndex ties the select box, the recipient rows and the edit
 * and remove actions to one address.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.fragment.BaseFragment;
import com.drateza.twisthk.bean.DeliveryAddressListBean;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.bean.base.BaseBean;
import com.drateza.twisthk.event.AccountDetailsRefreshEvent;
import com.drateza.twisthk.event.EditDeliveryAddressEvent;
import com.drateza.twisthk.event.EditMemberEvent;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.model.RemoveDeliveryAddressBody;
import com.drateza.twisthk.model.base_body.BaseBody;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.DialogUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;
import com.drateza.twisthk.view.layout.PublicInboxTipView;
import com.drateza.twisthk.view.layout.TwistSelectBoxTextView;
import com.fingerth.customdialog.ConfirmDialogUtils;
import com.fingerth.customdialog.LoadingDiaLogUtils;
import com.fingerth.customdialog.att.ConfirmAttributes;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the select box's callback, so picking an entry in the delivery address box arrives in
 * selectId.
 */
public class DetailsFragment extends BaseFragment implements TwistSelectBoxTextView.SelectBoxCallback {

    @BindView(R.id.personal_details_iv)
    ImageView personalDetailsIv;
    @BindView(R.id.personal_details)
    TextView personalDetails;
    @BindView(R.id.membership_no)
    TextView membershipNo;
    @BindView(R.id.membership_no_value)
    TextView membershipNoValue;
    @BindView(R.id.email_address)
    TextView emailAddress;
    @BindView(R.id.email_address_value)
    TextView emailAddressValue;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.mobile_value)
    TextView mobileValue;
    @BindView(R.id.given_name)
    TextView givenName;
    @BindView(R.id.given_name_value)
    TextView givenNameValue;
    @BindView(R.id.given_name_edit)
    TextView givenNameEdit;
    @BindView(R.id.family_name)
    TextView familyName;
    @BindView(R.id.family_name_value)
    TextView familyNameValue;
    @BindView(R.id.family_name_edit)
    TextView familyNameEdit;
    @BindView(R.id.password)
    TextView password;
    @BindView(R.id.password_value)
    TextView passwordValue;
    @BindView(R.id.password_edit)
    TextView passwordEdit;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.birthday_value)
    TextView birthdayValue;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_value)
    TextView addressValue;
    @BindView(R.id.address_edit)
    TextView addressEdit;
    @BindView(R.id.personal_details_group)
    LinearLayout personalDetailsGroup;
    @BindView(R.id.delivery_address_iv)
    ImageView deliveryAddressIv;
    @BindView(R.id.delivery_address)
    TextView deliveryAddress;
    @BindView(R.id.delivery_address_select_box)
    TwistSelectBoxTextView deliveryAddressSelectBox;
    @BindView(R.id.recipient)
    TextView recipient;
    @BindView(R.id.recipient_value)
    TextView recipientValue;
    @BindView(R.id.recipient_address)
    TextView recipientAddress;
    @BindView(R.id.recipient_address_value)
    TextView recipientAddressValue;
    @BindView(R.id.recipient_mobile)
    TextView recipientMobile;
    @BindView(R.id.recipient_mobile_value)
    TextView recipientMobileValue;
    @BindView(R.id.recipient_edit)
    TextView recipientEdit;
    @BindView(R.id.recipient_remove)
    TextView recipientRemove;
    @BindView(R.id.address_desc_layout)
    LinearLayout addressDescLayout;
    @BindView(R.id.delivery_address_group)
    LinearLayout deliveryAddressGroup;
    @BindView(R.id.friend_referral_via)
    TextView friendReferralVia;
    @BindView(R.id.public_inbox_tip_view)
    PublicInboxTipView publicInboxTipView;
    @BindView(R.id.header_view)
    CommonHeaderMenuView headerView;
    /**
     * Member detail from the latest response. It is null until the first load returns, and every
     * click handler that reads it checks both it and its data for null first.
     */
    private MemberDetailBean mBean;

    /**
     * Delivery address list from the latest response. It is replaced on every reload and becomes
     * null when the response has no body.
     */
    private DeliveryAddressListBean deliveryBean;

    /**
     * Position in deliveryBean.data.list of the address shown in the recipient rows and targeted
     * by edit and remove. It is kept across reloads, and initDeliveryAddressList resets it to 0
     * when the new list is too short to hold it.
     */
    private int currentDeliveryAddressIndex = 0;

    @Override
    public PublicInboxTipView getPublicInboxTipView() {
        return publicInboxTipView;
    }

    /**
     * Does nothing here; data is reloaded through setLang and the subscribed events instead.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void initView() {
        // Both sections start collapsed; the personal_details_layout and delivery_address_layout
        // clicks expand them and swap the add and minus icons.
        personalDetailsGroup.setVisibility(View.GONE);
        deliveryAddressGroup.setVisibility(View.GONE);
        personalDetails.setTypeface(TwistApplication.typeface);
        deliveryAddress.setTypeface(TwistApplication.typeface);

        membershipNo.setTypeface(TwistApplication.typeface);
        membershipNoValue.setTypeface(TwistApplication.typeface);
        emailAddress.setTypeface(TwistApplication.typeface);
        emailAddressValue.setTypeface(TwistApplication.typeface);
        mobile.setTypeface(TwistApplication.typeface);
        mobileValue.setTypeface(TwistApplication.typeface);
        givenName.setTypeface(TwistApplication.typeface);
        givenNameEdit.setTypeface(TwistApplication.typeface);
        // ORs the underline flag into the existing paint flags so the other flags stay set; the
        // same is done for each "edit" link.
        givenNameEdit.getPaint().setFlags(givenNameEdit.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        givenNameValue.setTypeface(TwistApplication.typeface);
        familyName.setTypeface(TwistApplication.typeface);
        familyNameEdit.setTypeface(TwistApplication.typeface);
        familyNameEdit.getPaint().setFlags(familyNameEdit.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        familyNameValue.setTypeface(TwistApplication.typeface);
        password.setTypeface(TwistApplication.typeface);
        passwordEdit.setTypeface(TwistApplication.typeface);
        passwordEdit.getPaint().setFlags(passwordEdit.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        passwordValue.setTypeface(TwistApplication.typeface);
        birthday.setTypeface(TwistApplication.typeface);
        birthdayValue.setTypeface(TwistApplication.typeface);
        address.setTypeface(TwistApplication.typeface);
        addressEdit.setTypeface(TwistApplication.typeface);
        addressEdit.getPaint().setFlags(addressEdit.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        addressValue.setTypeface(TwistApplication.typeface);

        recipient.setTypeface(TwistApplication.typeface);
        recipientValue.setTypeface(TwistApplication.typeface);
        recipientAddress.setTypeface(TwistApplication.typeface);
        recipientAddressValue.setTypeface(TwistApplication.typeface);
        recipientMobile.setTypeface(TwistApplication.typeface);
        recipientMobileValue.setTypeface(TwistApplication.typeface);
        recipientEdit.setTypeface(TwistApplication.typeface);
        recipientRemove.setTypeface(TwistApplication.typeface);
        friendReferralVia.setTypeface(TwistApplication.typeface);

        // Must be registered before any address list arrives, or a selection made in the box would
        // not reach selectId.
        deliveryAddressSelectBox.setSelectBoxCallback(this);
        // setLang also starts both data loads, so it must come after the views are styled and the
        // callback is set.
        setLang();
        setPublicInboxTipView();
    }

    /**
     * Sets every label from its LangUtils key and then reloads the member detail and the address
     * list. Each call, including a language change, therefore triggers two new requests.
     */
    @Override
    public void setLang() {
        headerView.setHeaderValue(MainTabFragmentAdapter.TAB_ACCOUNT_DETAILS);

        personalDetails.setText(LangUtils.getString("personal_details"));
        deliveryAddress.setText(LangUtils.getString("delivery_address"));

        membershipNo.setText(LangUtils.getString("membership_no"));
        emailAddress.setText(LangUtils.getString("e_mail_address"));
        mobile.setText(LangUtils.getString("mobile"));
        givenName.setText(LangUtils.getString("given_name"));
        familyName.setText(LangUtils.getString("family_name"));
        password.setText(LangUtils.getString("password"));
        birthday.setText(LangUtils.getString("birthday"));
        address.setText(LangUtils.getString("address"));

        givenNameEdit.setText(LangUtils.getString("edit"));
        familyNameEdit.setText(LangUtils.getString("edit"));
        passwordEdit.setText(LangUtils.getString("edit"));
        addressEdit.setText(LangUtils.getString("edit"));

        recipient.setText(LangUtils.getString("recipient"));
        recipientAddress.setText(LangUtils.getString("address"));
        recipientMobile.setText(LangUtils.getString("mobile"));
        recipientEdit.setText(LangUtils.getString("edit"));
        recipientRemove.setText(LangUtils.getString("remove"));

        friendReferralVia.setText(LangUtils.getString("friend_referral_via"));
        // The two requests run independently, and each response draws only its own section.
        getMemberDetail();
        getDeliveryAddressList();
    }


    @OnClick({R.id.menu_home, R.id.facebook, R.id.family_name_edit, R.id.given_name_edit, R.id.personal_details_layout, R.id.password_edit, R.id.address_edit, R.id.recipient_edit, R.id.recipient_remove, R.id.delivery_address_layout, R.id.delivery_address_add, R.id.menu_cart, R.id.public_menu, R.id.whats_app, R.id.via_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.via_email:
                // A share or email action is offered only after member detail has loaded; before
                // that the click does nothing.
                if (mBean == null || mBean.data == null) {

                } else {
                    new DialogUtils().showInputEmail(getActivity());
                }
                break;
            case R.id.menu_cart:
                toTwistEShop();
                break;
            case R.id.recipient_remove:
                // Removing needs a loaded list that actually holds currentDeliveryAddressIndex;
                // otherwise the click is ignored. For example, with 2 entries an index of 2 fails
                // the size check.
                if (deliveryBean == null || deliveryBean.data == null
                        || deliveryBean.data.list == null
                        || deliveryBean.data.list.size() <= currentDeliveryAddressIndex) {

                } else {
                    ConfirmAttributes confirmAttributes = new ConfirmAttributes();
                    confirmAttributes.sureColor = Color.BLACK;
                    ConfirmDialogUtils.getInstances().show(getActivity(), LangUtils.getString("confirm_delete"),
                            "",
                            LangUtils.getString("cancel"),
                            LangUtils.getString("confirm"),
                            confirmAttributes,
                            new ConfirmDialogUtils.CallBack() {
                                @Override
                                public void sure() {
                                    // Reads currentDeliveryAddressIndex when the user confirms,
                                    // not when the button was clicked, and sends that entry's
                                    // recordNo.
                                    RemoveDeliveryAddressBody removeDeliveryAddressBody = new RemoveDeliveryAddressBody(deliveryBean.data.list.get(currentDeliveryAddressIndex).recordNo);
                                    LoadingDiaLogUtils.getInstances().show(getContext()).setMessage(LangUtils.getString("loading"));

                                    RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                                            .removeDeliveryAddress(removeDeliveryAddressBody)
                                            .enqueue(new Callback<BaseBean>() {
                                                @Override
                                                public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                                    // The loading dialog is dismissed on every response
                                                    // path, including a response whose body is null.
                                                    LoadingDiaLogUtils.getInstances().dismiss();
                                                    if (response.body() != null) {
                                                        // A code of 0 counts as success: the list is
                                                        // reloaded, and initDeliveryAddressList then pulls
                                                        // the index back to 0 if the removed entry was the
                                                        // last one. Any other code shows the server's
                                                        // message as a toast.
                                                        if (response.body().code == 0) {
                                                            getDeliveryAddressList();
                                                            LogUtils.setTag("deliveryAddressSelectBox", "deliveryAddressSelectBox = 222 ");
                                                        } else {
                                                            ToastUtils.showToast(getContext(), response.body().message);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<BaseBean> call, Throwable t) {
                                                    // A network failure closes the loading dialog and
                                                    // shows a generic network error; the list stays as
                                                    // it was.
                                                    LoadingDiaLogUtils.getInstances().dismiss();
                                                    ToastUtils.showNetError(getContext());
                                                }
                                            });
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
                break;
            case R.id.recipient_edit:
                // Editing uses the same bounds check as removal and passes 1 together with the
                // selected entry, whereas delivery_address_add passes 0 and no entry.
                if (deliveryBean == null || deliveryBean.data == null
                        || deliveryBean.data.list == null
                        || deliveryBean.data.list.size() <= currentDeliveryAddressIndex) {

                } else {
                    new DialogUtils().showAddDeliveryAddress(getActivity(), 1, deliveryBean.data.list.get(currentDeliveryAddressIndex));
                }
                break;
            case R.id.whats_app:
                if (mBean == null || mBean.data == null) {

                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.whatsapp");
                    // Referral text is a registration address built from the member's language
                    // string, with memberId as the referrer parameter.
                    intent.putExtra(Intent.EXTRA_TEXT, "https://www.shop.example/Account/Register/" + mBean.data.getLanguageStr() + "?referrer=" + mBean.data.memberId);
                    // If no app with that package can take the intent, startActivity throws; the
                    // exception is only printed and the user sees nothing.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.facebook:
                if (mBean == null || mBean.data == null) {

                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://www.shop.example/Account/Register/" + mBean.data.getLanguageStr() + "?referrer=" + mBean.data.memberId);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.password_edit:
                // Unlike the other edit dialogs, this one needs no loaded member detail and opens
                // at once.
                new DialogUtils().showEditPassword(getActivity());
                break;
            case R.id.address_edit:
                if (mBean == null || mBean.data == null) {

                } else {
                    new DialogUtils().showEditAddress(getActivity(), mBean);
                }
                break;
            case R.id.public_menu:
                // Casts the context to Activity, so this fragment must be hosted in an Activity.
                PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(), view);
                break;
            case R.id.delivery_address_layout:
                if (deliveryAddressGroup.getVisibility() == View.VISIBLE) {
                    deliveryAddressIv.setImageResource(R.drawable.add_black);
                    deliveryAddressGroup.setVisibility(View.GONE);
                } else {
                    deliveryAddressIv.setImageResource(R.drawable.minus_black);
                    deliveryAddressGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.family_name_edit:
                // Starts from an empty string so the dialog still opens, blank, when the member
                // detail is missing or has no family name; 1 marks the family name and 0, below,
                // the given name.
                String currentFamilyName = "";
                if (mBean != null && mBean.data != null) {
                    if (!TextUtils.isEmpty(mBean.data.familyName)) {
                        currentFamilyName = mBean.data.familyName;
                    }
                }
                new DialogUtils().showEditName(getActivity(), 1, currentFamilyName);
                break;
            case R.id.given_name_edit:
                String currentGivenName = "";
                if (mBean != null && mBean.data != null) {
                    if (!TextUtils.isEmpty(mBean.data.givenName)) {
                        currentGivenName = mBean.data.givenName;
                    }
                }
                new DialogUtils().showEditName(getActivity(), 0, currentGivenName);
                break;
            case R.id.personal_details_layout:
                if (personalDetailsGroup.getVisibility() == View.VISIBLE) {
                    personalDetailsIv.setImageResource(R.drawable.add_black);
                    personalDetailsGroup.setVisibility(View.GONE);
                } else {
                    personalDetailsIv.setImageResource(R.drawable.minus_black);
                    personalDetailsGroup.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.delivery_address_add:
                // When the list response itself is missing, adding is blocked because the maximum
                // is unknown.
                if (deliveryBean == null || deliveryBean.data == null) {

                } else {
                    // Compares the current count to the server's maximum, so with a maximum of 3
                    // and 3 entries a toast is shown and no dialog opens. A null list skips the
                    // check and opens the add dialog.
                    if (deliveryBean.data.list != null && deliveryBean.data.list.size() >= deliveryBean.data.getAddressMaxLength()) {
                        //最大数量
                        ToastUtils.showToast(getContext(), LangUtils.getString("address_has_reached_the_maximum_number"));
                    } else {
                        new DialogUtils().showAddDeliveryAddress(getActivity(), 0, null);
                    }
                }
                break;
            case R.id.menu_home:
                // Asks the event bus helper to switch to the home tab by its "HOME" key.
                new EventBusUtils().ClickMenuEvent("HOME");
                break;
            default:
                break;
        }
    }

    /**
     * Called by the select box with the chosen entry's id. initDeliveryAddressList makes that id
     * the list position, so it can index the list directly.
     */
    @Override
    public void selectId(int id) {
        // An id outside the current list is ignored, which leaves the index and the recipient rows
        // unchanged.
        if (deliveryBean == null || deliveryBean.data == null
                || deliveryBean.data.list == null
                || deliveryBean.data.list.size() <= id) {

        } else {
            currentDeliveryAddressIndex = id;
            recipientValue.setText(deliveryBean.data.list.get(id).recipientName);
            recipientAddressValue.setText(getDeliveryAddress(deliveryBean.data.list.get(id)));
            // Shows the phone as "+" then the area code, a space and the number. Unlike
            // getPhoneStr, it adds the "+" even when the phone is empty.
            recipientMobileValue.setText("+" + deliveryBean.data.list.get(id).areaCode + " " + deliveryBean.data.list.get(id).phone);
        }
    }

    /**
     * Delegates the request to CommonNetworkUtils; only its success callback is handled here, and
     * it stores the bean and redraws the personal section.
     */
    private void getMemberDetail() {
        new CommonNetworkUtils().getMemberDetail(new CommonNetworkUtils.CallBack<MemberDetailBean>() {
            @Override
            public void onResponse(MemberDetailBean bean) {
                mBean = bean;
                initMemberDetail();
            }
        });
    }

    /**
     * Posts an empty BaseBody and stores whatever body comes back, possibly null, before redrawing
     * the address section.
     */
    private void getDeliveryAddressList() {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .deliveryAddressList(new BaseBody())
                .enqueue(new Callback<DeliveryAddressListBean>() {
                    @Override
                    public void onResponse(Call<DeliveryAddressListBean> call, Response<DeliveryAddressListBean> response) {
                        deliveryBean = response.body();
                        initDeliveryAddressList();
                    }

                    @Override
                    public void onFailure(Call<DeliveryAddressListBean> call, Throwable t) {
                        // A failed request leaves deliveryBean and the section as they were and
                        // only shows a network error.
                        ToastUtils.showNetError(getContext());
                    }
                });
    }

    /**
     * Rebuilds the select box and recipient rows from deliveryBean. An empty or missing list
     * clears the rows and hides the detail layout; otherwise it picks the entry at
     * currentDeliveryAddressIndex.
     */
    private void initDeliveryAddressList() {

        // When the select box reference is null, the method does nothing, so a response that
        // arrives then has no effect on the screen.
        if(deliveryAddressSelectBox != null) {

            if (deliveryBean == null || deliveryBean.data == null
                    || deliveryBean.data.list == null
                    || deliveryBean.data.list.size() <= 0) {
                LogUtils.setTag("deliveryAddressSelectBox", "deliveryAddressSelectBox = " + (deliveryAddressSelectBox == null));
                // An empty option list with index 0 clears the box when there are no addresses.
                deliveryAddressSelectBox.setText(new ArrayList<NameIdModel>(), 0);
                addressDescLayout.setVisibility(View.GONE);
                recipientValue.setText("");
                recipientAddressValue.setText("");
                recipientMobileValue.setText("");
            } else {
                addressDescLayout.setVisibility(View.VISIBLE);
                List<NameIdModel> list = new ArrayList<>();
                // Each option's id is its list position, so for titles [Home, Office] the box
                // holds (0, Home) and (1, Office), and selectId can use the id as an index.
                for (int i = 0; i < deliveryBean.data.list.size(); i++) {
                    list.add(new NameIdModel(i, deliveryBean.data.list.get(i).title));
                }
                // Keeps the index valid after a reload: with index 2 and a list now shrunk to 2
                // entries, it falls back to 0 before anything reads the list.
                if (deliveryBean.data.list.size() <= currentDeliveryAddressIndex) {
                    currentDeliveryAddressIndex = 0;
                }
                deliveryAddressSelectBox.setText(list, currentDeliveryAddressIndex);
                recipientValue.setText(deliveryBean.data.list.get(currentDeliveryAddressIndex).recipientName);
                recipientAddressValue.setText(getDeliveryAddress(deliveryBean.data.list.get(currentDeliveryAddressIndex)));
                recipientMobileValue.setText("+" + deliveryBean.data.list.get(currentDeliveryAddressIndex).areaCode + " " + deliveryBean.data.list.get(currentDeliveryAddressIndex).phone);
            }
        }
    }

    /**
     * Fills the personal section from mBean, or blanks every value when there is no data, so a
     * failed reload does not leave stale values shown.
     */
    private void initMemberDetail() {
        if (mBean == null || mBean.data == null
        ) {
            membershipNoValue.setText("");
            emailAddressValue.setText("");
            mobileValue.setText("");
            givenNameValue.setText("");
            familyNameValue.setText("");
            passwordValue.setText("");
            birthdayValue.setText("");
            addressValue.setText("");
        } else {
            membershipNoValue.setText(mBean.data.memberId);
            emailAddressValue.setText(mBean.data.getEmail());
            mobileValue.setText(getPhoneStr(mBean.data.getAreaCode(), mBean.data.getPhone()));
            givenNameValue.setText(mBean.data.givenName);
            familyNameValue.setText(mBean.data.familyName);
            passwordValue.setText(mBean.data.password);
            // The day, month and year fields are passed to AccountUtils for formatting.
            birthdayValue.setText(new AccountUtils().formatBirthday(mBean.data.day,
                    mBean.data.month,
                    mBean.data.year));
            // The stored city value is mapped through AccountUtils before it goes into the address
            // text.
            String city = new AccountUtils().getHongKongCity(mBean.data.city);
            addressValue.setText(getAddress(mBean.data.country, city, mBean.data.zipCode,
                    mBean.data.address1, mBean.data.address2, mBean.data.address3));
        }
    }

    /**
     * Returns an empty string when there is no phone, even if an area code exists; otherwise it
     * joins them, e.g. "852" and "1234" give "+852 1234".
     */
    private String getPhoneStr(String areaCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        } else {
            return "+" + areaCode + " " + phone;
        }
    }

    /**
     * Builds a multi-line address: non-empty address lines come first, then the city with an
     * optional zip code, then the country string, with a newline between parts only when something
     * is already written. For example, address1 "Flat A", an empty address2, address3 "Block 2"
     * and an empty zip give "Flat A\nBlock 2\n" + city + "\n" + country.
     */
    private String getDeliveryAddress(DeliveryAddressListBean.DeliveryAddress deliveryAddress) {
        String address = "";
        if (!TextUtils.isEmpty(deliveryAddress.address1)) {
            address += deliveryAddress.address1;
        }
        if (!TextUtils.isEmpty(deliveryAddress.address2)) {
            // The newline is added only when earlier text exists, so a missing address1 does not
            // leave a blank first line.
            if (!TextUtils.isEmpty(address)) {
                address += "\n" + deliveryAddress.address2;
            } else {
                address += deliveryAddress.address2;
            }
        }
        if (!TextUtils.isEmpty(deliveryAddress.address3)) {
            if (!TextUtils.isEmpty(address)) {
                address += "\n" + deliveryAddress.address3;
            } else {
                address += deliveryAddress.address3;
            }
        }
        String city = new AccountUtils().getHongKongCity(deliveryAddress.city);
        // The city line is always appended, with the zip code after a space when present. With no
        // address lines it starts the text without a newline, e.g. city + " " + zip.
        if (!TextUtils.isEmpty(address)) {
            if (TextUtils.isEmpty(deliveryAddress.zipCode)) {
                address = address + "\n" + city;
            } else {
                address = address + "\n" + city + " " + deliveryAddress.zipCode;
            }
        } else {
            if (TextUtils.isEmpty(deliveryAddress.zipCode)) {
                address = address + city;
            } else {
                address = address + city + " " + deliveryAddress.zipCode;
            }
        }
        // The country string ends the text, on its own line unless nothing came before it, in
        // which case it is returned alone.
        if (!TextUtils.isEmpty(address)) {
            return address + "\n" + new AccountUtils().getCountryStr(deliveryAddress.country);
        } else {
            return address + new AccountUtils().getCountryStr(deliveryAddress.country);
        }
    }

    /**
     * Uses the same layout rules as getDeliveryAddress, but takes loose fields so it can format
     * the member's own address. The caller passes the city already mapped by AccountUtils.
     */
    private String getAddress(String country,
                             String city,
                             String zipCode,
                             String address1,
                             String address2,
                             String address3) {
        String address = "";
        if (!TextUtils.isEmpty(address1)) {
            address += address1;
        }
        if (!TextUtils.isEmpty(address2)) {
            if (!TextUtils.isEmpty(address)) {
                address += "\n" + address2;
            } else {
                address += address2;
            }
        }
        if (!TextUtils.isEmpty(address3)) {
            if (!TextUtils.isEmpty(address)) {
                address += "\n" + address3;
            } else {
                address += address3;
            }
        }
        if (!TextUtils.isEmpty(address)) {
            if (TextUtils.isEmpty(zipCode)) {
                address = address + "\n" + city;
            } else {
                address = address + "\n" + city + " " + zipCode;
            }
        } else {
            if (TextUtils.isEmpty(zipCode)) {
                address = address + city;
            } else {
                address = address + city + " " + zipCode;
            }
        }
        if (!TextUtils.isEmpty(address)) {
            return address + "\n" + new AccountUtils().getCountryStr(country);
        } else {
            return address + new AccountUtils().getCountryStr(country);
        }
    }


    /**
     * Returns no refresh layout, matching the empty onRefresh above.
     */
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return null;
    }

    /**
     * POSTING runs the handler on the thread that posted the event. After a member edit, only the
     * personal section is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EditMemberEvent event) {
        getMemberDetail();
    }

    /**
     * After a delivery address is added or edited, only the list is reloaded, and
     * currentDeliveryAddressIndex keeps pointing at the same position.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EditDeliveryAddressEvent event) {
        LogUtils.setTag("deliveryAddressSelectBox", "deliveryAddressSelectBox = 333 ");
        getDeliveryAddressList();
    }

    /**
     * Reloads both sections; their two responses can arrive in either order.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AccountDetailsRefreshEvent event) {
        getMemberDetail();
        LogUtils.setTag("deliveryAddressSelectBox", "deliveryAddressSelectBox = 444 ");
        getDeliveryAddressList();
    }

    @Override
    public int initLayoutId() {
        return R.layout.fragment_details;
    }

    @Override
    public int initThisTab() {
        return MainTabFragmentAdapter.TAB_ACCOUNT_DETAILS;
    }
}
