/*
 * Signs a member in over the network and turns stored codes and place names into display text for
 * the language saved in ShareUtils. The class keeps no fields: each method makes its own
 * ShareUtils, CountryModel or HKCityModel and reads the current language on every call, so the
 * result follows the latest language choice. Language values are matched as "en" or "zh-cn", and
 * any other value is handled like "zh-hk". The signIn call saves the member and the sign-in
 * address on success, and isChangeBaseUrl later compares that saved address with the one
 * RetrofitUtils is using.
 */
package com.drateza.twisthk.utils.account;

import android.app.Activity;
import android.text.TextUtils;

import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.model.CountryModel;
import com.drateza.twisthk.model.HKCityModel;
import com.drateza.twisthk.model.NameIdModel;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.ToastUtils;
import com.drateza.twisthk.utils.language.LangUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账户方法工具类
 */

public class AccountUtils {
    /**
     * Reports how a sign-in attempt ends. For each request, at most one of these two methods runs,
     * and neither runs when no callback is passed.
     */
    public interface SignCallBack {
        void signSuccessful();
        void signFailure();
    }

    //登录时保存的地址是否与生产地址不同
    public boolean isChangeBaseUrl(){
        // True whenever the saved sign-in address differs from the address in use. A null saved
        // value also counts as changed, because TextUtils.equals treats a non-null string and null
        // as unequal.
        return !TextUtils.equals(RetrofitUtils.getBaseUrl(),new ShareUtils().getSignBaseUrl());
    }

    /**
     * Sends the sign-in body without blocking and replies through the callback. The request is
     * queued, so this method returns before any result arrives, and the toasts and callback run
     * later on Retrofit's callback thread.
     */
    public void signIn(final Activity activity, AccountSignBody accountSignBody, final SignCallBack callBack){
        HttpUrlService httpUrlService = RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
        // Retrofit calls exactly one of onResponse or onFailure for this call. Each path below
        // ends in exactly one callback method.
        httpUrlService.signIn(accountSignBody).enqueue(new Callback<MemberDetailBean>() {
            @Override
            public void onResponse(Call<MemberDetailBean> call, Response<MemberDetailBean> response) {
                // The body is null when the server's reply could not be read as a
                // MemberDetailBean, for example on a non-2xx status. That case fails quietly, with
                // no toast.
                MemberDetailBean bean = response.body();
                if(null != bean){
                    // A reply counts as a sign-in only if the code is 0 and it carries a non-empty
                    // memberId. A code-0 reply with no data still goes to the failure branch.
                    if(bean.code==0 && null!=bean.data && !TextUtils.isEmpty(bean.data.memberId)){
                        ShareUtils shareUtils = new ShareUtils();
                        shareUtils.saveMember(bean);
                        // Saves the sign-in address after the member is stored, so isChangeBaseUrl
                        // can later notice if the app has been pointed at a different server.
                        shareUtils.saveSignBaseUrl();

                        //请求未读消息数量
                        CommonNetworkUtils commonNetworkUtils = new CommonNetworkUtils();
                        // Starts a separate unread-inbox request. It does not wait for that
                        // request, so signSuccessful may run before the count arrives.
                        commonNetworkUtils.getInboxUnread();

                        if(null != callBack){
                            callBack.signSuccessful();
                        }
                    }
                    else {
                        // Shows the server's own message for a rejected sign-in, such as a
                        // non-zero code.
                        ToastUtils.showToast(activity,bean.message);

                        if(null != callBack){
                            callBack.signFailure();
                        }
                    }
                }
                else {
                    if(null != callBack){
                        callBack.signFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<MemberDetailBean> call, Throwable t) {
                // onFailure covers transport errors such as no connection or a timeout, so a
                // generic network-error toast is shown here instead of a server message.
                ToastUtils.showNetError(activity);
                if(null != callBack){
                    callBack.signFailure();
                }
            }
        });
    }

    /**
     * 获取 会员类型对应 多语言后台定义状态
     * @param type
     */
    public String getMemberTypeName(String type){
        // An unknown type code keeps its raw value, so in Chinese "VIP" would give "VIP" plus the
        // "member" string.
        String typeName=type;
        String lang = new ShareUtils().getLanguage();

        // A null language or type would throw NullPointerException, because Java's switch on a
        // String cannot take null.
        switch (lang){
            case "en":
                // In English the code keeps its upper-case form and adds a space before the
                // suffix. For example, "GRAND" becomes "GRAND " plus the "member" string.
                typeName = type+" ";
                break;
            case "zh-cn":
                // The zh-cn and zh-hk branches give the same text for each of the three known
                // codes. For example, "PLATINUM" becomes "白金" plus the "member" string.
                switch (type){
                    case "PLATINUM":
                        typeName = "白金";
                        break;
                    case "GRAND":
                        typeName = "尊尚";
                        break;
                    case "BASIC":
                        typeName = "基本";
                        break;
                }
                break;
            case "zh-hk":
            default:
                switch (type){
                    case "PLATINUM":
                        typeName = "白金";
                        break;
                    case "GRAND":
                        typeName = "尊尚";
                        break;
                    case "BASIC":
                        typeName = "基本";
                        break;
                }
                break;
        }
        // The localized "member" word from LangUtils is added for every language that reaches this
        // line.
        return typeName+LangUtils.getString("member");
    }

    /**
     * 英文时直接返回类型，不拼接 member
     * @param type
     * @return
     */
    public String getMemberTypeName2(String type){
        String typeName=type;
        String lang = new ShareUtils().getLanguage();

        switch (lang){
            case "en":
                // English returns before the suffix line, so "BASIC" comes back as "BASIC" alone.
                // Chinese still gets the "member" suffix below.
                return type;
            case "zh-cn":
                switch (type){
                    case "PLATINUM":
                        typeName = "白金";
                        break;
                    case "GRAND":
                        typeName = "尊尚";
                        break;
                    case "BASIC":
                        typeName = "基本";
                        break;
                }
                break;
            case "zh-hk":
            default:
                switch (type){
                    case "PLATINUM":
                        typeName = "白金";
                        break;
                    case "GRAND":
                        typeName = "尊尚";
                        break;
                    case "BASIC":
                        typeName = "基本";
                        break;
                }
                break;
        }
        return typeName+LangUtils.getString("member");
    }

    /**
     * 获取合并显示的生日字段  24/03/1996
     * @param d
     * @param m
     * @param y
     */
    public String formatBirthday(String d,String m,String y){
        // Builds day/month/year and pads a one-character day or month with a leading zero. For
        // example, ("3","7","1996") gives "03/07/1996".
        String birthday ="";
        // Each part is added only when it is non-empty, and each separator comes with its own
        // part. So ("","7","1996") gives "07/1996", ("3","","1996") gives "03//1996", and three
        // empty parts give "".
        if(!TextUtils.isEmpty(d)){
            if(d.length()==1){
                birthday +="0"+d+"/";
            }
            else {
                birthday +=d+"/";
            }
        }
        if(!TextUtils.isEmpty(m)){
            if(m.length()==1){
                birthday +="0"+m;
            }
            else {
                birthday +=m;
            }
        }
        if(!TextUtils.isEmpty(y)){
            birthday +="/"+y;
        }
        return birthday;
    }

    /**
     * 地址里country对应的多语言
     * @param country
     */
    public String getCountryStr(String country){
        // Trims before matching, so stray spaces still match. A null country throws here before
        // any lookup.
        country = country.trim();
        CountryModel model = new CountryModel();
        // Matches the input against the Traditional Chinese, Simplified Chinese and English names
        // of Hong Kong, China, Macau and Taiwan. It returns that same place in the current
        // language, so a name saved in any of the three languages shows in the current one.
        switch (new ShareUtils().getLanguage()){
            case "en":
                if(TextUtils.equals(country,model.hong_kong_hk)||TextUtils.equals(country,model.hong_kong_cn)||TextUtils.equals(country,model.hong_kong_en)){
                    return model.hong_kong_en;
                }
                else if(TextUtils.equals(country,model.china_hk)||TextUtils.equals(country,model.china_cn)||TextUtils.equals(country,model.china_en)){
                    return model.china_en;
                }
                else if(TextUtils.equals(country,model.macau_hk)||TextUtils.equals(country,model.macau_cn)||TextUtils.equals(country,model.macau_en)){
                    return model.macau_en;
                }
                else if(TextUtils.equals(country,model.taiwan_hk)||TextUtils.equals(country,model.taiwan_cn)||TextUtils.equals(country,model.taiwan_en)){
                    return model.taiwan_en;
                }
                break;
            case "zh-cn":
                if(TextUtils.equals(country,model.hong_kong_hk)||TextUtils.equals(country,model.hong_kong_cn)||TextUtils.equals(country,model.hong_kong_en)){
                    return model.hong_kong_cn;
                }
                else if(TextUtils.equals(country,model.china_hk)||TextUtils.equals(country,model.china_cn)||TextUtils.equals(country,model.china_en)){
                    return model.china_cn;
                }
                else if(TextUtils.equals(country,model.macau_hk)||TextUtils.equals(country,model.macau_cn)||TextUtils.equals(country,model.macau_en)){
                    return model.macau_cn;
                }
                else if(TextUtils.equals(country,model.taiwan_hk)||TextUtils.equals(country,model.taiwan_cn)||TextUtils.equals(country,model.taiwan_en)){
                    return model.taiwan_cn;
                }
                break;
            case "zh-hk":
            default:
                if(TextUtils.equals(country,model.hong_kong_hk)||TextUtils.equals(country,model.hong_kong_cn)||TextUtils.equals(country,model.hong_kong_en)){
                    return model.hong_kong_hk;
                }
                else if(TextUtils.equals(country,model.china_hk)||TextUtils.equals(country,model.china_cn)||TextUtils.equals(country,model.china_en)){
                    return model.china_hk;
                }
                else if(TextUtils.equals(country,model.macau_hk)||TextUtils.equals(country,model.macau_cn)||TextUtils.equals(country,model.macau_en)){
                    return model.macau_hk;
                }
                else if(TextUtils.equals(country,model.taiwan_hk)||TextUtils.equals(country,model.taiwan_cn)||TextUtils.equals(country,model.taiwan_en)){
                    return model.taiwan_hk;
                }
                break;
        }
        // A country outside the four known places comes back trimmed but otherwise unchanged.
        return country;
    }

    /**
     * 不管在那边语言返回英文
     * @param country
     * @return
     */
    public String getCountryStrEn(String country){
        // Does the same three-way matching as getCountryStr but always returns the English name.
        // The result does not depend on the saved language.
        country = country.trim();
        CountryModel model = new CountryModel();
        if(TextUtils.equals(country,model.hong_kong_hk)||TextUtils.equals(country,model.hong_kong_cn)||TextUtils.equals(country,model.hong_kong_en)){
            return model.hong_kong_en;
        }
        else if(TextUtils.equals(country,model.china_hk)||TextUtils.equals(country,model.china_cn)||TextUtils.equals(country,model.china_en)){
            return model.china_en;
        }
        else if(TextUtils.equals(country,model.macau_hk)||TextUtils.equals(country,model.macau_cn)||TextUtils.equals(country,model.macau_en)){
            return model.macau_en;
        }
        else if(TextUtils.equals(country,model.taiwan_hk)||TextUtils.equals(country,model.taiwan_cn)||TextUtils.equals(country,model.taiwan_en)){
            return model.taiwan_en;
        }
        return country;
    }

    /**
     * 地址里city对应的多语言
     * @param city
     */
    public String getHongKongCity(String city){
        // Unlike the country lookups, the city is not trimmed, so a name with extra spaces falls
        // through and comes back unchanged. A null city also comes back as null, because
        // TextUtils.equals accepts null.
        HKCityModel model = new HKCityModel();
        // Matches Hong Kong Island, Kowloon or New Territories in any of the three languages and
        // returns the current-language name.
        switch (new ShareUtils().getLanguage()){
            case "en":
                if(TextUtils.equals(city,model.name_island_hk)||TextUtils.equals(city,model.name_island_cn)||TextUtils.equals(city,model.name_island_en)){
                    return model.name_island_en;
                }
                else if(TextUtils.equals(city,model.name_kowloon_hk)||TextUtils.equals(city,model.name_kowloon_cn)||TextUtils.equals(city,model.name_kowloon_en)){
                    return model.name_kowloon_en;
                }
                else if(TextUtils.equals(city,model.name_new_hk)||TextUtils.equals(city,model.name_new_cn)||TextUtils.equals(city,model.name_new_en)){
                    return model.name_new_en;
                }
                break;
            case "zh-cn":
                if(TextUtils.equals(city,model.name_island_hk)||TextUtils.equals(city,model.name_island_cn)||TextUtils.equals(city,model.name_island_en)){
                    return model.name_island_cn;
                }
                else if(TextUtils.equals(city,model.name_kowloon_hk)||TextUtils.equals(city,model.name_kowloon_cn)||TextUtils.equals(city,model.name_kowloon_en)){
                    return model.name_kowloon_cn;
                }
                else if(TextUtils.equals(city,model.name_new_hk)||TextUtils.equals(city,model.name_new_cn)||TextUtils.equals(city,model.name_new_en)){
                    return model.name_new_cn;
                }
                break;
            case "zh-hk":
            default:
                if(TextUtils.equals(city,model.name_island_hk)||TextUtils.equals(city,model.name_island_cn)||TextUtils.equals(city,model.name_island_en)){
                    return model.name_island_hk;
                }
                else if(TextUtils.equals(city,model.name_kowloon_hk)||TextUtils.equals(city,model.name_kowloon_cn)||TextUtils.equals(city,model.name_kowloon_en)){
                    return model.name_kowloon_hk;
                }
                else if(TextUtils.equals(city,model.name_new_hk)||TextUtils.equals(city,model.name_new_cn)||TextUtils.equals(city,model.name_new_en)){
                    return model.name_new_hk;
                }
                break;
        }
        return city;
    }

    /**
     * 不管那边语言返回英文
     * @param city
     * @return
     */
    public String getHongKongCityEn(String city){
        // Always returns the English district name for a known district, whatever the saved
        // language.
        HKCityModel model = new HKCityModel();
        if(TextUtils.equals(city,model.name_island_hk)||TextUtils.equals(city,model.name_island_cn)||TextUtils.equals(city,model.name_island_en)){
            return model.name_island_en;
        }
        else if(TextUtils.equals(city,model.name_kowloon_hk)||TextUtils.equals(city,model.name_kowloon_cn)||TextUtils.equals(city,model.name_kowloon_en)){
            return model.name_kowloon_en;
        }
        else if(TextUtils.equals(city,model.name_new_hk)||TextUtils.equals(city,model.name_new_cn)||TextUtils.equals(city,model.name_new_en)){
            return model.name_new_en;
        }
        return city;
    }

    /**
     * 香港市
     */
    public List<NameIdModel> getHKCity() {
        // Ids 0, 1 and 2 always stand for Island, Kowloon and New Territories, in that order, in
        // every language. A stored id therefore keeps its meaning when the language changes.
        HKCityModel model = new HKCityModel();
        List<NameIdModel> list = new ArrayList<>();
        switch (new ShareUtils().getLanguage()){
            case "en":
                list.add(new NameIdModel(0,model.name_island_en));
                list.add(new NameIdModel(1,model.name_kowloon_en));
                list.add(new NameIdModel(2,model.name_new_en));
                break;
            case "zh-cn":
                list.add(new NameIdModel(0,model.name_island_cn));
                list.add(new NameIdModel(1,model.name_kowloon_cn));
                list.add(new NameIdModel(2,model.name_new_cn));
                break;
            case "zh-hk":
            default:
                list.add(new NameIdModel(0,model.name_island_hk));
                list.add(new NameIdModel(1,model.name_kowloon_hk));
                list.add(new NameIdModel(2,model.name_new_hk));
                break;
        }
        return list;
    }

    /**
     * 性别
     */
    public List<NameIdModel> getGender() {
        // Id 0 is male and id 1 is female, and the labels come from the two gender string methods
        // below.
        List<NameIdModel> list = new ArrayList<>();
        list.add(new NameIdModel(0,getGender1Str()));
        list.add(new NameIdModel(1,getGender2Str()));
        return list;
    }

    /**
     * 登录方式
     */
    public List<NameIdModel> getSignType() {
        // Id 0 is e-mail and id 1 is mobile. Only the labels are localized.
        List<NameIdModel> list = new ArrayList<>();
        list.add(new NameIdModel(0,LangUtils.getString("e_mail")));
        list.add(new NameIdModel(1,LangUtils.getString("mobile")));
        return list;
    }

    /**
     * 国际代码
     */
    public List<NameIdModel> getAreaCode() {
        // Holds a single fixed entry with id 0. The label is not localized.
        List<NameIdModel> list = new ArrayList<>();
        list.add(new NameIdModel(0,"HKSAR-852"));
        return list;
    }

    /**
     * 收货人姓名 英文 的大小写 多语言使用
     * @return
     */
    public String getRecipientNameStr(){
        // Only English uses a possessive and upper case. If the two strings were "Recipient" and
        // "Name", the result would be "RECIPIENT'S NAME". Chinese joins the two strings directly
        // with no separator.
        switch (new ShareUtils().getLanguage()){
            case "en":
                return (LangUtils.getString("recipient")+"'S "+LangUtils.getString("name")).toUpperCase();
            case "zh-cn":
                return LangUtils.getString("recipient")+LangUtils.getString("name");
            case "zh-hk":
            default:
                return LangUtils.getString("recipient")+LangUtils.getString("name");
        }
    }

    /**
     * 获取男性在当前语言下的显示文字
     * @return
     */
    public String getGender1Str(){
        // The initial empty value is always replaced, because every language, including unknown
        // ones, reaches one of the cases.
        String gender="";
        switch (new ShareUtils().getLanguage()){
            case "en":
                gender = "MALE";
                break;
            case "zh-cn":
                gender = "男";
                break;
            case "zh-hk":
            default:
                gender = "男";
                break;
        }
        return gender;
    }

    /**
     * 获取女性在当前语言下的显示文字
     * @return
     */
    public String getGender2Str(){
        String gender="";
        // zh-cn falls through to the shared Chinese label, so the same "女" is returned for zh-cn,
        // zh-hk and any other non-English language.
        switch (new ShareUtils().getLanguage()){
            case "en":
                gender="FEMALE";
                break;
            case "zh-cn":
            case "zh-hk":
            default:
                gender = "女";
                break;
        }
        return gender;
    }
}
