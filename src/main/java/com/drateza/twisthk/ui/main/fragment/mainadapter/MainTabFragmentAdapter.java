/*
 * Builds the main screen's tab list, one entry per TAB_ constant from 0 to 20, each pairing that
 * index with the fragment shown for it. Before adding anything, addFragmentList may log the user
 * out: this happens when a member id is stored and AccountUtils reports a changed base URL. The
 * member id is then checked again when the E-card and account slots are filled. Signed-out users
 * get a sign-in fragment in those slots, and members get the card and account pages. The two
 * constructors only forward the activity, the container id and an optional starting tab to
 * BaseFragmentTabAdapter.
 */
package com.drateza.twisthk.ui.main.fragment.mainadapter;

import android.support.v4.app.FragmentActivity;

import com.drateza.twisthk.base.fragment.BaseFragmentTabAdapter;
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
import com.drateza.twisthk.ui.main.fragment.common.TermConditionsFragment;
import com.drateza.twisthk.ui.main.fragment.rewards.AsiaMilesFragment;
import com.drateza.twisthk.ui.main.fragment.rewards.GiftRedemptionFragment;
import com.drateza.twisthk.ui.main.fragment.rewards.TwistDollarsFragment;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.StaticUtils;
import com.drateza.twisthk.utils.account.AccountUtils;

public class MainTabFragmentAdapter extends BaseFragmentTabAdapter {

    /** 首页 */
    public static final int TAB_HOME = 0;
    /**
     * 新闻
     */
    public static final int TAB_NEWS = 1;
    /**
     * Brands/Stores
     */
    public static final int TAB_BRANDS_STORES = 2;
    /**
     * E-card
     */
    public static final int TAB_E_CARD = 3;
    /**
     * Rewards
     */
    public static final int TAB_REWARDS = 4;
    /**
     * 账户Fragment
     */
    public static final int TAB_ACCOUNT = 5;
    /**
     * Language
     */
    public static final int TAB_LANGUAGE = 6;
    /**
     * About us
     */
    public static final int TAB_ABOUT_US = 7;
    /**
     * History
     */
    public static final int TAB_HISTORY = 8;
    /**
     * Term & Conditions
     */
    public static final int TAB_TERM_CONDITIONS = 9;
    /**
     * Career
     */
    public static final int TAB_CAREER = 10;
    /**
     * Brands List
     */
    public static final int TAB_BRANDS_LIST = 11;
    /**
     * Stores List
     */
    public static final int TAB_STORES_LIST = 12;
    /**
     * Details
     */
    public static final int TAB_ACCOUNT_DETAILS = 13;
    /**
     * Member tier
     */
    public static final int TAB_ACCOUNT_MEMBER_TIER = 14;
    /**
     * Points history
     */
    public static final int TAB_ACCOUNT_POINTS_HISTORY = 15;
    /**
     * Purchase history
     */
    public static final int TAB_ACCOUNT_PURCHASE_HISTORY = 16;
    /**
     * Inbox
     */
    public static final int TAB_ACCOUNT_INBOX = 17;
    /**
     * Twist Dollars
     */
    public static final int TAB_REWARDS_TWIST_DOLLARS = 18;
    /**
     * Asia Miles
     */
    public static final int TAB_REWARDS_ASIA_MILES = 19;
    /**
     * Gift Redemption
     */
    public static final int TAB_REWARDS_GIFT_REDEMPTION = 20;
    /**
     * Scanner
     */
    public static final int TAB_SCANNER = 21;
    /**
     * Web
     */
    public static final int TAB_WEB = 22;

    /**
     * Appends to the inherited tabFragmentList in ascending constant order, so the nth entry added
     * carries index n-1. TAB_HOME (0) is first and TAB_REWARDS_GIFT_REDEMPTION (20) is the 21st.
     * TAB_SCANNER and TAB_WEB get no entry here.
     */
    @Override
    public void addFragmentList(){
        ShareUtils shareUtils = new ShareUtils();
        // Runs before any tab is added, so the member-id checks further down read the id after any
        // logout this triggers.
        if (!StaticUtils.valueIsEmpty(true, shareUtils.getMemberId()) && new AccountUtils().isChangeBaseUrl()) {
            shareUtils.loginOut();
        }
        // Each MainTabFragment gets a new fragment instance, so every call to this method builds a
        // fresh set rather than reusing earlier ones.
        tabFragmentList.add(new MainTabFragment(TAB_HOME, new HomeFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_NEWS, new NewsFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_BRANDS_STORES, new BrandsStoresFragment()));
        // With no stored member id, the E-card slot (index 3) holds an AccountSignFragment built
        // with true. With an id, it holds ECardFragment. Either way the index stays TAB_E_CARD.
        if(StaticUtils.valueIsEmpty(true, shareUtils.getMemberId())){
            /** ECardFragment -> AccountSignFragment**/
            tabFragmentList.add(new MainTabFragment(TAB_E_CARD, new AccountSignFragment(true)));
        }else {
            tabFragmentList.add(new MainTabFragment(TAB_E_CARD, new ECardFragment()));
        }
        tabFragmentList.add(new MainTabFragment(TAB_REWARDS, new RewardsFragment()));
        // Same member-id test for the account slot (index 5), but the sign-in fragment here uses
        // its no-argument constructor, unlike the E-card slot.
        if(StaticUtils.valueIsEmpty(true, shareUtils.getMemberId())){
            tabFragmentList.add(new MainTabFragment(TAB_ACCOUNT, new AccountSignFragment()));
        }else {
            tabFragmentList.add(new MainTabFragment(TAB_ACCOUNT, new AccountFragment()));
        }
        // From here on, the entries do not depend on login state.
        tabFragmentList.add(new MainTabFragment(TAB_LANGUAGE, new LanguageFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_ABOUT_US, new AboutUsFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_HISTORY, new HistoryFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_TERM_CONDITIONS, new TermConditionsFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_CAREER, new CareerFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_BRANDS_LIST, new BrandsListFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_STORES_LIST, new StoresListFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_ACCOUNT_DETAILS, new DetailsFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_ACCOUNT_MEMBER_TIER, new MemberTierFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_ACCOUNT_POINTS_HISTORY, new PointsHistoryFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_ACCOUNT_PURCHASE_HISTORY, new PurchaseHistoryFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_ACCOUNT_INBOX, new InboxFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_REWARDS_TWIST_DOLLARS, new TwistDollarsFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_REWARDS_ASIA_MILES, new AsiaMilesFragment()));
        tabFragmentList.add(new MainTabFragment(TAB_REWARDS_GIFT_REDEMPTION, new GiftRedemptionFragment()));
    }

    /**
     * Leaves the starting tab to BaseFragmentTabAdapter's own default.
     */
    public MainTabFragmentAdapter(FragmentActivity fa, int containerId) {
        super(fa, containerId);
    }

    /**
     * defaultShowTabIndex is meant to be one of the TAB_ constants above. Only 0 to 20 have
     * entries in the list.
     */
    public MainTabFragmentAdapter(FragmentActivity fa, int containerId, int defaultShowTabIndex) {
        super(fa, containerId, defaultShowTabIndex);
    }

}
