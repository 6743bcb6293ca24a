package com.drateza.twisthk.ui.main.fragment.rewards.asiamilesview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.bean.AsiaMilesBean;
import com.drateza.twisthk.bean.RewardsDetailBean;
import com.drateza.twisthk.net.HttpUrlService;
import com.drateza.twisthk.net.MapUtils;
import com.drateza.twisthk.net.retrofitutils.RetrofitUtils;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.language.LangUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the Asia Miles pager: inflates its layout into view, which the pager adds.
 */
public abstract class BaseAMView {

    public View view;
    public Activity activity;

    public BaseAMView(Activity activity, int layoutId) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * Pages that show the linked account override this.
     */
    public void setValue(AsiaMilesBean bean) {
    }

    /**
     * Finds a TextView, sets the app font and, for a non-null key, its text in the current language.
     */
    protected TextView text(int id, String key) {
        TextView tv = view.findViewById(id);
        tv.setTypeface(TwistApplication.typeface);
        if (key != null) {
            tv.setText(LangUtils.getString(key));
        }
        return tv;
    }

    /**
     * The member's points and the Asia Miles they can be redeemed for; the callback gets null
     * when there is no answer.
     */
    protected void getAsiaMilesDetail(final CommonNetworkUtils.CallBack<RewardsDetailBean.Detail> callBack) {
        RetrofitUtils.getInstances().retrofit.create(HttpUrlService.class)
                .getRewardsDetail(MapUtils.getMap()).enqueue(new Callback<RewardsDetailBean>() {
            @Override
            public void onResponse(Call<RewardsDetailBean> call, Response<RewardsDetailBean> response) {
                RewardsDetailBean bean = response.body();
                callBack.onResponse(bean == null || bean.data == null ? null : bean.data.asiaMilesDetail);
            }

            @Override
            public void onFailure(Call<RewardsDetailBean> call, Throwable t) {
                callBack.onResponse(null);
            }
        });
    }
}
