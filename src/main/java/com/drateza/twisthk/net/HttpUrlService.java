/*
 * Declares the app's REST endpoints for Retrofit. Each method returns a Call that has not been
 * sent yet: a caller gets the proxy from
 * RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class), then calls enqueue or
 * execute. With RetrofitUtils' converters, getGoogleHome's String reply stays raw text, and Gson
 * parses every other reply into the named bean. GET methods copy each entry of their map, normally
 * from MapUtils.getMap(), into the query string. POST methods send the body object as JSON,
 * including the memberId and language that its BaseBody constructor read.
 */
package com.drateza.twisthk.net;

import com.drateza.twisthk.bean.AboutUsBean;
import com.drateza.twisthk.bean.AddDeviceResultBean;
import com.drateza.twisthk.bean.AdvertisementBean;
import com.drateza.twisthk.bean.AsiaMilesBean;
import com.drateza.twisthk.bean.BrandsListBean;
import com.drateza.twisthk.bean.CareerBean;
import com.drateza.twisthk.bean.CareerDetailBean;
import com.drateza.twisthk.bean.DeliveryAddressListBean;
import com.drateza.twisthk.bean.GiftRedemptionBean;
import com.drateza.twisthk.bean.HistoryBean;
import com.drateza.twisthk.bean.HomeBean;
import com.drateza.twisthk.bean.InboxBean;
import com.drateza.twisthk.bean.InboxDetailBean;
import com.drateza.twisthk.bean.InboxUnreadBean;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.bean.MemberTierBean;
import com.drateza.twisthk.bean.NewsBean;
import com.drateza.twisthk.bean.NewsDetailBean;
import com.drateza.twisthk.bean.PageBarcodeBean;
import com.drateza.twisthk.bean.PointsHistoryBean;
import com.drateza.twisthk.bean.PurchaseHistoryBean;
import com.drateza.twisthk.bean.RegisterBean;
import com.drateza.twisthk.bean.RegisterVerification;
import com.drateza.twisthk.bean.RewardsDetailBean;
import com.drateza.twisthk.bean.StoresLocationBean;
import com.drateza.twisthk.bean.TermsConditionsBean;
import com.drateza.twisthk.bean.TwistDollarsBean;
import com.drateza.twisthk.bean.TwistPrivilegeBean;
import com.drateza.twisthk.bean.UpgradeBean;
import com.drateza.twisthk.bean.base.BaseBean;
import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.model.AddDeliveryAddressBody;
import com.drateza.twisthk.model.AddDeviceBody;
import com.drateza.twisthk.model.AsiaMilesAccountBody;
import com.drateza.twisthk.model.AsiaMilesRedemptionBody;
import com.drateza.twisthk.model.ChangePasswordBody;
import com.drateza.twisthk.model.EmailShareBody;
import com.drateza.twisthk.model.ForgetPasswordBody;
import com.drateza.twisthk.model.RegisterBody;
import com.drateza.twisthk.model.RegisterVerificationBody;
import com.drateza.twisthk.model.RemoveDeliveryAddressBody;
import com.drateza.twisthk.model.UpdateAddressBody;
import com.drateza.twisthk.model.UpdateEdmLanguageBody;
import com.drateza.twisthk.model.UpdateNameBody;
import com.drateza.twisthk.model.base_body.BaseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 接口地址 (relative to RetrofitUtils' base url). GETs take the MapUtils.getMap() parameters,
 * POSTs send a JSON body.
 */
public interface HttpUrlService {

    // Reachability probe, only on the separate Google instance
    @GET("/")
    Call<String> getGoogleHome();

    // ---------- content ----------
    @GET("home")
    Call<HomeBean> getHome(@QueryMap Map<String, String> map);

    /**
     * Paths without a leading slash are appended to the base url's path, so this call goes to
     * BASE_URL followed by news/list. Retrofit rejects a query map that holds a null key or value.
     */
    @GET("news/list")
    Call<NewsBean> getNews(@QueryMap Map<String, String> map);

    /**
     * The map is the only parameter, so the caller must add whatever names the article to it, next
     * to language and memberId.
     */
    @GET("news/detail")
    Call<NewsDetailBean> getNewsDetail(@QueryMap Map<String, String> map);

    @GET("brands/list")
    Call<BrandsListBean> getBrandsList(@QueryMap Map<String, String> map);

    /**
     * StoresListFragment sends this with nothing but MapUtils.getMap() and builds its whole list
     * from the reply.
     */
    @GET("stores/location")
    Call<StoresLocationBean> getStoresLocation(@QueryMap Map<String, String> map);

    @GET("career/list")
    Call<CareerBean> getCareer(@QueryMap Map<String, String> map);

    /**
     * As with news detail, the caller must add the entry being opened to the map.
     */
    @GET("career/detail")
    Call<CareerDetailBean> getCareerDetail(@QueryMap Map<String, String> map);

    @GET("aboutUs")
    Call<AboutUsBean> getAboutUs(@QueryMap Map<String, String> map);

    @GET("history")
    Call<HistoryBean> getHistory(@QueryMap Map<String, String> map);

    @GET("termsConditions")
    Call<TermsConditionsBean> getTermsConditions(@QueryMap Map<String, String> map);

    @GET("pageBarcode")
    Call<PageBarcodeBean> getPageBarcode(@QueryMap Map<String, String> map);

    /**
     * AdvertisementService calls this with MapUtils.getMap() only, and the reply's data.image
     * decides whether anything is shown.
     */
    @GET("advertisement")
    Call<AdvertisementBean> getAdvertisement(@QueryMap Map<String, String> map);

    @GET("app/upgrade")
    Call<UpgradeBean> checkUpgrade(@QueryMap Map<String, String> map);

    /**
     * Gson, with the default settings used here, leaves null fields out of the JSON, so unset body
     * fields are simply absent from the request.
     */
    @POST("device/add")
    Call<AddDeviceResultBean> addDevice(@Body AddDeviceBody body);

    // ---------- member ----------
    @POST("member/signIn")
    Call<MemberDetailBean> signIn(@Body AccountSignBody body);

    /**
     * The reply parses into RegisterVerification; register below uses a different body and a
     * different reply type.
     */
    @POST("member/registerVerification")
    Call<RegisterVerification> registerVerification(@Body RegisterVerificationBody body);

    @POST("member/register")
    Call<RegisterBean> register(@Body RegisterBody body);

    /**
     * Gson parses only the shared BaseBean from the reply and drops any other fields the server
     * sends.
     */
    @POST("member/forgetPassword")
    Call<BaseBean> forgetPassword(@Body ForgetPasswordBody body);

    /**
     * Uses the same bean as signIn, so one parser handles both the sign-in reply and later reloads
     * of the member's data.
     */
    @GET("member/detail")
    Call<MemberDetailBean> getMemberDetail(@QueryMap Map<String, String> map);

    @POST("member/updateAddress")
    Call<BaseBean> updateAddress(@Body UpdateAddressBody body);

    /**
     * updateGivenName and updateFamilyName take the same UpdateNameBody. The caller sets its type
     * (0 given, 1 family) separately from choosing which path to call.
     */
    @POST("member/updateGivenName")
    Call<BaseBean> updateGivenName(@Body UpdateNameBody body);

    @POST("member/updateFamilyName")
    Call<BaseBean> updateFamilyName(@Body UpdateNameBody body);

    @POST("member/changePassword")
    Call<BaseBean> changePassword(@Body ChangePasswordBody body);

    /**
     * The body's language is the new message language, set in UpdateEdmLanguageBody's constructor;
     * it overwrites the app language that BaseBody filled in.
     */
    @POST("member/updateEdmLanguage")
    Call<BaseBean> updateEdmLanguage(@Body UpdateEdmLanguageBody body);

    @POST("member/emailSharing")
    Call<BaseBean> emailSharing(@Body EmailShareBody body);

    /**
     * A POST with a bare BaseBody, so the JSON holds only memberId and language.
     */
    @POST("member/deliveryAddress/list")
    Call<DeliveryAddressListBean> deliveryAddressList(@Body BaseBody body);

    @POST("member/deliveryAddress/add")
    Call<BaseBean> addDeliveryAddress(@Body AddDeliveryAddressBody body);

    /**
     * Besides memberId and language, the body carries only recordNo to pick the address.
     */
    @POST("member/deliveryAddress/remove")
    Call<BaseBean> removeDeliveryAddress(@Body RemoveDeliveryAddressBody body);

    @GET("member/tier")
    Call<MemberTierBean> getMemberTier(@QueryMap Map<String, String> map);

    /**
     * The member/introduce path parses into TwistPrivilegeBean.
     */
    @GET("member/introduce")
    Call<TwistPrivilegeBean> getIntroduce(@QueryMap Map<String, String> map);

    /**
     * History lists are GETs, so the caller must put any extra filter or paging value into the
     * map.
     */
    @GET("member/pointsHistory")
    Call<PointsHistoryBean> getPointsHistoryList(@QueryMap Map<String, String> map);

    @GET("member/purchaseHistory")
    Call<PurchaseHistoryBean> getPurchaseHistory(@QueryMap Map<String, String> map);

    @GET("inbox/list")
    Call<InboxBean> getInboxList(@QueryMap Map<String, String> map);

    @GET("inbox/detail")
    Call<InboxDetailBean> getInboxDetail(@QueryMap Map<String, String> map);

    /**
     * memberId reaches this GET only if MapUtils found one stored; without it, the map holds just
     * language.
     */
    @GET("inbox/unread")
    Call<InboxUnreadBean> getInboxUnread(@QueryMap Map<String, String> map);

    // ---------- rewards ----------
    @GET("rewards/detail")
    Call<RewardsDetailBean> getRewardsDetail(@QueryMap Map<String, String> map);

    /**
     * Each rewards GET has the same map-only signature and differs only in path and reply bean.
     */
    @GET("rewards/twistDollars")
    Call<TwistDollarsBean> getRewardsTwistDollars(@QueryMap Map<String, String> map);

    @GET("rewards/giftRedemption")
    Call<GiftRedemptionBean> getGiftRedemption(@QueryMap Map<String, String> map);

    @GET("rewards/asiaMiles")
    Call<AsiaMilesBean> getAsiaMiles(@QueryMap Map<String, String> map);

    /**
     * Linking and redeeming are POSTs whose bodies carry the account or redemption details next to
     * memberId and language; only BaseBean is parsed back.
     */
    @POST("rewards/asiaMiles/link")
    Call<BaseBean> linkAsiaMiles(@Body AsiaMilesAccountBody body);

    @POST("rewards/asiaMiles/redeem")
    Call<BaseBean> redeemAsiaMiles(@Body AsiaMilesRedemptionBody body);
}
