package com.drateza.twisthk.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.HomeBean;
import com.drateza.twisthk.ui.WebActivity;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.ui.main.fragment.account.AccountFragment;
import com.drateza.twisthk.ui.main.fragment.account.AccountSignFragment;
import com.drateza.twisthk.ui.main.fragment.account.RegisterFragment;
import com.drateza.twisthk.ui.main.fragment.news.NewsDetailsFragment;
import com.fingerth.commonadapter.pageradapter.unlimited.UnlimitedSlidePagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsJobsTest {

    private TwistServer server;
    private MainActivity activity;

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
    public void homeRefreshesItsBannersWhichOpenTheirPagesAndLeadsSignedOutUsersToAccount() throws Exception {
        activity = (MainActivity) Phone.launch();
        View home = page(HomeFragment.class).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.about_member_layout).getVisibility());
        assertTrue(Phone.texts(home).containsAll(Arrays.asList("REGISTER", "SIGN IN")));

        // the pager starts in its middle and moves on by itself; a pull rebuilds it from a new answer
        ViewPager pager = home.findViewById(R.id.vp);
        assertTrue(Phone.idleUntil(() -> pager.getAdapter() != null, 5000));
        int mid = ((UnlimitedSlidePagerAdapter) pager.getAdapter()).getMidPosition();
        assertTrue(Phone.idleUntil(() -> pager.getCurrentItem() == mid + 1, 5000));
        Phone.pullDown(home.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> pager.getCurrentItem() == mid, 5000));

        // banner types: news (first pager banner), rewards (second one), a web page (banner3)
        pagerImage(pager).performClick();
        View news = page(NewsDetailsFragment.class).getView();
        assertTrue(Phone.idleUntil(() -> Phone.texts(news).contains("Summer Collection Arrives"), 5000));
        news.findViewById(R.id.icon2).performClick();
        page(HomeFragment.class);
        assertTrue(Phone.idleUntil(() -> pagerImage(pager) != null
                && "RewardsIndex".equals(((HomeBean.HomeBanner) pagerImage(pager).getTag(R.id.home_banner_id)).type), 10000));
        pagerImage(pager).performClick();
        page(RewardsFragment.class).getView().findViewById(R.id.menu_home).performClick();
        page(HomeFragment.class);
        home.findViewById(R.id.bottom_iv_2).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/en/stores", web.getStringExtra("link"));
        Phone.idle(100); // taps within one frame count once

        home.findViewById(R.id.sign_in_layout).performClick();
        page(AccountSignFragment.class).getView().findViewById(R.id.menu_home).performClick();
        page(HomeFragment.class);
        Phone.idle(900); // a page pushed within 800 ms of the last push is taken for a double tap
        home.findViewById(R.id.register_tv_layout).performClick();
        page(RegisterFragment.class);
    }

    @Test
    public void newsListRefreshesLoadsMoreAndOpensItsArticles() throws Exception {
        activity = (MainActivity) Phone.launch();
        activity.findViewById(R.id.main_news_layout).performClick();
        View list = page(NewsFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.news_rv);
        assertTrue(Phone.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5, 5000));

        for (int i = 0; i < 20 && rows.canScrollVertically(1); i++) {
            rows.scrollBy(0, 1000);
            Phone.idle(100);
        }
        // a load-more that fails is asked again for the same page
        int port = server.port();
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        Phone.pullUp(list.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 5000));
        server = TwistServer.start(port);
        Phone.pullUp(list.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> rows.getAdapter().getItemCount() == 7, 5000));
        for (int i = 0; i < 20 && rows.canScrollVertically(-1); i++) {
            rows.scrollBy(0, -1000);
            Phone.idle(100);
        }
        Phone.pullDown(list.findViewById(R.id.refreshLayout));
        assertTrue(Phone.idleUntil(() -> rows.getAdapter().getItemCount() == 5, 5000));

        // an article with HTML text, then, after NEWS brings back the list, one with a web page
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        View article = page(NewsDetailsFragment.class).getView();
        assertTrue(Phone.idleUntil(() -> Phone.texts(article).contains("Summer Collection Arrives"), 5000));
        String html = shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Our summer collection is in all stores from 1 June."));
        activity.findViewById(R.id.main_news_layout).performClick();
        page(NewsFragment.class);
        rows.scrollToPosition(3);
        Phone.idle(900); // also: a page pushed within 800 ms of the last push is taken for a double tap
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        View webArticle = page(NewsDetailsFragment.class).getView();
        assertTrue(Phone.idleUntil(() -> Phone.texts(webArticle).contains("Beauty Week"), 5000));
        assertEquals("https://shop.example/en/beauty-week",
                shadowOf((WebView) webArticle.findViewById(R.id.web_view)).getLastLoadedUrl());

        // an article whose answer comes while another tab is shown has its text on return
        activity.findViewById(R.id.main_news_layout).performClick();
        page(NewsFragment.class);
        rows.scrollToPosition(1);
        Phone.idle(900);
        synchronized (server) { // the stand-in answers once the brands tab is shown
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            page(NewsDetailsFragment.class);
            activity.findViewById(R.id.main_brands_stores_layout).performClick();
            page(BrandsStoresFragment.class);
        }
        Phone.idle(1500);
        activity.findViewById(R.id.main_news_layout).performClick();
        assertTrue(Phone.texts(page(NewsDetailsFragment.class).getView()).contains("Double Points Weekend"));
    }

    @Test
    public void newsIdOfTheLaunchOpensThatNewsOnceNotAgainAfterSignIn() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("newsID", "N003");
        Thread.sleep(800); // a page pushed within 800 ms of the last push (maybe an earlier test's) is dropped
        activity = (MainActivity) Phone.launch(extras);
        View article = page(NewsDetailsFragment.class).getView();
        assertTrue(Phone.idleUntil(() -> Phone.texts(article).contains("New Store in Causeway Bay"), 5000));

        // signing in rebuilds every tab; the news tab then shows its list
        activity.findViewById(R.id.main_account_layout).performClick();
        View sign = page(AccountSignFragment.class).getView();
        ((TextView) sign.findViewById(R.id.e_mail_et)).setText("amy.chan@example.com");
        ((TextView) sign.findViewById(R.id.password_et)).setText("Twist2024");
        sign.findViewById(R.id.submit).performClick();
        page(AccountFragment.class);
        activity.findViewById(R.id.main_news_layout).performClick();
        Phone.idle(1000); // time for the new news page to open an article, which it must not
        page(NewsFragment.class);
    }

    /** Waits until the page shown in the tab area is of type, and gives it. */
    private Fragment page(Class<? extends Fragment> type) throws Exception {
        return Phone.page(activity, type);
    }

    /** The banner image the pager shows; null while it slides. */
    private static View pagerImage(ViewPager pager) {
        pager.computeScroll(); // Robolectric draws no frames: moves the slide on as a frame would
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child.findViewById(R.id.home_banner1_iv);
            }
        }
        return null;
    }
}
