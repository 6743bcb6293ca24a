package com.drateza.twisthk.ui.main.fragment.account;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.base.activity.TabFragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import twistphone.Phone;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the account pages, for the account tests. */
class AcctSteps {

    /** The page on top of a tab's stack. */
    static Fragment top(Activity activity, int tab) {
        List<Fragment> pages = ((TabFragmentActivity) activity).tabAdapter.tabFragmentList.get(tab).ayiFragments;
        return pages.get(pages.size() - 1);
    }

    static View view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    static void type(Fragment page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    /** Taps a view and lets the page answer (ButterKnife takes one tap per looper turn). */
    static void tap(View view) throws Exception {
        view.performClick();
        Phone.idle(300);
    }

    /**
     * Waits out the app's guard against double taps (800 ms of real time between two page openings),
     * as a user's next page opening would.
     */
    static void waitGuard() throws InterruptedException {
        Thread.sleep(850);
    }

    /** Taps the link inside a text (its first ClickableSpan), which opens a page. */
    static void tapLink(View textView) throws Exception {
        waitGuard();
        Spanned text = (Spanned) ((TextView) textView).getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(textView);
        Phone.idle(1000);
    }

    /** Taps the view under root that shows text. */
    static void tapText(View root, String text) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Opens a drop-down menu and taps the item that posts item. */
    static void menu(View anchor, String item) throws Exception {
        tap(anchor);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewWithTag(item));
        Phone.idle(700);
    }

    /** Opens a select box (TwistSelectBoxTextView) and picks its row. */
    static void select(View box, int row) throws Exception {
        tap(box.findViewById(R.id.box_layout));
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Phone.idle(100);
    }

    /** Opens a list dialog (area code, country) by tapping view and picks its row. */
    static void choose(View view, int row) throws Exception {
        tap(view);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Phone.idle(100);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a dialog other than before to show. */
    static Dialog newDialog(Dialog before) throws Exception {
        Phone.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 5000);
        return ShadowDialog.getLatestDialog();
    }

    /** Launches the app, signs in on the Account tab and waits for the account page. */
    static Activity signedIn(String account, String password) throws Exception {
        Activity activity = Phone.launch();
        tap(activity.findViewById(R.id.main_account_layout));
        Fragment signIn = top(activity, 5);
        type(signIn, R.id.e_mail_et, account);
        type(signIn, R.id.password_et, password);
        tap(view(signIn, R.id.submit));
        Phone.idleUntil(() -> top(activity, 5) instanceof AccountFragment && top(activity, 5).isVisible(), 5000);
        return activity;
    }
}
