/*
 * Tests sign-in, registration and the forgotten-password flow under Robolectric against a local
 * server started fresh for each test. Each test launches the app, reaches a sign-in page from the
 * Account tab (stack 5) or the E-card tab (stack 3), fills forms through the AcctSteps helpers,
 * and then checks toasts, which page is on top of which stack, and the codes the server recorded
 * through lastCode. Form checks made by the app are compared with LangUtils strings, while
 * refusals returned by the server are compared with literal text. Several tests check that pages
 * stay on the tab they were opened from and that sign-in is filled in after registering.
 */
package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.main.fragment.ECardFragment;
import com.drateza.twisthk.ui.main.fragment.HomeFragment;
import com.drateza.twisthk.ui.main.fragment.common.ScannerFragment;
import com.drateza.twisthk.ui.main.fragment.common.TermConditionsFragment;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.view.layout.CodeSelectBoxTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import twistphone.Phone;
import twistserver.TwistServer;

import static com.drateza.twisthk.ui.main.fragment.account.AcctSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Sign-in, registration and the forgotten password, from the Account tab. */
@RunWith(RobolectricTestRunner.class)
public class SignInRegisterTest {

    /**
     * Created in setUp and stopped in tearDown; its lastCode lets a test read the verification
     * code sent for an account.
     */
    private TwistServer server;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        // Sticky events on the shared default bus would otherwise reach the pages of the next
        // test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Text of the latest toast; form checks made by the app show their result this way.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String s(String key) {
        return LangUtils.getString(key);
    }

    @Test
    public void signInByMobileChecksTheFormThenGivesTheMembersTabs() throws Exception {
        Activity a = Phone.launch();
        tap(a.findViewById(R.id.main_account_layout));
        Fragment sign = top(a, 5);
        // With the form empty, the first check to fail is the one for the e-mail field.
        tap(view(sign, R.id.submit));
        assertEquals(s("please_input") + s("e_mail_address"), toast());

        // Row 1 switches sign-in to mobile, which shows the area code box; row 1 of that list is a
        // code whose numbers have 8 digits.
        select(view(sign, R.id.sign_type_select_box), 1);
        assertEquals(View.VISIBLE, view(sign, R.id.area_code_select_box).getVisibility());
        choose(view(sign, R.id.area_code_select_box).findViewById(R.id.box_layout), 1);
        // For this code the field keeps at most 8 digits: "612345678" is cut to "61234567".
        type(sign, R.id.e_mail_et, "612345678");
        assertEquals("61234567", text(sign, R.id.e_mail_et));
        tap(view(sign, R.id.submit));
        // With a full number entered, the missing password is reported next; the length check
        // comes only after both fields are filled.
        assertEquals(s("please_input") + s("password"), toast());
        type(sign, R.id.e_mail_et, "6123456");
        type(sign, R.id.password_et, "Passw0rd1");
        tap(view(sign, R.id.submit));
        assertEquals(s("please_input_the_8_digit_mobile_number"), toast());

        type(sign, R.id.e_mail_et, "61234567");
        type(sign, R.id.password_et, "wrong");
        tap(view(sign, R.id.submit));
        // A wrong password passes the app's checks and is refused by the server, whose message
        // shows as a toast.
        assertTrue(Phone.idleUntil(() -> "The password is incorrect".equals(toast()), 5000));

        type(sign, R.id.password_et, "Passw0rd1");
        tap(view(sign, R.id.submit));
        assertTrue(Phone.idleUntil(() -> top(a, 5) instanceof AccountFragment && top(a, 5).isVisible(), 5000));
        assertEquals(s("hello") + " Ben Wong", text(top(a, 5), R.id.hello_tv));
        // After sign-in the E-card tab holds the card page instead of sign-in.
        assertTrue(top(a, 3) instanceof ECardFragment);

        // Back acts on the tab on screen: the scanner opened from the account page closes again.
        menu(view(top(a, 5), R.id.public_menu), "SCANNER");
        assertTrue(top(a, 5) instanceof ScannerFragment);
        a.onBackPressed();
        Phone.idle(500);
        assertTrue(top(a, 5) instanceof AccountFragment);
    }

    @Test
    public void eCardSignInPageKeepsItsPagesOnItsTab() throws Exception {
        // A sign-in opened on the E-card tab keeps its pages on stack 3: the scanner from its menu
        // is pushed there and back pops it.
        Activity a = Phone.launch();
        tap(a.findViewById(R.id.main_card_layout));
        Fragment sign = top(a, 3);
        assertTrue(sign instanceof AccountSignFragment);
        menu(view(sign, R.id.public_menu), "SCANNER");
        assertTrue(top(a, 3) instanceof ScannerFragment);
        assertTrue(top(a, 3).isVisible());
        a.onBackPressed();
        Phone.idle(300);

        // A page opened from this sign-in closes when the E-card tab is picked again.
        tapLink(view(sign, R.id.forgot_password_tv1));
        assertTrue(top(a, 3) instanceof ForgottenPasswordFragment);
        tap(a.findViewById(R.id.main_card_layout));
        // The same sign-in instance, not a new one, is back on top.
        assertSame(sign, top(a, 3));
        assertTrue(sign.isVisible());
    }

    @Test
    public void signInStartedOnHomeReturnsHome() throws Exception {
        Activity a = Phone.launch();
        // a registration left open on the account tab gives way to sign-in
        tap(view(top(a, 0), R.id.register_tv_layout));
        assertTrue(top(a, 5) instanceof RegisterFragment);
        // HOME from the registration menu returns to the home tab; the guard wait lets the next
        // page opening through.
        menu(view(top(a, 5), R.id.public_menu), "HOME");
        waitGuard();
        tap(view(top(a, 0), R.id.sign_in_layout));
        Fragment sign = top(a, 5);
        assertTrue(sign instanceof AccountSignFragment && sign.isVisible());
        type(sign, R.id.e_mail_et, "amy.chan@example.com");
        type(sign, R.id.password_et, "Twist2024");
        tap(view(sign, R.id.submit));
        // Sign-in started from home returns to the home tab, while the Account tab now holds the
        // account page.
        assertTrue(Phone.idleUntil(() -> top(a, 0) instanceof HomeFragment && top(a, 0).isVisible(), 5000));
        assertTrue(top(a, 5) instanceof AccountFragment);
    }

    @Test
    public void registerByEmailSendsTheReferrerThenSignsInTheNewMember() throws Exception {
        Activity a = Phone.launch();
        tap(a.findViewById(R.id.main_account_layout));
        // Kept so the test can check afterwards that sign-in was filled in with the newly
        // registered account.
        EditText signAccount = (EditText) view(top(a, 5), R.id.e_mail_et);
        tapLink(view(top(a, 5), R.id.register_tv));
        Fragment reg = top(a, 5);
        assertTrue(reg instanceof RegisterFragment);
        tap(view(reg, R.id.confirm));
        assertEquals(s("please_input") + s("yeaomn_str"), toast());

        // The layout with the register-to-twist option stays hidden until an e-mail has been
        // typed.
        assertEquals(View.GONE, view(reg, R.id.register_to_twist_layout).getVisibility());
        type(reg, R.id.e_mail_et, "carl.lee@example.com");
        assertEquals(View.VISIBLE, view(reg, R.id.register_to_twist_layout).getVisibility());
        type(reg, R.id.password_et, "Secret123");
        type(reg, R.id.confirm_password_et, "Secret124");
        tap(view(reg, R.id.confirm));
        assertEquals(s("please_input") + s("the_same_password"), toast());
        type(reg, R.id.confirm_password_et, "Secret123");
        type(reg, R.id.given_name_et, "Carl");
        type(reg, R.id.family_name_et, "Lee");
        type(reg, R.id.referrer_membership_no_et, "9999999");
        // The latest dialog is kept so newDialog can wait for a different one, the verification
        // code dialog, to appear.
        Dialog before = dialog();
        tap(view(reg, R.id.confirm));
        Dialog code = newDialog(before);
        // Resend starts locked with a 3-second countdown in its label.
        assertTrue(Phone.texts(code.getWindow().getDecorView()).contains(s("resend") + "(3s)"));

        // The referrer goes with the registration: the stand-in refuses an unknown one.
        ((EditText) code.findViewById(R.id.et1)).setText(server.lastCode("carl.lee@example.com"));
        tap(code.findViewById(R.id.confirm));
        // The unknown referrer is refused by the server and the code dialog stays open for another
        // try.
        assertTrue(Phone.idleUntil(() -> "Referrer membership no. 9999999 not found".equals(toast()), 5000));
        assertTrue(code.isShowing());
        // The referrer field on the page behind the dialog is read again by the next confirm,
        // which reuses the same code.
        type(reg, R.id.referrer_membership_no_et, "1000001");
        tap(code.findViewById(R.id.confirm));
        assertTrue(Phone.idleUntil(() -> top(a, 5) instanceof AccountFragment && top(a, 5).isVisible(), 5000));
        assertFalse(code.isShowing());
        assertEquals("carl.lee@example.com", signAccount.getText().toString());
        assertEquals(s("hello") + " Carl Lee", text(top(a, 5), R.id.hello_tv));
    }

    @Test
    public void registerByMobileChecksTheAreaCodeAndResendsTheCode() throws Exception {
        Activity a = Phone.launch();
        tap(a.findViewById(R.id.main_account_layout));
        Fragment sign = top(a, 5);
        EditText signAccount = (EditText) view(sign, R.id.e_mail_et);
        CodeSelectBoxTextView signAreaCode = (CodeSelectBoxTextView) view(sign, R.id.area_code_select_box);
        tapLink(view(sign, R.id.register_tv));
        Fragment reg = top(a, 5);
        type(reg, R.id.mobile_et, "98765432");
        tap(view(reg, R.id.confirm));
        // A mobile registration is refused until an area code has been picked.
        assertEquals(s("please_select_country_area_code"), toast());
        View areaCode = view(reg, R.id.mobile_code_select_box).findViewById(R.id.box_layout);
        // Row 2 allows 11 digits, so twelve typed digits keep eleven; row 1 then brings the limit
        // back to 8.
        choose(areaCode, 2);
        type(reg, R.id.mobile_et, "139123456789");
        assertEquals("13912345678", text(reg, R.id.mobile_et));
        choose(areaCode, 1);
        type(reg, R.id.mobile_et, "6876543");
        tap(view(reg, R.id.confirm));
        assertEquals(s("please_input_the_8_digit_mobile_number"), toast());
        type(reg, R.id.mobile_et, "68765432");
        type(reg, R.id.password_et, "Secret123");
        type(reg, R.id.confirm_password_et, "Secret123");
        type(reg, R.id.given_name_et, "Dora");
        type(reg, R.id.family_name_et, "Ho");
        Dialog before = dialog();
        tap(view(reg, R.id.confirm));
        Dialog code = newDialog(before);
        TextView resend = code.findViewById(R.id.resend);
        // The server keys mobile codes by area code and number joined, here 853 and 68765432.
        String first = server.lastCode("85368765432");
        tap(resend);
        Phone.idle(500);
        // A tap during the countdown leaves the last code on the server unchanged.
        assertEquals(first, server.lastCode("85368765432"));

        // The 3-second countdown ends within 6000 ms and the label drops its seconds.
        assertTrue(Phone.idleUntil(() -> s("resend").equals(resend.getText().toString()), 6000));
        tap(resend);
        // A resend after the countdown starts it again, and the server now holds a different code.
        assertTrue(Phone.idleUntil(() -> (s("resend") + "(2s)").equals(resend.getText().toString()), 5000));
        assertNotEquals(first, server.lastCode("85368765432"));
        ((EditText) code.findViewById(R.id.et1)).setText(server.lastCode("85368765432"));
        tap(code.findViewById(R.id.confirm));
        assertTrue(Phone.idleUntil(() -> top(a, 5) instanceof AccountFragment && top(a, 5).isVisible(), 5000));
        assertEquals("68765432", signAccount.getText().toString());
        // Sign-in is filled in with the new mobile number and the area code 853 picked at
        // registration.
        assertEquals("853", signAreaCode.getText());
    }

    @Test
    public void registerTermsLinkOpensTheTerms() throws Exception {
        Activity a = Phone.launch();
        tap(a.findViewById(R.id.main_account_layout));
        tapLink(view(top(a, 5), R.id.register_tv));
        tapLink(view(top(a, 5), R.id.agree_tv));
        // The terms link opens the terms page on stack 9 rather than on the Account tab, and it is
        // shown.
        assertTrue(top(a, 9) instanceof TermConditionsFragment);
        assertTrue(top(a, 9).isVisible());
    }

    @Test
    public void forgottenPasswordByEmailAndByMobile() throws Exception {
        Activity a = Phone.launch();
        tap(a.findViewById(R.id.main_account_layout));
        Fragment sign = top(a, 5);
        tapLink(view(sign, R.id.forgot_password_tv1));
        Fragment forgot = top(a, 5);
        type(forgot, R.id.e_mail_et, "amy.chan@example.com");
        tap(view(forgot, R.id.submit));
        // Success reveals the reset layout with the e-mail hint, and the server has a code
        // recorded for the address.
        assertTrue(Phone.idleUntil(() -> view(forgot, R.id.reset_password_layout).getVisibility() == View.VISIBLE, 5000));
        assertEquals(s("check_your_email_for_your_password"), text(forgot, R.id.check_password));
        assertTrue(server.lastCode("amy.chan@example.com") != null);
        // A second submit on the result page returns to the sign-in that opened it.
        tap(view(forgot, R.id.submit));
        Phone.idle(500);
        assertEquals(sign, top(a, 5));

        tapLink(view(sign, R.id.forgot_password_tv1));
        Fragment byMobile = top(a, 5);
        // Row 1 switches to mobile; the same 8-digit check as sign-in applies.
        select(view(byMobile, R.id.type_select_box), 1);
        choose(view(byMobile, R.id.area_code_select_box).findViewById(R.id.box_layout), 1);
        type(byMobile, R.id.e_mail_et, "6123456");
        tap(view(byMobile, R.id.submit));
        assertEquals(s("please_input_the_8_digit_mobile_number"), toast());
        type(byMobile, R.id.e_mail_et, "61234567");
        tap(view(byMobile, R.id.submit));
        assertTrue(Phone.idleUntil(() -> view(byMobile, R.id.reset_password_layout).getVisibility() == View.VISIBLE, 5000));
        assertEquals(s("check_your_sms_for_your_password"), text(byMobile, R.id.check_password));
        assertTrue(server.lastCode("85361234567") != null);
        // a language change while the page is open keeps it on SMS
        String english = s("check_your_sms_for_your_password");
        // LANGUAGE from the menu opens the language page on stack 6, and tapping its tw_tv changes
        // the language and brings the page back.
        menu(view(byMobile, R.id.public_menu), "LANGUAGE");
        tap(view(top(a, 6), R.id.tw_tv));
        assertTrue(Phone.idleUntil(() -> byMobile.isVisible(), 5000));
        // The SMS text differs after the switch, showing the language changed, and the page shows
        // the new SMS text rather than the e-mail one.
        assertNotEquals(english, s("check_your_sms_for_your_password"));
        assertEquals(s("check_your_sms_for_your_password"), text(byMobile, R.id.check_password));
    }
}
