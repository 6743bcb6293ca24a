/*
 * Groups network calls that several screens share. Each call builds its service through getService
 * and runs asynchronously with enqueue. CallBack gets the answer or null, while CallBack2 reports
 * a failure separately. Some calls save their results through ShareUtils or post EventBus events
 * instead of returning data, and registerVerification shows its own error toasts.
 * equipmentInSubmitInfo reads the stored language and token before handing off to addDevice.
 */
package com.drateza.twisthk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.AddDeviceResultBean;
import com.drateza.twisthk.bean.InboxUnreadBean;
import com.drateza.twisthk.bean.MemberDetailBean;
import com.drateza.twisthk.bean.RegisterVerification;
import com.drateza.twisthk.bean.UpgradeBean;
import com.drateza.twisthk.event.InboxUnreadEvent;
import com.drateza.twisthk.model.AddDeviceBody;
import com.drateza.twisthk.model.RegisterVerificationBody;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 多处共用的网络请求
 */
public class CommonNetworkUtils {

    /**
     * Callers test for null to tell a failed or empty answer apart, since there is no separate
     * error path.
     */
    public interface CallBack<T> {
        void onResponse(T result);
    }

    /**
     * Keeps a network failure apart from an answer. The answer passed to onResponse can still be
     * null after an HTTP error.
     */
    public interface CallBack2<T> {
        void onResponse(T result);

        void onFailure(Throwable t);
    }

    private HttpUrlService getService() {
        // create builds a new service proxy on each call; nothing is cached here.
        return RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class);
    }

    /**
     * 检查更新: sends the installed version; the callback gets the answer, or null on failure.
     */
    public void checkUpgrade(final CallBack<UpgradeBean> callBack) {
        Map<String, String> map = MapUtils.getMap();
        // An unknown version is sent as an empty string, never null.
        map.put("version", getVersionName());
        getService().checkUpgrade(map).enqueue(new Callback<UpgradeBean>() {
            @Override
            public void onResponse(Call<UpgradeBean> call, Response<UpgradeBean> response) {
                // The body is passed on unchecked, so a non-zero code, or a null body after an
                // HTTP error, reaches the caller as is.
                callBack.onResponse(response.body());
            }

            @Override
            public void onFailure(Call<UpgradeBean> call, Throwable t) {
                callBack.onResponse(null);
            }
        });
    }

    private String getVersionName() {
        Context context = TwistApplication.getInstances();
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 未读消息数量: saved in ShareUtils, then InboxUnreadEvent tells the badges to redraw.
     */
    public void getInboxUnread() {
        getService().getInboxUnread(MapUtils.getMap()).enqueue(new Callback<InboxUnreadBean>() {
            @Override
            public void onResponse(Call<InboxUnreadBean> call, Response<InboxUnreadBean> response) {
                InboxUnreadBean bean = response.body();
                // Any other answer is ignored, leaving the saved count and the badges as they
                // were.
                if (bean != null && bean.code == 0 && bean.data != null) {
                    new ShareUtils().saveInboxUnread(bean.data.unread);
                    // Posted after saving, so handlers read the new count.
                    EventBus.getDefault().post(new InboxUnreadEvent());
                }
            }

            @Override
            public void onFailure(Call<InboxUnreadBean> call, Throwable t) {
                // A failure is only logged, with no toast and no retry.
                LogUtils.setTag("CommonNetworkUtils", "getInboxUnread onFailure: " + t);
            }
        });
    }

    /**
     * 注册验证码: the callback only runs with a usable answer (data set); otherwise the server's
     * message or the network error is shown here.
     */
    public void registerVerification(final Context context, RegisterVerificationBody body,
                                     final CallBack<RegisterVerification> callBack) {
        getService().registerVerification(body).enqueue(new Callback<RegisterVerification>() {
            @Override
            public void onResponse(Call<RegisterVerification> call, Response<RegisterVerification> response) {
                RegisterVerification bean = response.body();
                if (bean == null) {
                    ToastUtils.showNetError(context);
                } else if (bean.code == 0 && bean.data != null) {
                    // A zero code with no data also falls through to the message toast.
                    callBack.onResponse(bean);
                } else {
                    ToastUtils.showToast(context, bean.message);
                }
            }

            @Override
            public void onFailure(Call<RegisterVerification> call, Throwable t) {
                ToastUtils.showNetError(context);
            }
        });
    }

    /**
     * 会员资料: a valid answer is saved with ShareUtils.saveMember; the callback gets the answer,
     * or null on failure.
     */
    public void getMemberDetail(final CallBack<MemberDetailBean> callBack) {
        getService().getMemberDetail(MapUtils.getMap()).enqueue(new Callback<MemberDetailBean>() {
            @Override
            public void onResponse(Call<MemberDetailBean> call, Response<MemberDetailBean> response) {
                MemberDetailBean bean = response.body();
                if (bean != null && bean.code == 0 && bean.data != null) {
                    new ShareUtils().saveMember(bean);
                }
                // Runs for every answer, valid or not, after any save, so the caller can read what
                // was just stored.
                callBack.onResponse(bean);
            }

            @Override
            public void onFailure(Call<MemberDetailBean> call, Throwable t) {
                callBack.onResponse(null);
            }
        });
    }

    /**
     * 注册设备: sends the stored push token with the given language.
     */
    public void addDevice(Context context, String language, final CallBack2<AddDeviceResultBean> callBack) {
        // The token is read at call time and may be empty; it is sent regardless.
        AddDeviceBody body = new AddDeviceBody(new ShareUtils().getFcmToken(), language);
        getService().addDevice(body).enqueue(new Callback<AddDeviceResultBean>() {
            @Override
            public void onResponse(Call<AddDeviceResultBean> call, Response<AddDeviceResultBean> response) {
                // A null callBack is allowed; the request is still sent and its result dropped.
                if (callBack != null) {
                    callBack.onResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<AddDeviceResultBean> call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailure(t);
                }
            }
        });
    }

    /**
     * 提交设备信息: registers the device again with the current language and member (after
     * sign-in or a language change). With onlyWithToken, nothing is sent while no push token is
     * stored. callBack may be null.
     */
    public void equipmentInSubmitInfo(boolean onlyWithToken, CallBack2<AddDeviceResultBean> callBack) {
        ShareUtils shareUtils = new ShareUtils();
        // With onlyWithToken false, the device is registered even with an empty token.
        if (onlyWithToken && TextUtils.isEmpty(shareUtils.getFcmToken())) {
            return;
        }
        addDevice(TwistApplication.getInstances(), shareUtils.getLanguage(), callBack);
    }
}
