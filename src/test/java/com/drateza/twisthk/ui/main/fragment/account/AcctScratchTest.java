package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.utils.ShareUtils;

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
public class AcctScratchTest {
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

    static Fragment top(Activity a, int tab) {
        List<android.support.v4.app.Fragment> l = (List) ((MainActivity) a).tabAdapter.tabFragmentList.get(tab).ayiFragments;
        return l.get(l.size() - 1);
    }

    @Test
    public void look() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(2000);
        a.findViewById(R.id.main_account_layout).performClick();
        Phone.idle(1000);
        Fragment f = top(a, 5);
        System.out.println("TOP " + f + " texts " + Phone.texts(f.getView()));
        Phone.savePicture(a, new File("/tmp/acct/sign.png"));
        ((EditText) f.getView().findViewById(R.id.e_mail_et)).setText("amy.chan@example.com");
        ((EditText) f.getView().findViewById(R.id.password_et)).setText("wrong");
        f.getView().findViewById(R.id.submit).performClick();
        Phone.idle(2000);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) f.getView().findViewById(R.id.password_et)).setText("Twist2024");
        f.getView().findViewById(R.id.submit).performClick();
        Phone.idleUntil(() -> new ShareUtils().getMember() != null, 5000);
        Phone.idle(2000);
        f = top(a, 5);
        System.out.println("TOP " + f + " texts " + Phone.texts(f.getView()));
        System.out.println("TOP3 " + top(a, 3));
        System.out.println("CURTAB " + ((MainActivity) a).tabAdapter.currentTab);
        Phone.savePicture(a, new File("/tmp/acct/account.png"));
    }

    static void span(View v) {
        android.widget.TextView tv = (android.widget.TextView) v;
        android.text.Spanned sp = (android.text.Spanned) tv.getText();
        sp.getSpans(0, sp.length(), android.text.style.ClickableSpan.class)[0].onClick(tv);
    }
    static void type(Fragment f, int id, String s) {
        ((EditText) f.getView().findViewById(id)).setText(s);
    }

    @Test
    public void register() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(2000);
        a.findViewById(R.id.main_account_layout).performClick();
        Phone.idle(1000);
        Fragment sign = top(a, 5);
        EditText signMail = sign.getView().findViewById(R.id.e_mail_et);
        span(sign.getView().findViewById(R.id.register_tv));
        Phone.idle(1000);
        Fragment f = top(a, 5);
        System.out.println("REG " + f + " texts " + Phone.texts(f.getView()));
        Phone.savePicture(a, new File("/tmp/acct/register.png"));
        f.getView().findViewById(R.id.confirm).performClick();
        Phone.idle(200);
        System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast());
        type(f, R.id.e_mail_et, "carl.lee@example.com");
        System.out.println("ROWVIS " + f.getView().findViewById(R.id.register_to_twist_layout).getVisibility());
        type(f, R.id.password_et, "Secret123");
        type(f, R.id.confirm_password_et, "Secret123");
        type(f, R.id.given_name_et, "Carl");
        type(f, R.id.family_name_et, "Lee");
        type(f, R.id.referrer_membership_no_et, "1000001");
        f.getView().findViewById(R.id.confirm).performClick();
        Phone.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null, 5000);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DLG " + Phone.texts(d.getWindow().getDecorView()));
        Phone.idle(2500);
        System.out.println("DLG2 " + Phone.texts(d.getWindow().getDecorView()));
        Phone.savePicture(a, new File("/tmp/acct/code.png"));
        String code = server.lastCode("carl.lee@example.com");
        ((EditText) d.findViewById(R.id.et1)).setText(code);
        d.findViewById(R.id.confirm).performClick();
        Phone.idleUntil(() -> new ShareUtils().getMember() != null, 5000);
        System.out.println("SIGNMAIL " + signMail.getText());
        Phone.idle(1500);
        System.out.println("TOAST2 " + ShadowToast.getTextOfLatestToast() + " dlgshowing " + d.isShowing());
        f = top(a, 5);
        System.out.println("AFTER " + f + " texts " + Phone.texts(f.getView()));
    }
}
