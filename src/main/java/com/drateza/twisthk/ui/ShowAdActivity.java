/*
 * Shows the ad image full screen and closes in one of three ways: the close label, a tap on the
 * image when a link is present, or ColoseAllActivityEvent. Both clicks share onClick, and only an
 * image tap without a link leaves the screen open.
 */
package com.drateza.twisthk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.event.ColoseAllActivityEvent;
import com.drateza.twisthk.utils.language.LangUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen advertisement over the main screen. Extras: "AdImage" (image url), "AdUrl" (link
 * opened in WebActivity on a tap, may be empty).
 */
public class ShowAdActivity extends AppCompatActivity implements View.OnClickListener {

    private String adUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ad);
        // Registers here and unregisters in onDestroy, so the close-all event reaches this screen
        // for as long as it exists.
        EventBus.getDefault().register(this);
        adUrl = getIntent().getStringExtra("AdUrl");
        ImageView adIv = findViewById(R.id.ad_iv);
        TextView close = findViewById(R.id.close);
        close.setTypeface(TwistApplication.typeface);
        close.setText(LangUtils.getString("close"));
        // Glide loads the AdImage url straight into the view; the activity does not check it.
        Glide.with(this).load(getIntent().getStringExtra("AdImage")).into(adIv);
        adIv.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_iv) {
            // With no link, an image tap returns before finish, so the ad stays up and only close
            // dismisses it.
            if (TextUtils.isEmpty(adUrl)) {
                return;
            }
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("link", adUrl);
            startActivity(intent);
        }
        // Reached by a close tap and by an image tap that opened WebActivity, so the ad is gone
        // when the user comes back.
        finish();
        // Called right after finish so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ColoseAllActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
