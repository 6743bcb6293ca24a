/*
 * A one-shot started service: it requests the advertisement with the shared query map on the
 * default Retrofit instance. It posts ShowAdEvent only for a usable reply, and it stops itself
 * after either outcome.
 */
package com.drateza.twisthk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateza.twisthk.bean.AdvertisementBean;
import com.drateza.twisthk.event.ShowAdEvent;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * At start-up: fetches the advertisement; one with an image is shown by MainActivity (ShowAdEvent).
 */
public class AdvertisementService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getAdvertisement(MapUtils.getMap()).enqueue(new Callback<AdvertisementBean>() {
            @Override
            public void onResponse(Call<AdvertisementBean> call, Response<AdvertisementBean> response) {
                AdvertisementBean bean = response.body();
                // A null body, missing data or an empty image url posts nothing, so no ad screen
                // opens.
                if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.image)) {
                    EventBus.getDefault().post(new ShowAdEvent(bean));
                }
                // stopSelf runs on both the success and failure paths, so the service never
                // outlives the request.
                stopSelf();
            }

            @Override
            public void onFailure(Call<AdvertisementBean> call, Throwable t) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
