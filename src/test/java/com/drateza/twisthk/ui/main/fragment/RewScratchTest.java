package com.drateza.twisthk.ui.main.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import twistphone.Phone;
import twistserver.TwistServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewScratchTest {
    TwistServer server;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        EventBus.getDefault().removeAllStickyEvents();
    }

    static Fragment top(Activity a) {
        MainActivity m = (MainActivity) a;
        List<Fragment> l = m.tabAdapter.tabFragmentList.get(m.tabAdapter.currentTab).ayiFragments;
        return l.get(l.size() - 1);
    }

    static void show(String what, Activity a) {
        Fragment f = top(a);
        System.out.println("PAGE " + what + " tab=" + ((MainActivity) a).tabAdapter.currentTab + " " + f.getClass().getSimpleName() + " " + (f.getView() == null ? "noview" : Phone.texts(f.getView())));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    static Fragment page(Activity a) {
        Fragment shown = null;
        for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f;
        }
        return shown;
    }

    static void pg(String what, Activity a) {
        Fragment f = page(a);
        System.out.println("PAGE " + what + " " + (f == null ? "none" : f.getClass().getSimpleName() + " " + Phone.texts(f.getView()).toString().replace("\n", "|")));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    static void span(TextView tv) {
        for (android.text.style.ClickableSpan s : ((android.text.Spanned) tv.getText()).getSpans(0, tv.length(), android.text.style.ClickableSpan.class)) s.onClick(tv);
    }

    static void signIn(Activity a, String email, String pw) throws Exception {
        com.drateza.twisthk.model.AccountSignBody b = new com.drateza.twisthk.model.AccountSignBody();
        b.email = email; b.password = pw;
        final boolean[] done = {false};
        new com.drateza.twisthk.utils.account.AccountUtils().signIn(a, b, new com.drateza.twisthk.utils.account.AccountUtils.SignCallBack() {
            public void signSuccessful() { done[0] = true; EventBus.getDefault().post(new com.drateza.twisthk.event.SignEvent(true)); }
            public void signFailure() { done[0] = true; }
        });
        Phone.idleUntil(() -> done[0], 5000);
        Phone.idle(500);
    }

    @Test
    public void rewards() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(1000);
        signIn(a, "amy.chan@example.com", "Twist2024");
        pg("after sign", a);
        a.findViewById(R.id.main_rewards_layout).performClick();
        Phone.idle(1000);
        View v = page(a).getView();
        v.findViewById(R.id.twist_dollars_iv).performClick();
        v.findViewById(R.id.asia_miles_iv).performClick();
        Phone.idle(300);
        pg("rewards", a);
        v.findViewById(R.id.wist_dollars_enter).performClick();
        Phone.idle(1500);
        pg("td", a);
        Phone.savePicture(a, new File("/tmp/rew/td.png"));
        span((TextView) page(a).getView().findViewById(R.id.tv5));
        Phone.idle(1500);
        pg("ph", a);
        a.findViewById(R.id.main_rewards_layout).performClick();
        Phone.idle(500);
        pg("rewards2", a);
        v.findViewById(R.id.asia_miles_enter).performClick();
        Phone.idle(1500);
        pg("am", a);
        Phone.savePicture(a, new File("/tmp/rew/am.png"));
        a.findViewById(R.id.main_rewards_layout).performClick();
        Phone.idle(500);
        v.findViewById(R.id.gift_iv).performClick();
        Phone.idle(1500);
        pg("gift", a);
        Phone.savePicture(a, new File("/tmp/rew/gift.png"));
        a.findViewById(R.id.main_rewards_layout).performClick();
        Phone.idle(500);
        span((TextView) v.findViewById(R.id.wist_dollars_tv2));
        Phone.idle(1500);
        pg("tc", a);
    }

    @Test
    public void look() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(2000);
        a.findViewById(R.id.main_card_layout).performClick();
        Phone.idle(1000);
        show("ecard-out", a);
        View v = top(a).getView();
        ((EditText) v.findViewById(R.id.e_mail_et)).setText("amy.chan@example.com");
        ((EditText) v.findViewById(R.id.password_et)).setText("Twist2024");
        v.findViewById(R.id.submit).performClick();
        Phone.idle(3000);
        show("ecard-in", a);
        Phone.savePicture(a, new File("/tmp/rew/ecard.png"));
        a.findViewById(R.id.main_rewards_layout).performClick();
        Phone.idle(2000);
        show("rewards", a);
        Phone.savePicture(a, new File("/tmp/rew/rewards.png"));
    }
}
