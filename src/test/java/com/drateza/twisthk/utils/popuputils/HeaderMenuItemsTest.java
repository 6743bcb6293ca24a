/*
 * Shows a CommonHeaderMenuView in a bare activity and, for four tabs, checks the title and the
 * string each popup menu item posts on the default EventBus as a ClickMenuEvent. The test instance
 * itself subscribes, so the posted list collects the menuStr of every event in order of arrival.
 */
package com.drateza.twisthk.utils.popuputils;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.event.ClickMenuEvent;
import com.drateza.twisthk.view.layout.CommonHeaderMenuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import twistphone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeaderMenuItemsTest {

    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(ClickMenuEvent event) {
        posted.add(event.menuStr);
    }

    @After
    public void tearDown() {
        // Unregistering in @After keeps this instance off the default bus even when the test fails
        // midway.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void eachHeaderMenuPostsTheStringOfTheTappedItem() throws Exception {
        EventBus.getDefault().register(this);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonHeaderMenuView header = new CommonHeaderMenuView(activity);
        activity.setContentView(header);

        // tab -> what its menu posts, item by item; every string is a case of MainActivity.onEvent(ClickMenuEvent)
        Object[][] menus = {
                {6, "LANGUAGE", Arrays.asList("HOME", "SCANNER", "LANGUAGE", "ABOUT US", "HISTORY", "TERM & CONDITIONS", "CAREER")},
                {2, "BRANDS & STORES", Arrays.asList("BRANDS_STORES", "BRANDS LIST", "STORES LOCATION")},
                // signed out, the three member pages lead to sign-in (EventBusUtils)
                {4, "REWARDS", Arrays.asList("REWARDS", "ACCOUNT", "ACCOUNT", "ACCOUNT")},
                {5, "ACCOUNT", Arrays.asList("ACCOUNT", "DETAILS", "MEMBER TIER", "POINTS HISTORY", "PURCHASE HISTORY", "INBOX")},
        };
        for (Object[] menu : menus) {
            // The tab number picks the title and the menu items; each row of menus pairs it with
            // the expected title and, in display order, the strings posted.
            header.setHeaderValue((Integer) menu[0]);
            assertEquals(menu[1], ((TextView) header.findViewById(R.id.title)).getText().toString());
            @SuppressWarnings("unchecked")
            List<String> expected = (List<String>) menu[2];
            posted.clear();
            // The menu is opened again for every item because a tap closes the popup, as checked
            // after each tap; turn i taps item i of the latest popup.
            for (int i = 0; i < expected.size(); i++) {
                header.findViewById(R.id.menu_layout).performClick();
                Phone.idle(100);
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                ViewGroup items = (ViewGroup) popup.getContentView();
                // Every opening shows the full list, so the child count must equal the number of
                // expected strings.
                assertEquals(expected.size(), items.getChildCount());
                items.getChildAt(i).performClick();
                Phone.idle(100);
                assertFalse(popup.isShowing());
            }
            // The comparison is ordered, so a menu that posts the right strings for the wrong rows
            // fails.
            assertEquals(expected, posted);
        }
    }
}
