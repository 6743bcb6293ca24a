/*
 * Robolectric tests of the rewards tab and its member pages: the points panels, Twist Dollars,
 * Asia Miles account linking and redemption, Gift Redemption listing, and the sign-in detour for a
 * signed-out user. Each test starts a TwistServer and launches MainActivity, and signIn() signs
 * Amy in through AccountUtils without filling in the form. Helpers tap and then idle 300 ms, read
 * the shown page's view, pick header menu items by tag and answer the password dialog. tearDown
 * stops the server and clears sticky EventBus events.
 */
package com.drateza.twisthk.ui.main.fragment.rewards;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.event.SignEvent;
import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.ui.main.fragment.account.AccountSignFragment;
import com.drateza.twisthk.ui.main.fragment.account.PointsHistoryFragment;
import com.drateza.twisthk.ui.main.fragment.common.TermConditionsFragment;
import com.drateza.twisthk.utils.account.AccountUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardsPagesTest {

    private TwistServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Phone.startServer();
        activity = (MainActivity) Phone.launch();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void rewardsShowsThePointsOpensItsPanelsAndLinksToEachPage() throws Exception {
        signIn();
        tap(activity.findViewById(R.id.main_rewards_layout));
        tap(page().findViewById(R.id.twist_dollars_iv));
        tap(page().findViewById(R.id.asia_miles_iv));
        // 4800 points make HKD48 at 100 points a dollar, and 480 miles at 10 points a mile, the
        // same rate as the 1000-point redemption below.
        assertTrue(Phone.texts(page()).containsAll(Arrays.asList(
                "4800 reward points\ncan be redeemed for\nHKD48 Twist Dollars",
                "4800 reward points\ncan be redeemed for\n480 Asia Miles")));

        // Each pair holds a view id on the rewards page and the page it must open. The rewards tab
        // is tapped again on every pass so the view is looked up on a fresh rewards page.
        Object[][] links = {{R.id.wist_dollars_enter, TwistDollarsFragment.class}, {R.id.asia_miles_enter, AsiaMilesFragment.class},
                {R.id.gift_iv, GiftRedemptionFragment.class}, {R.id.wist_dollars_tv2, TermConditionsFragment.class}};
        for (Object[] link : links) {
            tap(activity.findViewById(R.id.main_rewards_layout));
            View view = page().findViewById((Integer) link[0]);
            // The terms entry is a link inside its text, so it is followed with Phone.tapLink and
            // not performClick.
            if (view.getId() == R.id.wist_dollars_tv2) {
                Phone.tapLink((TextView) view);
                Phone.idle(300);
            } else {
                tap(view);
            }
            assertSame(link[1], Phone.shownPage(activity).getClass());
        }
    }

    @Test
    public void twistDollarsShowsThePointsTheirValueAndExpiryAndLinksToHistoryAndTerms() throws Exception {
        signIn();
        openTwistDollars();
        // The two expiring lots, 1800 + 3000, add up to the 4800 balance.
        assertTrue(Phone.idleUntil(() -> Phone.texts(page()).containsAll(Arrays.asList("100 points = HKD 1",
                "4800 POINTS =\nHKD48 TWIST DOLLARS", "EXPIRY DATE",
                "1800 points will expire on 31/12/2024.", "3000 points will expire on 30/06/2025.")), 10000));

        Phone.tapLink((TextView) page().findViewById(R.id.tv5));
        assertTrue(Phone.idleUntil(() -> Phone.shownPage(activity) instanceof PointsHistoryFragment
                && Phone.texts(page()).contains("01/05/2024"), 10000));

        // Twist Dollars is opened again because the points history replaced it.
        openTwistDollars();
        Phone.tapLink((TextView) page().findViewById(R.id.tv10));
        Phone.idle(300);
        assertSame(TermConditionsFragment.class, Phone.shownPage(activity).getClass());
    }

    @Test
    public void asiaMilesLinksAnAccountRedeemsPointsAndRefreshesThePointsHistory() throws Exception {
        signIn();
        // the points history is open on the account tab
        tap(activity.findViewById(R.id.main_account_layout));
        // The points history is opened first so it can be seen refreshed after the redemption.
        tap(page().findViewById(R.id.points_history_tv));
        assertTrue(Phone.idleUntil(() -> Phone.texts(page()).contains("01/05/2024"), 10000));

        // no answer: four tabs over an empty account page
        int port = server.port();
        // With the server stopped, Asia Miles shows a Network Error toast but still lays out its
        // four tabs, with neither the link form nor a linked account in the pager.
        server.stop();
        tap(activity.findViewById(R.id.main_rewards_layout));
        chooseFromHeaderMenu("ASIA MILES");
        assertTrue(Phone.idleUntil(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()), 10000));
        final ViewPager pager = page().findViewById(R.id.vp);
        assertEquals(Arrays.asList("ACCOUNT", "REDEMPTION", "T&C", "CONVERSION"),
                Phone.texts(page().findViewById(R.id.tab_layout_asia_miles)));
        assertNull(pager.findViewById(R.id.member_no_et));
        assertNull(pager.findViewById(R.id.member_no_value));

        // once the server answers, choosing Asia Miles again shows the form that links an account
        server = TwistServer.start(port);
        chooseFromHeaderMenu("ASIA MILES");
        assertTrue(Phone.idleUntil(() -> pager.findViewById(R.id.member_no_et) != null, 10000));
        ((EditText) pager.findViewById(R.id.member_no_et)).setText("1234509876");
        ((EditText) pager.findViewById(R.id.given_name_et)).setText("Amy");
        ((EditText) pager.findViewById(R.id.family_name_et)).setText("Chan");
        // pageOf finds the pager child that holds the form, so that page's own submit button is
        // tapped.
        tap(pageOf(pager, R.id.member_no_et).findViewById(R.id.submit));
        // Linking is confirmed with the member's password in a dialog.
        confirmWithPassword();
        assertTrue(Phone.idleUntil(() -> pager.findViewById(R.id.member_no_value) != null, 10000));
        assertTrue(Phone.texts(pager).containsAll(Arrays.asList("1234509876", "Amy", "Chan")));

        // redeem 1000 points: the confirm dialog, then the password
        ((TabLayout) page().findViewById(R.id.tab_layout_asia_miles)).getTabAt(1).select();
        assertTrue(Phone.idleUntil(() -> pager.findViewById(R.id.points_et) != null, 10000));
        final View redemption = pageOf(pager, R.id.points_et);
        Phone.idle(500);
        ((EditText) redemption.findViewById(R.id.points_et)).setText("1000");
        // The miles figure follows the typed points: 1000 points give 100 miles.
        assertEquals("100", ((TextView) redemption.findViewById(R.id.miles_value)).getText().toString());
        tap(redemption.findViewById(R.id.submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(confirm.getWindow().getDecorView()).contains("I agree to use 1000 Points to redeem 100 Asia Miles."));
        ((CheckBox) confirm.findViewById(R.id.check_box)).setChecked(true);
        // The agreement box is checked before confirming, and the password dialog comes next.
        tap(confirm.findViewById(R.id.confirm));
        confirmWithPassword();
        assertTrue(Phone.idleUntil(() -> "You have redeemed 1000 points for 100 Asia Miles".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // the conversion tab has the new balance; the terms tab links to the terms page
        ((TabLayout) page().findViewById(R.id.tab_layout_asia_miles)).getTabAt(3).select();
        // The conversion tab shows the new balance: 4800 − 1000 = 3800 points, worth 380 miles.
        assertTrue(Phone.idleUntil(() -> Phone.texts(pager).contains("3800 reward points\ncan be redeemed for\n380 Asia Miles"), 10000));
        ((TabLayout) page().findViewById(R.id.tab_layout_asia_miles)).getTabAt(2).select();
        Phone.idle(300);
        tap(pager.findViewById(R.id.tac));
        assertSame(TermConditionsFragment.class, Phone.shownPage(activity).getClass());

        // back on the points history, the redemption heads the list
        tap(activity.findViewById(R.id.main_account_layout));
        tap(page().findViewById(R.id.points_history_tv));
        List<String> history = Phone.texts(page());
        // The newest row's type is read as the second text after the DATE heading.
        assertEquals("Asia Miles Redemption", history.get(history.indexOf("DATE") + 2));
    }

    @Test
    public void giftRedemptionListsTwoColumnsBySortAndCategoryAndLoadsMore() throws Exception {
        signIn();
        tap(activity.findViewById(R.id.main_rewards_layout));
        tap(page().findViewById(R.id.gift_iv));
        final RecyclerView list = page().findViewById(R.id.rv);
        // Gifts start at adapter position 1, so the wait is for position 2, the second gift.
        assertTrue(Phone.idleUntil(() -> list.getAdapter() != null && item(list, 2) != null, 10000));
        assertEquals("All", ((TextView) page().findViewById(R.id.box1).findViewById(R.id.tv)).getText().toString());
        // two columns, cheapest first; a gift no longer available is marked
        assertEquals(item(list, 1).getTop(), item(list, 2).getTop());
        assertTrue(item(list, 1).getLeft() < item(list, 2).getLeft());
        // Each gift shows its full points price or half the points plus cash, for example 1200
        // points or 600 points + HKD60.
        assertEquals(Arrays.asList("Dior", "Lip Balm", "1200 Points OR\n600 Points + HKD60"), Phone.texts(item(list, 1)));
        assertEquals(Arrays.asList("NO LONGER\nAVAILABLE", "Gucci", "Hand Cream", "1800 Points OR\n900 Points + HKD90"),
                Phone.texts(item(list, 2)));

        tap(page().findViewById(R.id.iv2));
        // iv2 changes the order, after which Check Scarf comes first.
        assertTrue(Phone.idleUntil(() -> Phone.texts(item(list, 1)).contains("Check Scarf"), 10000));

        // at the end of the first page, pulling up loads the rest
        list.scrollToPosition(5);
        Phone.idle(300);
        Phone.pullUp(page().findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> list.getAdapter().getItemCount() == 9, 10000));
        list.scrollToPosition(8);
        Phone.idle(300);
        assertTrue(Phone.texts(item(list, 8)).contains("Lip Balm"));

        list.scrollToPosition(0);
        Phone.idle(300);
        tap(page().findViewById(R.id.box1).findViewById(R.id.box_layout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView categories = popup.getContentView().findViewById(R.id.lv);
        // The popup list item at position 2 is the Beauty category, which narrows the list to 4
        // items.
        categories.performItemClick(categories.getChildAt(2), 2, categories.getItemIdAtPosition(2));
        assertTrue(Phone.idleUntil(() -> list.getAdapter().getItemCount() == 4 && item(list, 1) != null, 10000));
        assertEquals("Beauty", ((TextView) page().findViewById(R.id.box1).findViewById(R.id.tv)).getText().toString());
        assertTrue(Phone.texts(item(list, 1)).contains("Eau de Parfum 30ml"));
    }

    @Test
    public void signedOutEachMemberRewardsPageLeadsToSignInAndOpensAfterIt() throws Exception {
        Object[][] places = {{"TWIST DOLLARS", TwistDollarsFragment.class}, {"ASIA MILES", AsiaMilesFragment.class},
                {"GIFT REDEMPTION", GiftRedemptionFragment.class}};
        // Each pass starts signed out. The menu item leads to AccountSignFragment, signing in must
        // open the page that was asked for, and signing out at the end readies the next pass.
        for (Object[] place : places) {
            tap(activity.findViewById(R.id.main_rewards_layout));
            chooseFromHeaderMenu((String) place[0]);
            assertSame(AccountSignFragment.class, Phone.shownPage(activity).getClass());
            signIn();
            assertSame(place[1], Phone.shownPage(activity).getClass());
            tap(activity.findViewById(R.id.main_account_layout));
            tap(page().findViewById(R.id.sign_out_tv));
        }
    }

    /** Signs Amy in as the sign-in page does. */
    private void signIn() throws Exception {
        AccountSignBody body = new AccountSignBody();
        body.email = "amy.chan@example.com";
        body.password = "Twist2024";
        // A one-element array lets the anonymous callback set a flag the test can poll.
        // signFailure does nothing, so a failed sign-in ends in the 10 s idleUntil failing.
        final boolean[] signedIn = {false};
        new AccountUtils().signIn(activity, body, new AccountUtils.SignCallBack() {
            @Override
            public void signSuccessful() {
                signedIn[0] = true;
                EventBus.getDefault().post(new SignEvent(true));
            }

            @Override
            public void signFailure() {
            }
        });
        assertTrue(Phone.idleUntil(() -> signedIn[0], 10000));
        // The extra idle gives pages time to react to the posted SignEvent.
        Phone.idle(300);
    }

    private View page() {
        return Phone.shownPage(activity).getView();
    }

    private static void tap(View view) throws Exception {
        view.performClick();
        // Every tap is followed by a 300 ms idle so the page change settles before the next
        // lookup.
        Phone.idle(300);
    }

    private void openTwistDollars() throws Exception {
        tap(activity.findViewById(R.id.main_rewards_layout));
        tap(page().findViewById(R.id.twist_dollars_iv));
        tap(page().findViewById(R.id.wist_dollars_enter));
    }

    /** Picks an item of the menu under the page title. */
    private void chooseFromHeaderMenu(String item) throws Exception {
        tap(page().findViewById(R.id.menu_layout));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(item));
    }

    private static void confirmWithPassword() throws Exception {
        // The password dialog is the most recently shown one; its et1 field takes Amy's password
        // before confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et1)).setText("Twist2024");
        tap(dialog.findViewById(R.id.confirm));
    }

    private static View pageOf(ViewPager pager, int id) {
        // Returns the first pager child that contains the id, or null when none does, in which
        // case the caller's next call fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Gives null when no holder is bound at that position, as for a row off screen, which is
        // why callers scroll first or retry in idleUntil.
        return holder == null ? null : holder.itemView;
    }
}
