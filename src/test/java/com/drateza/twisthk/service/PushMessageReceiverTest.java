package com.drateza.twisthk.service;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.ui.main.fragment.HomeFragment;
import com.drateza.twisthk.ui.main.fragment.account.AccountFragment;
import com.drateza.twisthk.ui.main.fragment.account.AccountSignFragment;
import com.drateza.twisthk.ui.main.fragment.common.LanguageFragment;
import com.drateza.twisthk.ui.main.fragment.news.NewsDetailsFragment;
import com.drateza.twisthk.utils.ShareUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push service's registration id and opened notifications, through the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    private TwistServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theRegistrationIdRegistersTheDeviceWithTheLanguageThenTheMember() throws Exception {
        activity = (MainActivity) Phone.launch();
        Phone.pushRegistrationId("reg-42");
        assertTrue(Phone.idleUntil(() -> server.device("reg-42") != null, 5000));
        assertEquals("en", server.device("reg-42").get("language").getAsString());

        activity.findViewById(R.id.main_account_layout).performClick();
        Fragment sign = page(AccountSignFragment.class);
        ((TextView) sign.getView().findViewById(R.id.e_mail_et)).setText("amy.chan@example.com");
        ((TextView) sign.getView().findViewById(R.id.password_et)).setText("Twist2024");
        sign.getView().findViewById(R.id.submit).performClick();
        assertTrue(Phone.idleUntil(() -> Phone.shownPage(activity) instanceof AccountFragment
                && "1000001".equals(server.device("reg-42").get("memberId").getAsString()), 5000));

        // the language changes only once the server has it: not while it can't be reached
        page(AccountFragment.class).getView().findViewById(R.id.public_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag("LANGUAGE").performClick();
        Fragment language = page(LanguageFragment.class);
        int port = server.port();
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        language.getView().findViewById(R.id.tw_tv).performClick();
        assertTrue(Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 5000));
        assertEquals("en", new ShareUtils().getLanguage());
        server = TwistServer.start(port);
        Phone.idle(100); // taps within one frame count once
        language.getView().findViewById(R.id.tw_tv).performClick();
        assertTrue(Phone.idleUntil(() -> "zh-hk".equals(new ShareUtils().getLanguage()), 5000));
        assertEquals("zh-hk", server.device("reg-42").get("language").getAsString());
    }

    @Test
    public void anOpenedNotificationOpensItsNewsInTheRunningAppOrStartsTheAppOnIt() throws Exception {
        // the app is not running (one an earlier test left is closed): it starts on the news
        Phone.closeApp();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the activities started before
        }
        Thread.sleep(850); // a page pushed within 800 ms of the last push (maybe an earlier test's) is dropped
        Phone.openNotification("{\"newsID\":\"N003\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = (MainActivity) Phone.start(started);
        // (its text is not checked: the stand-in answers within the launch, before the page is on the
        // screen, and the page drops answers that come while it isn't)
        assertEquals("N003", page(NewsDetailsFragment.class).getArguments().getString("newsId"));

        // running on another tab: it switches to the news; one without a news id goes home
        activity.findViewById(R.id.main_account_layout).performClick();
        Thread.sleep(850);
        Phone.openNotification("{\"newsID\":\"N002\"}");
        assertTrue(Phone.idleUntil(() -> Phone.texts(page(NewsDetailsFragment.class).getView())
                .contains("Double Points Weekend"), 5000));
        Phone.openNotification("{}");
        page(HomeFragment.class);
    }

    /** Waits until the page shown in the tab area is of type, and gives it. */
    private Fragment page(Class<? extends Fragment> type) throws Exception {
        return Phone.page(activity, type);
    }
}
