/*
 * Tests the signed-in Account pages under Robolectric against a local server started fresh for
 * each test: sign-in and sign-out, the member details page, its edit dialogs, delivery addresses
 * and referral sharing. Each test starts from Phone.launch or details(), acts through the
 * AcctSteps helpers, and checks view texts, toasts, started intents and the latest dialog. The
 * helpers find pages by tab index on the activity's stacks: 0 is home, 3 the E-card tab and 5 the
 * Account tab. Replies from the server arrive asynchronously, so results are polled with
 * Phone.idleUntil and a timeout in milliseconds.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.language.LangUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import twistphone.Phone;
import twistserver.TwistServer;

import static com.drateza.twisthk.ui.main.fragment.account.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account page, sign-out and the details page of a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {

    /**
     * Created in setUp and stopped in tearDown, so member edits never carry over from one test to
     * the next.
     */
    private TwistServer server;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        // The default EventBus outlives each activity, so clearing sticky events stops events
        // posted in one test from reaching the pages of the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Kept as a field so the lambdas passed to Phone.idleUntil, and the steps after details()
     * returns, can reach the same activity.
     */
    private Activity a;

    /**
     * Looks the id up in a dialog's own views, unlike AcctSteps.type, which searches a page's
     * view.
     */
    private static void typeIn(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Signs Amy in and opens DETAILS from the account page. */
    private Fragment details() throws Exception {
        a = signedIn("amy.chan@example.com", "Twist2024");
        // Signing in leaves the account page on top of stack 5; tapping DETAILS there pushes the
        // details page, which is then read from stack 13.
        tap(view(top(a, 5), R.id.details_tv));
        Fragment details = top(a, 13);
        // The member's data loads after the page opens, so a non-empty membership number shows the
        // page has been filled, allowing up to 5000 ms.
        Phone.idleUntil(() -> text(details, R.id.membership_no_value).length() > 0, 5000);
        return details;
    }

    @Test
    public void pagesOpenedFromSignInCloseOnAccountAndSignOutBringsSignInBack() throws Exception {
        a = Phone.launch();
        // Registration opened from the home tab lands on the Account tab's stack, not on the home
        // stack.
        tap(view(top(a, 0), R.id.register_tv_layout));
        Phone.idle(500);
        assertTrue(top(a, 5) instanceof RegisterFragment);
        menu(view(top(a, 5), R.id.sub_header_view).findViewById(R.id.menu_layout), "ACCOUNT");
        Fragment sign = top(a, 5);
        assertTrue(sign instanceof AccountSignFragment);
        // The app ignores a second page opening within 800 ms of the last one, so without this
        // wait the LEARN MORE tap would be dropped.
        waitGuard();
        tap(view(sign, R.id.learn_more_tv));
        assertTrue(top(a, 5) instanceof TwistPrivilegeFragment);
        // Picking the Account tab again closes the page pushed from sign-in and leaves the same
        // sign-in instance on top.
        tap(a.findViewById(R.id.main_account_layout));
        assertEquals(sign, top(a, 5));

        type(sign, R.id.e_mail_et, "amy.chan@example.com");
        type(sign, R.id.password_et, "Twist2024");
        tap(view(sign, R.id.submit));
        // The page must be both on top and visible, because the type check alone can pass before
        // the switch has finished.
        assertTrue(Phone.idleUntil(() -> top(a, 5) instanceof AccountFragment && top(a, 5).isVisible(), 5000));
        Fragment account = top(a, 5);
        assertEquals(LangUtils.getString("hello") + " Amy Chan", text(account, R.id.hello_tv));
        // The unread count on the tab bar is filled by a later request, so it is polled; the inbox
        // row on the page must show the same count.
        assertTrue(Phone.idleUntil(() -> "3".equals(((TextView) a.findViewById(R.id.main_account_tip)).getText().toString()), 5000));
        assertTrue(Phone.texts(view(account, R.id.inbox_layout)).contains("3"));

        waitGuard();
        tap(view(account, R.id.sign_out_tv));
        Phone.idle(500);
        assertTrue(top(a, 5) instanceof AccountSignFragment);
        assertTrue(top(a, 5).isVisible());
        // Sign-out also puts sign-in on the E-card tab, hides the tab bar count and clears the
        // member saved by ShareUtils.
        assertTrue(top(a, 3) instanceof AccountSignFragment);
        assertEquals(View.GONE, a.findViewById(R.id.main_account_tip).getVisibility());
        assertNull(new ShareUtils().getMember());
    }

    @Test
    public void detailsShowTheMemberAndReloadEditedNamesAndAddress() throws Exception {
        Fragment d = details();
        // The values come from the member the local server starts with; the password is only ever
        // shown masked.
        assertEquals(Arrays.asList("1000001", "amy.chan@example.com", "+852 91234567", "Amy", "Chan", "********", "05"),
                Arrays.asList(text(d, R.id.membership_no_value), text(d, R.id.email_address_value), text(d, R.id.mobile_value),
                        text(d, R.id.given_name_value), text(d, R.id.family_name_value), text(d, R.id.password_value),
                        text(d, R.id.birthday_value)));
        assertEquals("Flat A, 12/F\n88 Queen's Road Central\nHong Kong Island\nHong Kong", text(d, R.id.address_value));

        // The single-field edit dialogs use et1; confirm closes the dialog and writes the new
        // value to the page.
        tap(view(d, R.id.given_name_edit));
        typeIn(dialog(), R.id.et1, "Amelia");
        tap(dialog().findViewById(R.id.confirm));
        tap(view(d, R.id.family_name_edit));
        // An empty family name is refused with a toast and the dialog stays open, so the next
        // typeIn reaches the same dialog through dialog().
        typeIn(dialog(), R.id.et1, "");
        tap(dialog().findViewById(R.id.confirm));
        assertEquals(LangUtils.getString("please_input") + LangUtils.getString("family_name"), ShadowToast.getTextOfLatestToast());
        typeIn(dialog(), R.id.et1, "Chan-Lee");
        tap(dialog().findViewById(R.id.confirm));
        tap(view(d, R.id.address_edit));
        typeIn(dialog(), R.id.address_et1, "Flat B, 3/F");
        tap(dialog().findViewById(R.id.confirm));
        // Only the first address line changes; the test waits for the page to show it and then
        // checks that the two name edits still show.
        assertTrue(Phone.idleUntil(() -> text(d, R.id.address_value).startsWith("Flat B, 3/F\n"), 5000));
        assertEquals("Amelia", text(d, R.id.given_name_value));
        assertEquals("Chan-Lee", text(d, R.id.family_name_value));
    }

    @Test
    @Config(shadows = AcctRealSleepClock.class)
    public void passwordChangeLocksTheDialogForAMinute() throws Exception {
        Fragment d = details();
        tap(view(d, R.id.password_edit));
        typeIn(dialog(), R.id.et1, "Twist2024");
        typeIn(dialog(), R.id.et2, "NewPass99");
        // A confirmation that differs from the new password is refused with a toast and the dialog
        // stays open for the retry.
        typeIn(dialog(), R.id.et3, "NewPass98");
        tap(dialog().findViewById(R.id.confirm));
        assertEquals(LangUtils.getString("please_input") + LangUtils.getString("the_same_password"), ShadowToast.getTextOfLatestToast());
        typeIn(dialog(), R.id.et3, "NewPass99");
        tap(dialog().findViewById(R.id.confirm));
        assertTrue(Phone.idleUntil(() -> LangUtils.getString("edit_password_successfully").equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Reopened within the minute, the dialog counts down and ignores CONFIRM (its clock thread
        // needs AcctRealSleepClock).
        tap(view(d, R.id.password_edit));
        Dialog locked = dialog();
        TextView confirm = locked.findViewById(R.id.confirm);
        // The label carries the seconds left; 60 or 59 are both accepted because a tick can pass
        // between opening and reading.
        assertTrue(confirm.getText().toString().matches(LangUtils.getString("confirm") + "\\((60|59)s\\)"));
        // A locked CONFIRM must show no toast at all, so the count of toasts is compared rather
        // than the latest text.
        int toasts = ShadowToast.shownToastCount();
        tap(confirm);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A minute after the change (its saved time moved back), CONFIRM works again and the countdown stops.
        RuntimeEnvironment.getApplication().getSharedPreferences("twist_share", 0).edit()
                .putLong("edit_password_time", System.currentTimeMillis() - 61000).commit();
        // Within 3000 ms the countdown sees a saved time over a minute old and restores the plain
        // label.
        assertTrue(Phone.idleUntil(() -> LangUtils.getString("confirm").equals(confirm.getText().toString()), 3000));
        tap(confirm);
        // CONFIRM now runs the form checks again: with empty fields the missing-password toast
        // appears.
        assertEquals(LangUtils.getString("please_input") + LangUtils.getString("password"), ShadowToast.getTextOfLatestToast());
        Phone.idle(1500);
        locked.dismiss();

        // The stand-in keeps the new password: sign out and in again with it.
        tap(a.findViewById(R.id.main_account_layout));
        tap(view(top(a, 5), R.id.sign_out_tv));
        Fragment sign = top(a, 5);
        type(sign, R.id.e_mail_et, "amy.chan@example.com");
        type(sign, R.id.password_et, "NewPass99");
        tap(view(sign, R.id.submit));
        // Reaching the account page with the new password shows the server stored the change.
        assertTrue(Phone.idleUntil(() -> top(a, 5) instanceof AccountFragment, 5000));
    }

    @Test
    public void deliveryAddressesArePickedAddedUpToTheMaximumEditedAndRemoved() throws Exception {
        Fragment d = details();
        // The delivery address group shows only after its row has been tapped.
        tap(view(d, R.id.delivery_address_layout));
        assertEquals(View.VISIBLE, view(d, R.id.delivery_address_group).getVisibility());
        // Row 1 of the select box shows a stored address other than the home address above.
        select(view(d, R.id.delivery_address_select_box), 1);
        assertEquals("20/F, Tower 1\n1 Austin Road West\nKowloon\nHong Kong", text(d, R.id.recipient_address_value));

        tap(view(d, R.id.delivery_address_add));
        Dialog add = dialog();
        typeIn(add, R.id.add_delivery_address_recipient_name_et, "Tom Chan");
        typeIn(add, R.id.add_delivery_address_address_et, "1 Nathan Road");
        choose(add.findViewById(R.id.country_box), 0);
        typeIn(add, R.id.add_delivery_mobile_et, "9876543");
        tap(add.findViewById(R.id.add_delivery_confirm));
        // A 7-digit mobile is refused with a toast while the dialog stays open, so the same dialog
        // is corrected and confirmed.
        assertEquals(LangUtils.getString("please_input_the_8_digit_mobile_number"), ShadowToast.getTextOfLatestToast());
        typeIn(add, R.id.add_delivery_mobile_et, "98765432");
        tap(add.findViewById(R.id.add_delivery_confirm));
        // The dialog closing marks a saved address; the extra second lets the select box refill
        // before row 2, the new address, is picked.
        assertTrue(Phone.idleUntil(() -> !add.isShowing(), 5000));
        Phone.idle(1000);
        select(view(d, R.id.delivery_address_select_box), 2);
        assertEquals("Tom Chan", text(d, R.id.recipient_value));
        assertEquals("+852 98765432", text(d, R.id.recipient_mobile_value));
        // With the new address saved, the add button only shows the maximum-reached toast.
        tap(view(d, R.id.delivery_address_add));
        assertEquals(LangUtils.getString("address_has_reached_the_maximum_number"), ShadowToast.getTextOfLatestToast());

        // Editing reuses the add dialog, filled in with the selected recipient.
        tap(view(d, R.id.recipient_edit));
        assertEquals("Tom Chan", ((TextView) dialog().findViewById(R.id.add_delivery_address_recipient_name_et)).getText().toString());
        typeIn(dialog(), R.id.add_delivery_address_recipient_name_et, "Tom Wong");
        tap(dialog().findViewById(R.id.add_delivery_confirm));
        assertTrue(Phone.idleUntil(() -> "Tom Wong".equals(text(d, R.id.recipient_value)), 5000));

        // Removal asks for confirmation in a dialog whose button is found by its text; afterwards
        // the page falls back to the member's own name and row 1 still holds the stored address.
        tap(view(d, R.id.recipient_remove));
        tapText(dialog().getWindow().getDecorView(), LangUtils.getString("confirm"));
        assertTrue(Phone.idleUntil(() -> "Amy Chan".equals(text(d, R.id.recipient_value)), 5000));
        select(view(d, R.id.delivery_address_select_box), 1);
        assertEquals("Amy Chan", text(d, R.id.recipient_value));
        assertTrue(text(d, R.id.recipient_address_value).startsWith("20/F, Tower 1"));
    }

    @Test
    public void referralLinkIsSharedByWhatsAppFacebookAndEmail() throws Exception {
        Fragment d = details();
        while (shadowOf(a).getNextStartedActivity() != null) {
            // drops the activities the app started before this page
        }
        tap(view(d, R.id.whats_app));
        // Each share button starts an intent aimed at that app's package, carrying the referral
        // text with the member's number 1000001.
        Intent whatsApp = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("https://www.shop.example/Account/Register/en?referrer=1000001", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        tap(view(d, R.id.facebook));
        Intent facebook = shadowOf(a).getNextStartedActivity();
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertEquals(Intent.ACTION_SEND, facebook.getAction());

        // E-mail sharing uses a dialog: an address without a domain is refused with a toast and
        // the dialog stays open, while a valid one shows the success toast and closes it.
        tap(view(d, R.id.via_email));
        Dialog share = dialog();
        typeIn(share, R.id.et1, "friend");
        tap(share.findViewById(R.id.confirm));
        assertTrue(Phone.idleUntil(() -> "Please enter a valid e-mail address".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(share.isShowing());
        typeIn(share, R.id.et1, "friend@example.com");
        tap(share.findViewById(R.id.confirm));
        assertTrue(Phone.idleUntil(() -> LangUtils.getString("share_success").equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(!share.isShowing());
    }
}
