/*
 * Checks MainActivity's bottom bar, header popup menus and Back handling against a local
 * TwistServer that is started and stopped around each test. Each test launches the activity,
 * clicks bar items or menu items or presses Back, and idles the looper until the expected fragment
 * shows in fragment_layout. shownPage returns that fragment, and assertMarked checks which tab the
 * bar highlights, using four parallel id arrays indexed by tab. signInAmy stores a member id
 * first, so the member pages open instead of the sign-in page.
 */
package com.drateza.twisthk.ui.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.HomeBean;
import com.drateza.twisthk.model.AccountSignBody;
import com.drateza.twisthk.ui.WebActivity;
import com.drateza.twisthk.ui.main.fragment.BrandsStoresFragment;
import com.drateza.twisthk.ui.main.fragment.ECardFragment;
import com.drateza.twisthk.ui.main.fragment.HomeFragment;
import com.drateza.twisthk.ui.main.fragment.NewsFragment;
import com.drateza.twisthk.ui.main.fragment.RewardsFragment;
import com.drateza.twisthk.ui.main.fragment.account.AccountFragment;
import com.drateza.twisthk.ui.main.fragment.account.AccountSignFragment;
import com.drateza.twisthk.ui.main.fragment.account.DetailsFragment;
import com.drateza.twisthk.ui.main.fragment.account.InboxFragment;
import com.drateza.twisthk.ui.main.fragment.account.MemberTierFragment;
import com.drateza.twisthk.ui.main.fragment.account.PointsHistoryFragment;
import com.drateza.twisthk.ui.main.fragment.account.PurchaseHistoryFragment;
import com.drateza.twisthk.ui.main.fragment.brands_stores.BrandsListFragment;
import com.drateza.twisthk.ui.main.fragment.brands_stores.StoresListFragment;
import com.drateza.twisthk.ui.main.fragment.common.AboutUsFragment;
import com.drateza.twisthk.ui.main.fragment.common.CareerFragment;
import com.drateza.twisthk.ui.main.fragment.common.HistoryFragment;
import com.drateza.twisthk.ui.main.fragment.common.LanguageFragment;
import com.drateza.twisthk.ui.main.fragment.common.ScannerFragment;
import com.drateza.twisthk.ui.main.fragment.common.TermConditionsFragment;
import com.drateza.twisthk.ui.main.fragment.news.NewsDetailsFragment;
import com.drateza.twisthk.ui.main.fragment.rewards.AsiaMilesFragment;
import com.drateza.twisthk.ui.main.fragment.rewards.GiftRedemptionFragment;
import com.drateza.twisthk.ui.main.fragment.rewards.TwistDollarsFragment;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.account.AccountUtils;
import com.drateza.twisthk.utils.language.LangUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTabsBackTest {

    /**
     * Index i in all four arrays is the same tab, in bar order: news, brands/stores, card,
     * rewards, account. assertMarked needs that order and equal lengths.
     */
    private static final int[] BAR_TEXTS = {R.id.main_news_tv, R.id.main_brands_stores_tv, R.id.main_card_tv,
            R.id.main_rewards_tv, R.id.main_account_tv};
    private static final int[] BAR_ICONS = {R.id.main_news_iv, R.id.main_brands_stores_iv, R.id.main_card_iv,
            R.id.main_rewards_iv, R.id.main_account_iv};
    private static final int[] SELECTED = {R.drawable.news_selected, R.drawable.brands_selected,
            R.drawable.ecard_selected, R.drawable.rewards_selected, R.drawable.account_selected};
    private static final int[] NORMAL = {R.drawable.news_normal, R.drawable.brands_normal,
            R.drawable.ecard_normal, R.drawable.rewards_normal, R.drawable.account_normal};

    private TwistServer server;
    /**
     * Each test sets this when it launches, and the helpers read it, so they may only run after
     * the launch.
     */
    private MainActivity activity;

    @Before
    public void start() {
        server = Phone.startServer();
    }

    @After
    public void stop() {
        Phone.stopServer(server);
    }

    @Test
    public void startsOnHomeWithTheServersBanners() throws Exception {
        activity = (MainActivity) Phone.launch();
        assertEquals(HomeFragment.class, shownPage().getClass());
        View home = shownPage().getView();
        ViewGroup dots = home.findViewById(R.id.point_group);
        // the slide pager's three banners (one dot each) and the three single banners of the stand-in
        assertTrue(Phone.idleUntil(() -> dots.getChildCount() == 3
                && ((ImageView) home.findViewById(R.id.image_banner_iv_2)).getDrawable() != null, 15000)); // Glide decodes off the main thread: slow on a loaded machine
        // Banner data comes from the view tag stored under home_banner_id. The helper also
        // requires the view to be visible.
        assertEquals("N002", banner(home, R.id.image_banner_iv_2).typeValue);
        assertEquals("GiftRedemption", banner(home, R.id.bottom_iv).type);
        assertEquals("https://shop.example/en/stores", banner(home, R.id.bottom_iv_2).typeValue);
        // The home page is reached by no bar item, so no tab is marked, which is tab -1.
        assertMarked(-1);
    }

    @Test
    public void everyBarItemAndMenuItemOpensItsPage() throws Exception {
        // signed in, so the member pages open instead of the sign-in page
        signInAmy();
        activity = (MainActivity) Phone.launch();
        // {view tapped (bar item, or the header's menu / the Menu button, then the popup item), page, marked tab}
        Object[][] steps = {
                {R.id.main_news_layout, null, NewsFragment.class, 0},
                {R.id.main_card_layout, null, ECardFragment.class, 2},
                {R.id.main_brands_stores_layout, null, BrandsStoresFragment.class, 1},
                {R.id.menu_layout, "BRANDS LIST", BrandsListFragment.class, 1},
                {R.id.menu_layout, "STORES LOCATION", StoresListFragment.class, 1},
                {R.id.menu_layout, "BRANDS_STORES", BrandsStoresFragment.class, 1},
                {R.id.main_rewards_layout, null, RewardsFragment.class, 3},
                {R.id.menu_layout, "TWIST DOLLARS", TwistDollarsFragment.class, 3},
                {R.id.menu_layout, "ASIA MILES", AsiaMilesFragment.class, 3},
                {R.id.menu_layout, "GIFT REDEMPTION", GiftRedemptionFragment.class, 3},
                {R.id.menu_layout, "REWARDS", RewardsFragment.class, 3},
                {R.id.main_account_layout, null, AccountFragment.class, 4},
                {R.id.menu_layout, "DETAILS", DetailsFragment.class, 4},
                {R.id.menu_layout, "MEMBER TIER", MemberTierFragment.class, 4},
                {R.id.menu_layout, "POINTS HISTORY", PointsHistoryFragment.class, 4},
                {R.id.menu_layout, "PURCHASE HISTORY", PurchaseHistoryFragment.class, 4},
                {R.id.menu_layout, "INBOX", InboxFragment.class, 4},
                {R.id.menu_layout, "ACCOUNT", AccountFragment.class, 4},
                {R.id.public_menu, "LANGUAGE", LanguageFragment.class, -1},
                {R.id.public_menu, "ABOUT US", AboutUsFragment.class, -1},
                {R.id.public_menu, "HISTORY", HistoryFragment.class, -1},
                {R.id.public_menu, "TERM & CONDITIONS", TermConditionsFragment.class, -1},
                {R.id.public_menu, "CAREER", CareerFragment.class, -1},
                {R.id.public_menu, "SCANNER", ScannerFragment.class, -1},
                {R.id.public_menu, "HOME", HomeFragment.class, -1},
        };
        // A step with a null item clicks a bar item on the activity. Otherwise the step clicks the
        // header view of the page the previous step left shown, then the popup item with that tag.
        // The row order therefore matters: for example, after the rewards bar step, menu_layout
        // with "TWIST DOLLARS" opens TwistDollarsFragment and tab 3 stays marked.
        for (Object[] step : steps) {
            String item = (String) step[1];
            if (item == null) {
                activity.findViewById((Integer) step[0]).performClick();
            } else {
                shownPage().getView().findViewById((Integer) step[0]).performClick();
                // Robolectric keeps the latest shown PopupWindow on the application shadow. Items
                // are found by tag, so each tag must equal the item text.
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                        .findViewWithTag(item).performClick();
            }
            // The boolean result is ignored here, so on a timeout the assertEquals below fails
            // with the item name as its message.
            Phone.idleUntil(() -> shownPage() != null && shownPage().getClass() == step[2], 3000);
            assertEquals(item, step[2], shownPage().getClass());
            // Pages from the public menu mark no tab (-1), even when opened from a tab's page.
            assertMarked((Integer) step[3]);
        }

        // This drains the queue of started activities, so the next read returns the shop intent
        // and not the advert from the launch.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the launch started (the advert)
        }
        activity.findViewById(R.id.main_shop_layout).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("https://shop.example/en", shop.getStringExtra("link"));
        // The shop opens in WebActivity, and the main activity is left on HomeFragment with no tab
        // marked.
        assertEquals(HomeFragment.class, shownPage().getClass());
        assertMarked(-1);
    }

    @Test
    public void backClosesAPushedPageThenTwoQuickBacksCloseTheApp() throws Exception {
        activity = (MainActivity) Phone.launch();
        activity.findViewById(R.id.main_news_layout).performClick();
        assertTrue(Phone.idleUntil(() -> shownPage() instanceof NewsFragment
                && ((RecyclerView) shownPage().getView().findViewById(R.id.news_rv)).getChildCount() > 0, 5000));
        ((RecyclerView) shownPage().getView().findViewById(R.id.news_rv)).getChildAt(0).performClick();
        Phone.idleUntil(() -> shownPage() instanceof NewsDetailsFragment, 3000);
        assertEquals(NewsDetailsFragment.class, shownPage().getClass());

        // The first Back pops the detail page back to the news list, keeps tab 0 marked and shows
        // no toast.
        activity.onBackPressed();
        Phone.idleUntil(() -> shownPage() instanceof NewsFragment, 3000);
        assertEquals(NewsFragment.class, shownPage().getClass());
        assertMarked(0);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The expected text is read through LangUtils, so the check holds in whatever language is
        // saved.
        String exit = LangUtils.getString("double_exit");
        activity.onBackPressed();
        // The first Back on a root page only shows the exit toast and keeps the activity open.
        assertEquals(exit, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // a second Back after more than 1.5 s only asks again
        Thread.sleep(1600);
        // This press comes 1600 ms after the last one, past the 1.5 s window, so it counts as a
        // first press again: a second toast and no finish.
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This press comes right after the previous one, inside the window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesThatSignOutClosesDropTheirLateAnswersAndStopTheirTimers() throws Exception {
        signInAmy();
        activity = (MainActivity) Phone.launch();
        Fragment home = shownPage();
        // This waits up to 10 s until the home page has a handler message pending for its banner
        // slide.
        assertTrue(Phone.idleUntil(() -> Phone.handlerWaiting(home), 10000)); // the banners slide
        activity.findViewById(R.id.main_card_layout).performClick();
        // Phone.page waits for ECardFragment to be shown and returns it, and its clock must
        // already have a tick pending.
        Fragment card = Phone.page(activity, ECardFragment.class);
        assertTrue(Phone.handlerWaiting(card)); // the card's clock ticks
        // {bar item, header view and its menu item (or 0, null), page, list}
        Object[][] lists = {
                {R.id.main_news_layout, 0, null, NewsFragment.class, R.id.news_rv},
                {R.id.main_news_layout, R.id.public_menu, "CAREER", CareerFragment.class, R.id.career_lv},
                {R.id.main_rewards_layout, R.id.menu_layout, "GIFT REDEMPTION", GiftRedemptionFragment.class, R.id.rv},
                {R.id.main_account_layout, R.id.menu_layout, "POINTS HISTORY", PointsHistoryFragment.class, R.id.rv},
                {R.id.main_account_layout, R.id.menu_layout, "PURCHASE HISTORY", PurchaseHistoryFragment.class, R.id.rv},
                {R.id.main_account_layout, R.id.menu_layout, "INBOX", InboxFragment.class, R.id.inbox_lv},
        };
        // The first pass only checks that each list has at least five rows from its first page.
        for (Object[] list : lists) {
            View rows = open(list).getView().findViewById((Integer) list[4]);
            assertTrue(Phone.idleUntil(() -> rowCount(rows) >= 5, 5000));
        }
        // at its end each list asks for its next page; the stand-in answers only once the member has signed out
        synchronized (server) {
            // The whole second pass runs while this thread holds the server's lock. Per the
            // comment above, the load-more requests stay unanswered until after sign-out.
            for (Object[] list : lists) {
                View page = open(list).getView();
                View rows = page.findViewById((Integer) list[4]);
                // Scrolls at most 20 times, moving a RecyclerView 1000 px or selecting a
                // ListView's last row, until the list cannot scroll down. Only then does the
                // pull-up ask for the next page.
                for (int i = 0; i < 20 && rows.canScrollVertically(1); i++) {
                    if (rows instanceof ListView) {
                        ((ListView) rows).setSelection(rowCount(rows) - 1);
                    } else {
                        rows.scrollBy(0, 1000);
                    }
                    Phone.idle(100);
                }
                Phone.pullUp(page.findViewById(R.id.refreshLayout));
            }
            activity.findViewById(R.id.main_account_layout).performClick();
            // Sign-out must show AccountSignFragment before the lock is released and the late
            // answers can arrive.
            Phone.page(activity, AccountFragment.class).getView().findViewById(R.id.sign_out_tv).performClick();
            Phone.page(activity, AccountSignFragment.class);
        }
        // After 2 s the late answers have come in. The sign-in page must still be shown, and
        // neither the home banner timer nor the card clock may have a pending message.
        Phone.idle(2000);
        assertEquals(AccountSignFragment.class, shownPage().getClass());
        assertFalse(Phone.handlerWaiting(home));
        assertFalse(Phone.handlerWaiting(card));
    }

    /**
     * Passes a null activity and a null callback, so success is judged only by ShareUtils holding
     * a member id within 5 s.
     */
    private static void signInAmy() throws Exception {
        AccountSignBody amy = new AccountSignBody();
        amy.email = "amy.chan@example.com";
        amy.password = "Twist2024";
        new AccountUtils().signIn(null, amy, null);
        assertTrue(Phone.idleUntil(() -> !TextUtils.isEmpty(new ShareUtils().getMemberId()), 5000));
    }

    /** Opens a page by its bar item, then the item of a menu in its header, and gives it. */
    private Fragment open(Object[] step) throws Exception {
        // Each step is {bar item id, header view id, menu item text or null, page class}. The 300
        // ms idle lets the bar click show its page before the header view is looked up on it.
        activity.findViewById((Integer) step[0]).performClick();
        Phone.idle(300);
        if (step[2] != null) {
            shownPage().getView().findViewById((Integer) step[1]).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewWithTag(step[2]).performClick();
        }
        return Phone.page(activity, (Class<?>) step[3]);
    }

    /**
     * An empty RecyclerView with no adapter yet counts as 0 rows, so the waits keep polling until
     * data arrives.
     */
    private static int rowCount(View rows) {
        if (rows instanceof ListView) {
            return ((ListView) rows).getCount();
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) rows).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The one page shown in the tab area. */
    private Fragment shownPage() {
        // This fails if two fragments in fragment_layout are visible at once, and returns null if
        // none is, for example during a transition.
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_layout && fragment.isVisible()) {
                assertNull("two pages shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private static HomeBean.HomeBanner banner(View page, int id) {
        View view = page.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return (HomeBean.HomeBanner) view.getTag(R.id.home_banner_id);
    }

    /** The bar shows tab (0..4, -1 for none) in black with its selected icon, the others grey. */
    private void assertMarked(int tab) {
        // The marked tab's text must be opaque black 0xff000000 and the rest gray_9b. The icon is
        // checked by the resource Robolectric records the drawable was created from. Each message
        // is the tab's label, so a failure names the tab.
        int grey = activity.getResources().getColor(R.color.gray_9b);
        for (int i = 0; i < BAR_TEXTS.length; i++) {
            TextView text = activity.findViewById(BAR_TEXTS[i]);
            ImageView icon = activity.findViewById(BAR_ICONS[i]);
            assertEquals(text.getText().toString(), i == tab ? 0xff000000 : grey, text.getCurrentTextColor());
            assertEquals(text.getText().toString(), i == tab ? SELECTED[i] : NORMAL[i],
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
