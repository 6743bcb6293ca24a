/*
 * Robolectric tests that sign a member in through the AcctSteps helpers, open the member tier,
 * points history, purchase history and inbox pages from tiles on the account page, and check what
 * each page shows from the data served by the TwistServer each test starts. setUp starts a fresh
 * server for every test. tearDown stops it and clears sticky EventBus events, so nothing one test
 * posts reaches the next. Where a count or text must change after a request, such as the inbox
 * badge or a page loaded by pulling up, Phone.idleUntil polls the value with a 5000 ms limit
 * instead of relying on one fixed idle.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.view.progressbar.round.MemberTierProgress;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import twistphone.Phone;
import twistserver.TwistServer;

import static com.drateza.twisthk.ui.main.fragment.account.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Member tier, privileges, points and purchase history and the inbox of a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class TierHistoryInboxTest {

    private TwistServer server;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        // The default EventBus is a process-wide singleton, so sticky events would otherwise
        // outlive this test's activity.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Opens a page from its tile on the account page. */
    private static Fragment open(Activity a, int tile, int tab) throws Exception {
        // Taps the tile inside the fragment that top(a, 5) gives, then idles 1.5 s so the opened
        // page can load before it is looked up with top(a, tab). Callers pass 14, 15, 16 and 17
        // for the tier, points, purchase and inbox pages.
        tap(view(top(a, 5), tile));
        Phone.idle(1500);
        return top(a, tab);
    }

    @Test
    public void memberTierShowsTheRingAndOpensThePrivileges() throws Exception {
        Activity a = signedIn("amy.chan@example.com", "Twist2024");
        Fragment tier = open(a, R.id.member_tier_tv, 14);
        assertEquals("7,800.5", text(tier, R.id.amount));
        // The ring's progress is read as an integer; the data the server serves for this member
        // gives 39.
        assertEquals(39, ((MemberTierProgress) view(tier, R.id.member_tier_progress)).getProgress());
        assertEquals(View.VISIBLE, view(tier, R.id.member_tier_progress).getVisibility());
        assertEquals("01/01/2024 - 31/12/2024", text(tier, R.id.membership_term));
        assertTrue(text(tier, R.id.member_tier).contains("GRAND"));

        waitGuard();
        tap(view(tier, R.id.member_tier_iv));
        Fragment privileges = top(a, 14);
        assertTrue(privileges instanceof TwistPrivilegeFragment);
        Phone.idle(1000);
        // The GRAND details start collapsed, and tapping the grand_layout header toggles them
        // visible.
        assertEquals(View.GONE, view(privileges, R.id.grand_more_layout).getVisibility());
        tap(view(privileges, R.id.grand_layout));
        assertEquals(View.VISIBLE, view(privileges, R.id.grand_more_layout).getVisibility());
        assertTrue(Phone.texts(view(privileges, R.id.grand_more_layout)).contains("10% birthday discount"));
        // Choosing MEMBER TIER from the sub-header menu must bring back the same tier fragment
        // instance, which is why assertSame is used and not a class check.
        menu(view(privileges, R.id.sub_header_view).findViewById(R.id.menu_layout), "MEMBER TIER");
        assertSame(tier, top(a, 14));
    }

    @Test
    public void pointsHistoryRowsOpenAndLoadMore() throws Exception {
        Activity a = signedIn("amy.chan@example.com", "Twist2024");
        Fragment points = open(a, R.id.points_history_tv, 15);
        RecyclerView rv = (RecyclerView) view(points, R.id.rv);
        // The first page holds five rows; the pull-up below must add one more, for six.
        assertEquals(5, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.more_layout).getVisibility());
        tap(row.findViewById(R.id.top_layout));
        // The holder is looked up again after the tap because the adapter may rebind the row and
        // give it a new item view.
        row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.more_layout).getVisibility());
        assertEquals("INV240501", ((TextView) row.findViewById(R.id.invoice_no_value)).getText().toString());
        assertEquals("4800", ((TextView) row.findViewById(R.id.points_balance_value)).getText().toString());

        // The list is moved to its last row and left to settle, so the pull-up that follows
        // happens at the bottom and loads the next page.
        rv.scrollToPosition(4);
        Phone.idle(300);
        Phone.pullUp(view(points, R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> rv.getAdapter().getItemCount() == 6, 5000));
    }

    @Test
    public void purchaseHistoryRowsOpenWithTheirProductsAndLoadMore() throws Exception {
        Activity a = signedIn("amy.chan@example.com", "Twist2024");
        Fragment purchases = open(a, R.id.purchase_history_tv, 16);
        RecyclerView rv = (RecyclerView) view(purchases, R.id.rv);
        assertEquals(5, rv.getAdapter().getItemCount());
        tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.top_layout));
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.more_layout).getVisibility());
        // An expanded purchase row shows the invoice, the order total and each product with its
        // own price.
        assertTrue(Phone.texts(row).containsAll(java.util.Arrays.asList("INV240501", "HKD2,380.00", "Tiger T-shirt", "Lip Glow", "HKD2,200.00")));

        rv.scrollToPosition(4);
        Phone.idle(300);
        Phone.pullUp(view(purchases, R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> rv.getAdapter().getItemCount() == 6, 5000));
    }

    @Test
    public void inboxShowsUnreadInBoldOpensAMessageAndCountsDownTheBadges() throws Exception {
        Activity a = signedIn("amy.chan@example.com", "Twist2024");
        TextView badge = a.findViewById(R.id.main_account_tip);
        // Right after sign-in the account tab badge reads 3 unread messages; opening one unread
        // message must bring it to 2.
        assertTrue(Phone.idleUntil(() -> "3".equals(badge.getText().toString()), 5000));
        Fragment inbox = open(a, R.id.inbox_layout, 17);
        ListView list = (ListView) view(inbox, R.id.inbox_lv);
        assertEquals(5, list.getCount());
        TextView firstMessage = list.getChildAt(0).findViewById(R.id.des);
        // Unread rows use the shared bold typeface, compared by identity with
        // TwistApplication.typeface_bold. Row 0 is unread and row 2 is not.
        assertSame(TwistApplication.typeface_bold, firstMessage.getTypeface());
        assertNotSame(TwistApplication.typeface_bold, ((TextView) list.getChildAt(2).findViewById(R.id.des)).getTypeface());

        waitGuard();
        // Opening the first message replaces the list with InboxDetailsFragment at the same top(a,
        // 17) place.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Fragment message = top(a, 17);
        assertTrue(message instanceof InboxDetailsFragment);
        assertTrue(Phone.idleUntil(() -> "Double Points Weekend".equals(text(message, R.id.inbox_title)), 5000));
        assertEquals("Earn double points on every purchase from Friday to Sunday.", text(message, R.id.des));
        assertTrue(Phone.idleUntil(() -> "2".equals(badge.getText().toString()), 5000));
        // The message page's own sub-header shows the lowered count as well.
        assertTrue(Phone.texts(view(message, R.id.sub_header_view)).contains("2"));

        menu(view(message, R.id.sub_header_view).findViewById(R.id.menu_layout), "INBOX");
        assertSame(inbox, top(a, 17));
        // Back on the same inbox instance, the first row has lost its bold face because it was
        // read.
        assertNotSame(TwistApplication.typeface_bold, ((TextView) list.getChildAt(0).findViewById(R.id.des)).getTypeface());
        // Selecting the last row before pulling up puts the list at its end, and the next page
        // takes it from 5 to 7 messages.
        list.setSelection(4);
        Phone.idle(300);
        Phone.pullUp(view(inbox, R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> list.getCount() == 7, 5000));
    }
}
