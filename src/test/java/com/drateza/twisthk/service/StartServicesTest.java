/*
 * Drives one full app start against a local TwistServer and checks what that start does to the app
 * and to the server. First come an earlier sign-in, a saved language, a saved push token and a web
 * call that marks one message read. Then the test launches MainActivity and checks the unread
 * badges, the device record on the server and the advert activity the launch starts. setUp starts
 * a fresh server before the test, and tearDown stops it and clears EventBus sticky events.
 */
package com.drateza.twisthk.service;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.ui.ShowAdActivity;
import com.drateza.twisthk.ui.WebActivity;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {

    private TwistServer server;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        // Sticky events stay in the default bus between tests, so they are cleared here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void atStartTheBadgesGetTheUnreadCountTheDeviceIsRegisteredAndTheAdvertOpensItsLink() throws Exception {
        // Amy signed in earlier (3 unread then), reads the app in Traditional Chinese, and the app's
        // push receiver saved the push id on an earlier run
        AccountSignBody body = new AccountSignBody();
        body.email = "amy.chan@example.com";
        body.password = "Twist2024";
        // This is a one-element array so that the anonymous callback can set a flag the idleUntil
        // lambda reads, because a plain local would have to be effectively final.
        final boolean[] signedIn = {false};
        new AccountUtils().signIn(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), body, new AccountUtils.SignCallBack() {
            @Override
            public void signSuccessful() {
                signedIn[0] = true;
            }

            @Override
            public void signFailure() {
            }
        });
        // Sign-in finishes asynchronously, so this waits up to 10 s for signSuccessful before
        // anything else is set up.
        assertTrue(Phone.idleUntil(() -> signedIn[0], 10000));
        new ShareUtils().saveLanguage("zh-hk");
        RuntimeEnvironment.getApplication().getSharedPreferences("twist_share", Context.MODE_PRIVATE).edit()
                .putString("push_token", "token-7").apply();
        // since then she has read one message on the web
        new URL(server.baseUrl() + "inbox/detail?memberId=1000001&messageId=M007").openStream().close();

        // The launch comes only after the language, the push token and the read message are in
        // place, so the start-up requests see all three.
        final MainActivity activity = (MainActivity) Phone.launch();
        // Worked number: 3 unread at sign-in, minus the one read through the web call, gives "2"
        // on the account tab. The badge, the device registration and the advert start finish
        // independently, so all three are awaited together.
        assertTrue(Phone.idleUntil(() -> "2".equals(text(activity.findViewById(R.id.main_account_tip)))
                && server.device("token-7") != null && shadowOf(activity).peekNextStartedActivity() != null, 10000));
        // The inbox badge inside the shown page must agree with the bar badge.
        assertEquals("2", text(Phone.shownPage(activity).getView().findViewById(R.id.public_inbox_tip_view).findViewById(R.id.tv)));
        JsonObject device = server.device("token-7");
        assertEquals("zh-hk", device.get("language").getAsString());
        assertEquals("1000001", device.get("memberId").getAsString());

        // the advert opens once over the main page; a tap on it opens its link
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowAdActivity.class.getName(), ad.getComponent().getClassName());
        // After another 500 ms no second activity is queued, so the advert starts exactly once.
        Phone.idle(500);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The advert activity is built from the captured intent, so it gets the extras
        // MainActivity put in it.
        ShowAdActivity adActivity = Robolectric.buildActivity(ShowAdActivity.class, ad).setup().get();
        adActivity.findViewById(R.id.ad_iv).performClick();
        Intent web = shadowOf(adActivity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/en/summer-sale", web.getStringExtra("link"));
        assertTrue(adActivity.isFinishing());
    }

    /**
     * This casts whatever findViewById returned and throws ClassCastException if the view is not a
     * TextView.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
