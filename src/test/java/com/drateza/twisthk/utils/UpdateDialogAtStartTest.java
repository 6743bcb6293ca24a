/*
 * Launches the app twice against a TwistServer and drives the update dialog that appears at start.
 * The first time, its DISMISS button closes it without opening the store. The second time, UPDATE
 * closes it and starts a VIEW intent for the app's market page. Each test gets its own server in
 * setUp and loses it in tearDown, which also clears sticky EventBus events so none carry over to
 * the next test.
 */
package com.drateza.twisthk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.drateza.twisthk.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogAtStartTest {

    private TwistServer server;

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
    public void aNewerVersionOpensTheDialogWhoseButtonsDismissItOrOpenTheStore() throws Exception {
        Activity activity = Phone.launch();
        Dialog dialog = shownDialog(null);
        assertEquals(Arrays.asList("Get Latest Version", "1.2.0", "UPDATE", "DISMISS"), Phone.texts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.update_later).performClick();
        Phone.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(startedViews(activity).contains("market://details?id=com.drateza.twisthk"));

        // at the next start, UPDATE opens the app's store page
        activity = Phone.launch();
        // Passing the first dialog makes the wait hold out for a new dialog object, not the one
        // dismissed a moment ago.
        dialog = shownDialog(dialog);
        dialog.findViewById(R.id.update_immediately).performClick();
        Phone.idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("market://details?id=com.drateza.twisthk"), startedViews(activity));
    }

    /**
     * Waits for a dialog other than before to be the latest one and showing; with null, any
     * showing dialog qualifies. The assertion fails the test if idleUntil returns false.
     */
    private static Dialog shownDialog(final Dialog before) throws Exception {
        assertTrue(Phone.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    /** The addresses of the VIEW intents started since the last call. */
    private static List<String> startedViews(Activity activity) {
        List<String> views = new ArrayList<>();
        Intent intent;
        // getNextStartedActivity takes each started intent off the queue, so a second call sees
        // only intents started after the first; intents that are not VIEW are dropped.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                views.add(intent.getDataString());
            }
        }
        return views;
    }
}
