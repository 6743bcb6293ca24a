/*
 * Signs in through AccountUtils against a TwistServer, first with a wrong password and then with
 * the right one, and checks what ShareUtils keeps: no member id after the failure, and the
 * member's id and email after the success. It then launches the app and checks that the member id
 * survives the start. results is shared by both sign-ins, so each call's outcome sits at the index
 * of its turn.
 */
package com.drateza.twisthk.utils.account;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.utils.ShareUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StandInSignInTest {

    private TwistServer server;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Builds the request body, signs in, and returns once the callback has added one more entry to
     * results. before is the count taken ahead of the call, so earlier outcomes do not satisfy the
     * wait.
     */
    private void signIn(Activity activity, String email, String password) throws Exception {
        AccountSignBody body = new AccountSignBody();
        body.email = email;
        body.password = password;
        final int before = results.size();
        new AccountUtils().signIn(activity, body, new AccountUtils.SignCallBack() {
            @Override
            public void signSuccessful() {
                results.add("success");
            }

            @Override
            public void signFailure() {
                results.add("failure");
            }
        });
        assertTrue(Phone.idleUntil(() -> results.size() > before, 10000));
    }

    @Test
    public void signInStoresTheMemberWhoStaysSignedInOnTheNextStart() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareUtils share = new ShareUtils();

        signIn(activity, "amy.chan@example.com", "wrong-one1");
        assertEquals("failure", results.get(0));
        assertEquals("The password is incorrect", ShadowToast.getTextOfLatestToast());
        // After a failed sign-in the member id is still the empty string.
        assertEquals("", share.getMemberId());

        signIn(activity, "amy.chan@example.com", "Twist2024");
        assertEquals("success", results.get(1));
        assertEquals("1000001", share.getMemberId());
        assertEquals("amy.chan@example.com", share.getMember().data.email);
        assertFalse(new AccountUtils().isChangeBaseUrl());

        // the next start keeps the member, as the address has not changed
        Phone.launch();
        // The idle gives the launched activity time to run before the id is read again.
        Phone.idle(500);
        assertEquals("1000001", share.getMemberId());
    }
}
