/*
 * Robolectric tests of pages opened from the shared public menu. About Us, History and Terms load
 * from the server and load again on a pull down. Career lists jobs, loads a second page, opens a
 * job, and falls back to an empty page while the server is stopped. Language relabels the pages
 * and, for a signed-in member, saves the e-mail/SMS language on the server. Each test starts a
 * TwistServer and launches MainActivity, and tearDown stops it and clears sticky EventBus events.
 * choose() drives the menu of whatever page is shown, and page() waits for the expected fragment.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.ui.main.fragment.NewsFragment;
import com.drateza.twisthk.ui.main.fragment.account.AccountFragment;
import com.drateza.twisthk.ui.main.fragment.account.AccountSignFragment;
import com.drateza.twisthk.ui.main.fragment.career.CareerDetailsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesJobsTest {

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
    public void aboutUsHistoryAndTermsLoadAndAPullLoadsThemAgain() throws Exception {
        View about = choose("ABOUT US", AboutUsFragment.class);
        WebView aboutWeb = about.findViewById(R.id.web_view);
        // Waits for both the WebView content and the picture, since the picture is made visible
        // only when the page has loaded.
        assertTrue(Phone.idleUntil(() -> shadowOf(aboutWeb).getLastLoadDataWithBaseURL() != null
                && about.findViewById(R.id.pic).getVisibility() == View.VISIBLE, 5000));
        assertTrue(shadowOf(aboutWeb).getLastLoadDataWithBaseURL().data.contains("TWIST brings international fashion"));
        Object aboutShown = shadowOf(aboutWeb).getLastLoadDataWithBaseURL();
        // A reload is seen by identity: the shadow keeps the last loadDataWithBaseURL call, so a
        // new object means the data was loaded again even when its text is unchanged.
        Phone.pullDown(about.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> shadowOf(aboutWeb).getLastLoadDataWithBaseURL() != aboutShown, 5000));

        View history = choose("HISTORY", HistoryFragment.class);
        ListView years = history.findViewById(R.id.list_view);
        assertTrue(Phone.idleUntil(() -> Phone.texts(history).containsAll(Arrays.asList(
                "1998", "The first TWIST store opens in Causeway Bay.\n\n")), 5000)); // the text is HTML
        // On History a reload shows up as a new adapter object on the year list.
        Object historyShown = years.getAdapter();
        Phone.pullDown(history.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> years.getAdapter() != historyShown, 5000));

        View terms = choose("TERM & CONDITIONS", TermConditionsFragment.class);
        WebView termsWeb = terms.findViewById(R.id.web_view);
        assertTrue(Phone.idleUntil(() -> shadowOf(termsWeb).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadowOf(termsWeb).getLastLoadDataWithBaseURL().data.contains("Points are valid for 24 months."));
        Object termsShown = shadowOf(termsWeb).getLastLoadDataWithBaseURL();
        Phone.pullDown(terms.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> shadowOf(termsWeb).getLastLoadDataWithBaseURL() != termsShown, 5000));
    }

    @Test
    public void careerListsJobsLoadsMoreOpensAJobAndShowsAnEmptyPageWithoutAnswer() throws Exception {
        View career = choose("CAREER", CareerFragment.class);
        ListView jobs = career.findViewById(R.id.career_lv);
        assertTrue(Phone.idleUntil(() -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 5, 5000));
        assertTrue(Phone.texts(career).containsAll(Arrays.asList("Store Manager", "DEPARTMENT:Retail", "02/05/2024")));
        // Scrolls down in steps of 1000 px, at most 20 times, until the list can scroll no
        // further, so the pull-up that follows loads more (5 to 6 jobs).
        for (int i = 0; i < 20 && jobs.canScrollList(1); i++) {
            jobs.scrollListBy(1000);
            Phone.idle(100);
        }
        Phone.pullUp(career.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> jobs.getAdapter().getCount() == 6, 5000));

        // Position 5 is the sixth job, which only the second page brought in.
        shadowOf(jobs).performItemClick(5);
        View job = page(CareerDetailsFragment.class).getView();
        assertTrue(Phone.idleUntil(() -> Phone.texts(job).containsAll(Arrays.asList(
                "CAREER", "JOB DETAILS", "Warehouse Assistant", "01/04/2024")), 5000));
        assertTrue(shadowOf((WebView) job.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("Handle stock at our Kwai Chung warehouse."));
        // CAREER chosen again brings back the list
        choose("CAREER", CareerFragment.class);

        // no answer: the empty page, whose own pull brings the jobs back once the server answers
        int port = server.port();
        server.stop();
        // The list is scrolled back to the top so the pull down is taken as a refresh.
        for (int i = 0; i < 20 && jobs.canScrollList(-1); i++) {
            jobs.scrollListBy(-1000);
            Phone.idle(100);
        }
        Phone.pullDown(career.findViewById(R.id.refreshLayout));
        // With no answer the refresh shows the no_msg page, which has its own refresh layout.
        // Pulling that layout once the server is back brings the jobs back.
        assertTrue(Phone.idleUntil(() -> career.findViewById(R.id.no_msg).isShown(), 5000));
        assertTrue(Phone.texts(career).contains("NO JOB VACANCIES AVAILABLE"));
        server = TwistServer.start(port);
        Phone.pullDown(career.findViewById(R.id.no_msg_refreshLayout));
        assertTrue(Phone.idleUntil(() -> Phone.texts(career).contains("Store Manager"), 5000));
    }

    @Test
    public void languageRelabelsThePagesAndReturnsAndAMemberSetsTheEdmLanguage() throws Exception {
        activity.findViewById(R.id.main_news_layout).performClick();
        page(NewsFragment.class);
        View language = choose("LANGUAGE", LanguageFragment.class);
        // Signed out, the e-mail/SMS language row is hidden.
        assertEquals(View.GONE, language.findViewById(R.id.pre_language_layout).getVisibility());
        language.findViewById(R.id.tw_tv).performClick();
        View news = page(NewsFragment.class).getView();
        assertTrue(Phone.texts(news).contains("最新資訊"));
        // The bottom tab label is relabelled along with the page.
        assertEquals("最新資訊", ((TextView) activity.findViewById(R.id.main_news_tv)).getText().toString());
        choose("LANGUAGE", LanguageFragment.class).findViewById(R.id.cn_tv).performClick();
        assertTrue(Phone.texts(page(NewsFragment.class).getView()).contains("最新资讯"));
        assertEquals("最新资讯", ((TextView) activity.findViewById(R.id.main_news_tv)).getText().toString());

        // a member (e-mail/SMS language "en" at the stand-in) picks Simplified Chinese for it
        activity.findViewById(R.id.main_account_layout).performClick();
        View sign = page(AccountSignFragment.class).getView();
        ((TextView) sign.findViewById(R.id.e_mail_et)).setText("amy.chan@example.com");
        ((TextView) sign.findViewById(R.id.password_et)).setText("Twist2024");
        sign.findViewById(R.id.submit).performClick();
        // Waiting for AccountFragment confirms that the form sign-in went through before the
        // language page is opened again.
        page(AccountFragment.class);
        View memberLanguage = choose("LANGUAGE", LanguageFragment.class);
        TextView edm = memberLanguage.findViewById(R.id.pre_language_select_box).findViewById(R.id.tv);
        // A member's e-mail/SMS language starts as "ENG". Item 2 of the popup list then picks
        // Simplified Chinese, and the box text is awaited.
        assertTrue(Phone.idleUntil(() -> "ENG".contentEquals(edm.getText()), 5000));
        memberLanguage.findViewById(R.id.box_layout).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        shadowOf(choices).performItemClick(2);
        assertTrue(Phone.idleUntil(() -> "\u7b80".contentEquals(edm.getText()), 5000));
        // Reads the member detail straight from the server over HTTP. The \A delimiter makes
        // Scanner return the whole body as one token, which must hold the saved zh-cn value.
        try (Scanner detail = new Scanner(new URL(server.baseUrl() + "member/detail?memberId=1000001").openStream(), "UTF-8")) {
            assertTrue(detail.useDelimiter("\\A").next().contains("\"edmLanguage\":\"zh-cn\""));
        }
        // back to English, the page shown before (the account) comes back relabelled
        memberLanguage.findViewById(R.id.en_tv).performClick();
        // Choosing English returns to the page shown before the language page, the account,
        // relabelled.
        assertTrue(Phone.texts(page(AccountFragment.class).getView()).contains("ACCOUNT"));
    }

    /** Chooses item from the shown page's menu and gives the page it opens. */
    private View choose(String item, Class<? extends Fragment> type) throws Exception {
        Phone.idle(100); // taps within one frame count once
        // The menu is taken from Phone.shownPage, so choose works from any page that has a
        // public_menu, and its items are found by tag.
        Phone.shownPage(activity).getView().findViewById(R.id.public_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag(item).performClick();
        return page(type).getView();
    }

    /** Waits until the page shown in the tab area is of type, and gives it. */
    private Fragment page(Class<? extends Fragment> type) throws Exception {
        return Phone.page(activity, type);
    }
}
