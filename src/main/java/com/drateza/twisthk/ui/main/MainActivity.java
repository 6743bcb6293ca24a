/*
 * Runs the app's main screen: a bottom bar of tab buttons above a frame where
 * MainTabFragmentAdapter swaps pages. Bar clicks go out through EventBusUtils, and each navigation
 * request comes back as a ClickMenuEvent string that the selectedItem overloads map to a tab index
 * and an optional sub-pager. They recolor the bar, switch the fragment and record the pager in
 * ShareUtils, and BackToPreviousPagerEvent reads that record back. currentIndex and
 * currentSubIndex are the shared state every handler reads before deciding whether to close a
 * detail page or skip a switch. Sign-in and sign-out rebuild the adapter outright rather than
 * switching pages.
 */
package com.drateza.twisthk.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.base.activity.TabFragmentActivity;
import com.drateza.twisthk.bean.UpgradeBean;
import com.drateza.twisthk.event.AccountDetailsRefreshEvent;
import com.drateza.twisthk.event.AsiaMilesFragmentRefreshEvent;
import com.drateza.twisthk.event.BackToPreviousPagerEvent;
import com.drateza.twisthk.event.ChangeLanguageEvent;
import com.drateza.twisthk.event.ClickMenuEvent;
import com.drateza.twisthk.event.CloseInboxDetailsFragment;
import com.drateza.twisthk.event.CloseCareerDetailsFragmentEvent;
import com.drateza.twisthk.event.CloseNewsDetailsFragmentEvent;
import com.drateza.twisthk.event.CloseStoresDetailFragmentEvent;
import com.drateza.twisthk.event.CloseToHomeEvent;
import com.drateza.twisthk.event.ColoseAllActivityEvent;
import com.drateza.twisthk.event.InboxUnreadEvent;
import com.drateza.twisthk.event.NotificationClickEvent;
import com.drateza.twisthk.event.ShowAdEvent;
import com.drateza.twisthk.event.SignEvent;
import com.drateza.twisthk.event.StoresListRefreshEvent;
import com.drateza.twisthk.event.ToMemberTierEvent;
import com.drateza.twisthk.event.ToNewsDetailEvent;
import com.drateza.twisthk.event.ToSignEvent;
import com.drateza.twisthk.event.TurnToFragmentEvent;
import com.drateza.twisthk.event.UpgradeAppEvent;
import com.drateza.twisthk.service.AddDeviceService;
import com.drateza.twisthk.service.AdvertisementService;
import com.drateza.twisthk.service.InboxUnreadService;
import com.drateza.twisthk.ui.ShowAdActivity;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.CommonNetworkUtils;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.LogUtils;
import com.drateza.twisthk.utils.OpenUtils;
import com.drateza.twisthk.utils.ShareUtils;
import com.drateza.twisthk.utils.SystemHelper;
import com.drateza.twisthk.utils.VersionUpdateDialogUtils;
import com.drateza.twisthk.utils.language.LangUtils;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends TabFragmentActivity {
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.main_news_iv)
    ImageView mainNewsIv;
    @BindView(R.id.main_news_tv)
    TextView mainNewsTv;
    @BindView(R.id.main_brands_stores_iv)
    ImageView mainBrandsStoresIv;
    @BindView(R.id.main_brands_stores_tv)
    TextView mainBrandsStoresTv;
    @BindView(R.id.main_shop_iv)
    ImageView mainShopIv;
    @BindView(R.id.main_shop_tv)
    TextView mainShopTv;
    @BindView(R.id.main_card_iv)
    ImageView mainCardIv;
    @BindView(R.id.main_card_tv)
    TextView mainCardTv;
    @BindView(R.id.main_rewards_iv)
    ImageView mainRewardsIv;
    @BindView(R.id.main_rewards_tv)
    TextView mainRewardsTv;
    @BindView(R.id.main_account_iv)
    ImageView mainAccountIv;
    @BindView(R.id.main_account_tv)
    TextView mainAccountTv;
    @BindView(R.id.main_account_tip)
    TextView mainAccountTip;
    /**
     * Starts at -2, a value no request selects, so the first selectedItem(-1) in initView is not
     * skipped by its early return; -1 itself means the home page.
     */
    private int currentIndex = -2;
    /**
     * 0 means the tab's top page; any other value is one of the adapter's TAB_ sub-pager
     * constants.
     */
    private int currentSubIndex;
    /**
     * Points at the live instance between onCreate and onDestroy and is null otherwise.
     */
    public static MainActivity mainActivity;
    /**
     * Only ever set to true here, so each activity instance launches the ad screen at most once.
     */
    private boolean isStartAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The remaining steps depend on order: views must be bound before initView and setTips
        // touch them, and the adapter must exist before the newsID branch switches pages.
        super.onCreate(savedInstanceState);
        LogUtils.setTag("MainActivity", "onCreate() ");
        setContentView(R.layout.activity_main);
        mainActivity = this;
        ImmersionBar.with(this)
                .titleBar(R.id.top_view)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
        ButterKnife.bind(this);
        // Registered before the services start and before any page is selected, so events posted
        // from then on reach the subscribers below.
        EventBus.getDefault().register(this);
        startService(new Intent(this, InboxUnreadService.class));
        startService(new Intent(this, AddDeviceService.class));
        startService(new Intent(this, AdvertisementService.class));
        initView();
        setTips();
        checkUpgrade();

        // A launch carrying a news ID opens the news tab, then posts the ID sticky so a subscriber
        // that registers later, once the news page is built, still receives it.
        String newsID = getIntent().getStringExtra("newsID");
        if (!TextUtils.isEmpty(newsID)) {
            LogUtils.setTag("MainActivity", "MainActivity newsID =  =" + newsID);
            selectedItem(0);
            EventBus.getDefault().postSticky(new ToNewsDetailEvent(newsID));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.setTag("MainActivity", "onDestroy() ");
        // Cleared so the static field does not keep a destroyed activity reachable.
        mainActivity = null;
        ImmersionBar.with(this).destroy();
        // Unregistered here to pair with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Once the adapter exists, Back is routed to the base class's closeFragment for the
        // adapter's current tab instead of finishing the activity.
        if (tabAdapter == null) {
            super.onBackPressed();
        } else {
            closeFragment(tabAdapter.currentTab, true, true);
        }
    }

    private void initView() {
        // The frame's height is 0 until the first layout pass, so the height is saved from the
        // first global-layout callback, and the listener removes itself so it is saved only once.
        fragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                new ShareUtils().saveMenuLayoutHeight(fragmentLayout.getHeight());
            }
        });
        // Runs while tabAdapter is still null, so selectedItem only resets the bar and returns
        // before switching a fragment or saving a pager.
        selectedItem(-1);
        tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout);
        // The previous-pager record is set by hand because the selectedItem call above returned
        // before saving it.
        new ShareUtils().savePreviousPager(MainTabFragmentAdapter.TAB_HOME);
        setLang();
    }

    /**
     * Also runs on every ChangeLanguageEvent, so the labels and fonts refresh in place without
     * recreating the activity.
     */
    private void setLang() {
        mainNewsTv.setTypeface(TwistApplication.typeface);
        mainBrandsStoresTv.setTypeface(TwistApplication.typeface);
        mainShopTv.setTypeface(TwistApplication.typeface);
        mainCardTv.setTypeface(TwistApplication.typeface);
        mainRewardsTv.setTypeface(TwistApplication.typeface);
        mainAccountTv.setTypeface(TwistApplication.typeface);
        // setTextSize(float) is in sp; the English brands/stores label gets 7 and every other
        // language gets 9.5.
        if (TextUtils.equals("en",new ShareUtils().getLanguage())){
            mainBrandsStoresTv.setTextSize(7);
        }else {
            mainBrandsStoresTv.setTextSize(9.5f);
        }
        mainNewsTv.setText(LangUtils.getString("news"));
        mainBrandsStoresTv.setText(LangUtils.getString("brands_stores_1"));
        mainShopTv.setText(LangUtils.getString("e_shop"));
        mainCardTv.setText(LangUtils.getString("e_card"));
        mainRewardsTv.setText(LangUtils.getString("rewards"));
        mainAccountTv.setText(LangUtils.getString("account"));
    }

    /**
     * All six buttons except the e-shop only hand a menu string to EventBusUtils; the switch
     * itself happens later in onEvent(ClickMenuEvent).
     */
    @OnClick({R.id.main_news_layout, R.id.main_brands_stores_layout, R.id.main_shop_layout, R.id.main_card_layout, R.id.main_rewards_layout, R.id.main_account_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_news_layout:
                new EventBusUtils().ClickMenuEvent("NEWS");
                break;
            case R.id.main_brands_stores_layout:
                new EventBusUtils().ClickMenuEvent("BRANDS_STORES");
                break;
            case R.id.main_shop_layout:
                // The e-shop button opens the shop through OpenUtils and changes no state, so no
                // index ever highlights it.
                new OpenUtils().toTwistEShop((Activity) view.getContext());
                break;
            case R.id.main_card_layout:
                new EventBusUtils().ClickMenuEvent("E_CARD");
                break;
            case R.id.main_rewards_layout:
                new EventBusUtils().ClickMenuEvent("REWARDS");
                break;
            case R.id.main_account_layout:
                new EventBusUtils().ClickMenuEvent("ACCOUNT");
                break;
        }
    }

    /**
     * POSTING mode runs this on the poster's thread, and since it changes views, a post has to
     * come from the UI thread; a null menuStr throws NullPointerException in the String switch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ClickMenuEvent event) {
        // Strings with no case are ignored, leaving the page and the bar unchanged.
        switch (event.menuStr) {
            // A page chosen again while one of its detail pages is shown gets its own page back:
            // the detail page closes on the event posted before the switch.
            case "HOME":
                if (currentIndex == -1) {
                    EventBus.getDefault().post(new CloseToHomeEvent());
                }
                selectedItem(-1);
                break;
            case "NEWS":
                if (currentIndex == 0) {
                    EventBus.getDefault().post(new CloseNewsDetailsFragmentEvent());
                }
                selectedItem(0);
                break;
            case "BRANDS_STORES":
                selectedItem(1);
                break;
            case "BRANDS LIST":
                selectedItem(1, MainTabFragmentAdapter.TAB_BRANDS_LIST);
                break;
            case "STORES LOCATION":
                // Only when the stores list is already showing is its detail page closed; from any
                // other page the list opens fresh.
                if (currentIndex == 1 && currentSubIndex == MainTabFragmentAdapter.TAB_STORES_LIST) {
                    EventBus.getDefault().post(new CloseStoresDetailFragmentEvent());
                }
                selectedItem(1, MainTabFragmentAdapter.TAB_STORES_LIST);
                // Posted on every request, including when selectedItem returns early because the
                // list is already current.
                EventBus.getDefault().post(new StoresListRefreshEvent());
                break;
            // Neither the current indexes nor the bar change here; the request goes out as a
            // TurnToFragmentEvent instead.
            case "SCANNER":
                EventBus.getDefault().post(new TurnToFragmentEvent(MainTabFragmentAdapter.TAB_SCANNER));
                break;
            // Signed out, both tabs start on sign-in; its register, forgotten-password and privileges
            // pages close on ToSignEvent.
            case "E_CARD":
                if (currentIndex == 2) {
                    EventBus.getDefault().post(new ToSignEvent());
                }
                selectedItem(2);
                break;
            case "ACCOUNT":
                // Sign-in is reset only on the account tab's top page, not when an account
                // sub-pager such as the inbox is showing.
                if (currentIndex == 4 && currentSubIndex == 0) {
                    EventBus.getDefault().post(new ToSignEvent());
                }
                selectedItem(4);
                break;
            case "MEMBER TIER":
                selectedItem(4, MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER);
                // Posted after the switch so the member tier page exists when the event arrives.
                EventBus.getDefault().post(new ToMemberTierEvent());
                break;
            case "POINTS HISTORY":
                selectedItem(4, MainTabFragmentAdapter.TAB_ACCOUNT_POINTS_HISTORY);
                break;
            case "PURCHASE HISTORY":
                selectedItem(4, MainTabFragmentAdapter.TAB_ACCOUNT_PURCHASE_HISTORY);
                break;
            case "DETAILS":
                selectedItem(4, MainTabFragmentAdapter.TAB_ACCOUNT_DETAILS);
                // The refresh is posted every time, so the details page reloads even when it was
                // already showing.
                EventBus.getDefault().post(new AccountDetailsRefreshEvent());
                break;
            case "INBOX":
                if (currentIndex == 4 && currentSubIndex == MainTabFragmentAdapter.TAB_ACCOUNT_INBOX) {
                    EventBus.getDefault().post(new CloseInboxDetailsFragment());
                }
                selectedItem(4, MainTabFragmentAdapter.TAB_ACCOUNT_INBOX);
                break;
            // Indexes 5 to 9 are pages without a bar button; selecting one resets every button to
            // its normal look and highlights none.
            case "LANGUAGE":
                selectedItem(5);
                break;
            case "ABOUT US":
                selectedItem(6);
                break;
            case "HISTORY":
                selectedItem(7);
                break;
            case "TERM & CONDITIONS":
                selectedItem(8);
                break;
            case "CAREER":
                if (currentIndex == 9) {
                    EventBus.getDefault().post(new CloseCareerDetailsFragmentEvent());
                }
                selectedItem(9);
                break;
            case "REWARDS":
                selectedItem(3);
                break;
            case "TWIST DOLLARS":
                selectedItem(3, MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS);
                break;
            case "ASIA MILES":
                selectedItem(3, MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES);
                // Like the details page, Asia Miles is told to refresh after each request.
                EventBus.getDefault().post(new AsiaMilesFragmentRefreshEvent());
                break;
            case "GIFT REDEMPTION":
                selectedItem(3, MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION);
                break;
        }
    }

    /**
     * A null sub-index means the tab's top page.
     */
    private void selectedItem(final int selectedItem) {
        selectedItem(selectedItem, null);
    }

    private void selectedItem(final int selectedIndex, final Integer selectedSubIndex) {
        selectedItem(selectedIndex, selectedSubIndex, true);
    }

    /**
     * With no sub-index the call is skipped only when that tab's top page is current; e.g.
     * currentIndex 4 with currentSubIndex TAB_ACCOUNT_INBOX still switches on selectedItem(4),
     * because the sub-index is not 0.
     */
    private void selectedItem(final int selectedIndex, final Integer selectedSubIndex, boolean isSaveCurrentFragment) {
        if (selectedSubIndex == null) {
            if (currentIndex == selectedIndex && currentSubIndex == 0) {
                return;
            }
        } else {
            // currentSubIndex is compared after the Integer is unboxed, which cannot be null in
            // this branch.
            if (currentIndex == selectedIndex && currentSubIndex == selectedSubIndex) {
                return;
            }
        }
        // State is updated before the bar and the fragment, so event handlers that run during
        // changeFragemt already see the new indexes.
        currentIndex = selectedIndex;
        if (selectedSubIndex != null) {
            currentSubIndex = selectedSubIndex;
        } else {
            currentSubIndex = 0;
        }
        // Each button not chosen is reset first, then the switch highlights the chosen one; index
        // 2 resets both the shop and the card buttons but highlights only the card.
        if (selectedIndex != 0) {
            mainNewsIv.setImageResource(R.drawable.news_normal);
            mainNewsTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (selectedIndex != 1) {
            mainBrandsStoresIv.setImageResource(R.drawable.brands_normal);
            mainBrandsStoresTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (selectedIndex != 2) {
            mainShopIv.setImageResource(R.drawable.eshop_normal);
            mainShopTv.setTextColor(getResources().getColor(R.color.gray_9b));
            mainCardIv.setImageResource(R.drawable.ecard_normal);
            mainCardTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (selectedIndex != 3) {
            mainRewardsIv.setImageResource(R.drawable.rewards_normal);
            mainRewardsTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (selectedIndex != 4) {
            mainAccountIv.setImageResource(R.drawable.account_normal);
            mainAccountTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        switch (selectedIndex) {
            case 0:
                mainNewsIv.setImageResource(R.drawable.news_selected);
                mainNewsTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 1:
                mainBrandsStoresIv.setImageResource(R.drawable.brands_selected);
                mainBrandsStoresTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 2:
                mainCardIv.setImageResource(R.drawable.ecard_selected);
                mainCardTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 3:
                mainRewardsIv.setImageResource(R.drawable.rewards_selected);
                mainRewardsTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 4:
                mainAccountIv.setImageResource(R.drawable.account_selected);
                mainAccountTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            default:
                break;
        }
        // The SignEvent handlers pass false because they have just built an adapter already
        // showing the page, so only the indexes and the bar change there.
        if (!isSaveCurrentFragment || tabAdapter == null) {
            return;
        }
        // Sub-pagers are switched to, and recorded, by their own TAB_ constant.
        if (selectedSubIndex != null) {
            tabAdapter.changeFragemt(selectedSubIndex);
            new ShareUtils().savePreviousPager(selectedSubIndex);
        } else {
            // top-level pagers are numbered one above their tab index
            tabAdapter.changeFragemt(selectedIndex + 1);
            // The language page is never recorded here, so a later BackToPreviousPagerEvent
            // returns to the page shown before it.
            if (selectedIndex + 1 != MainTabFragmentAdapter.TAB_LANGUAGE) {
                new ShareUtils().savePreviousPager(selectedIndex + 1);
            }
        }
    }

    private void checkUpgrade() {
        new CommonNetworkUtils().checkUpgrade(new CommonNetworkUtils.CallBack<UpgradeBean>() {
            @Override
            public void onResponse(UpgradeBean result) {
                // The dialog opens only for a response whose data holds a non-empty version; a
                // null result or null data shows nothing.
                if (result != null && result.data != null && !TextUtils.isEmpty(result.data.version)) {
                    new VersionUpdateDialogUtils().showConfirmDialog(MainActivity.this, result.data);
                }
            }
        });
    }

    private void addDevice() {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ShowAdEvent event) {
        // event.aBean and its data must be non-null, since both are dereferenced without a check.
        if (!isStartAd) {
            isStartAd = true;
            Intent intent = new Intent(this, ShowAdActivity.class);
            intent.putExtra("AdImage", event.aBean.data.image);
            intent.putExtra("AdUrl", event.aBean.data.url);
            startActivity(intent);
            // Replaces the default activity transition with the fade animations for the ad screen.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChangeLanguageEvent event) {
        setLang();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignEvent event) {
        // On sign-in the adapter is rebuilt on the page saved in ShareUtils before sign-in began,
        // and selectedItem then brings the indexes and the bar in line with it.
        if (event.sign) {
            ShareUtils sharedUtils = new ShareUtils();
            String wantToPlace = sharedUtils.getWantToPlace();
            // The saved value must not be null, since a null String in a switch throws
            // NullPointerException; an empty or unmatched value takes the default branch.
            switch (wantToPlace) {
                case "HOME":
                    tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout, MainTabFragmentAdapter.TAB_HOME);
                    selectedItem(-1, null, false);
                    break;
                case "TWIST DOLLARS":
                    tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout, MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS);
                    selectedItem(3, MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS, false);
                    break;
                case "ASIA MILES":
                    tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout, MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES);
                    selectedItem(3, MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES, false);
                    break;
                case "GIFT REDEMPTION":
                    tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout, MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION);
                    selectedItem(3, MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION, false);
                    break;
                default:
                    // With no saved target the user stays on whichever sign-in tab is current: the
                    // e-card tab when currentIndex is 2, otherwise the account tab, and the bar is
                    // left as it is.
                    if (currentIndex == 2) {
                        tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout, MainTabFragmentAdapter.TAB_E_CARD);
                    } else {
                        tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout, MainTabFragmentAdapter.TAB_ACCOUNT);
                    }
                    break;
            }
            // Cleared so a later sign-in does not reuse an old target.
            sharedUtils.saveWantToPlace("");
        } else {
            // Sign-out always rebuilds the adapter on the account tab, whatever page was showing.
            tabAdapter = new MainTabFragmentAdapter(this, R.id.fragment_layout, MainTabFragmentAdapter.TAB_ACCOUNT);
            // pager 5 is shown, so a sub-pager of the account tab is no longer the current one
            if (currentIndex != 4 || currentSubIndex != 0) {
                selectedItem(4, null, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpgradeAppEvent event) {
    }

    /**
     * Runs on the main thread because setTips changes the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnreadEvent event) {
        setTips();
    }

    /**
     * Called from onCreate and on each InboxUnreadEvent; the count is read from ShareUtils, so the
     * badge shows whatever was last stored there.
     */
    private void setTips() {
        int inboxUnread = new ShareUtils().getInboxUnread();
        // Zero or a negative count hides the badge, which takes no space while GONE.
        if (inboxUnread > 0) {
            mainAccountTip.setVisibility(View.VISIBLE);
            mainAccountTip.setText("" + inboxUnread);
        } else {
            mainAccountTip.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackToPreviousPagerEvent event) {
        // Maps the saved pager constant back to a tab index and sub-index, the reverse of what
        // selectedItem records.
        int previousPager = new ShareUtils().getPreviousPager();
        // tab to highlight; stays -1 when the pager is unknown
        int tabIndex = -1;
        // Unlike selectedItem, this sets the indexes directly, with no early return and no new
        // pager record, so going back does not overwrite the saved pager.
        switch (previousPager) {
            case MainTabFragmentAdapter.TAB_HOME:
                currentIndex = -1;
                currentSubIndex = 0;
                break;
            case MainTabFragmentAdapter.TAB_NEWS:
                currentIndex = 0;
                currentSubIndex = 0;
                tabIndex = 0;
                break;
            case MainTabFragmentAdapter.TAB_BRANDS_STORES:
                currentIndex = 1;
                currentSubIndex = 0;
                tabIndex = 1;
                break;
            case MainTabFragmentAdapter.TAB_BRANDS_LIST:
                currentIndex = 1;
                currentSubIndex = MainTabFragmentAdapter.TAB_BRANDS_LIST;
                tabIndex = 1;
                break;
            case MainTabFragmentAdapter.TAB_STORES_LIST:
                currentIndex = 1;
                currentSubIndex = MainTabFragmentAdapter.TAB_STORES_LIST;
                tabIndex = 1;
                break;
            case MainTabFragmentAdapter.TAB_E_CARD:
                currentIndex = 2;
                currentSubIndex = 0;
                tabIndex = 2;
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT:
                currentIndex = 4;
                currentSubIndex = 0;
                tabIndex = 4;
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_DETAILS:
                currentIndex = 4;
                currentSubIndex = MainTabFragmentAdapter.TAB_ACCOUNT_DETAILS;
                tabIndex = 4;
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER:
                currentIndex = 4;
                currentSubIndex = MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER;
                tabIndex = 4;
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_POINTS_HISTORY:
                currentIndex = 4;
                currentSubIndex = MainTabFragmentAdapter.TAB_ACCOUNT_POINTS_HISTORY;
                tabIndex = 4;
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_PURCHASE_HISTORY:
                currentIndex = 4;
                currentSubIndex = MainTabFragmentAdapter.TAB_ACCOUNT_PURCHASE_HISTORY;
                tabIndex = 4;
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_INBOX:
                currentIndex = 4;
                currentSubIndex = MainTabFragmentAdapter.TAB_ACCOUNT_INBOX;
                tabIndex = 4;
                break;
            case MainTabFragmentAdapter.TAB_REWARDS:
                currentIndex = 3;
                currentSubIndex = 0;
                tabIndex = 3;
                break;
            case MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS:
                currentIndex = 3;
                currentSubIndex = MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS;
                tabIndex = 3;
                break;
            case MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES:
                currentIndex = 3;
                currentSubIndex = MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES;
                tabIndex = 3;
                break;
            case MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION:
                currentIndex = 3;
                currentSubIndex = MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION;
                tabIndex = 3;
                break;
            case MainTabFragmentAdapter.TAB_LANGUAGE:
                currentIndex = 5;
                currentSubIndex = 0;
                tabIndex = 5;
                break;
            case MainTabFragmentAdapter.TAB_ABOUT_US:
                currentIndex = 6;
                currentSubIndex = 0;
                tabIndex = 6;
                break;
            case MainTabFragmentAdapter.TAB_HISTORY:
                currentIndex = 7;
                currentSubIndex = 0;
                tabIndex = 7;
                break;
            case MainTabFragmentAdapter.TAB_TERM_CONDITIONS:
                currentIndex = 8;
                currentSubIndex = 0;
                tabIndex = 8;
                break;
            case MainTabFragmentAdapter.TAB_CAREER:
                currentIndex = 9;
                currentSubIndex = 0;
                tabIndex = 9;
                break;
            // An unknown pager leaves currentIndex and currentSubIndex as they were, while
            // tabIndex -1 below still resets every button.
            default:
                break;
        }
        // The same reset-then-highlight steps as selectedItem, driven by tabIndex; home and
        // indexes 5 to 9 leave every button normal.
        if (tabIndex != 0) {
            mainNewsIv.setImageResource(R.drawable.news_normal);
            mainNewsTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (tabIndex != 1) {
            mainBrandsStoresIv.setImageResource(R.drawable.brands_normal);
            mainBrandsStoresTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (tabIndex != 2) {
            mainShopIv.setImageResource(R.drawable.eshop_normal);
            mainShopTv.setTextColor(getResources().getColor(R.color.gray_9b));
            mainCardIv.setImageResource(R.drawable.ecard_normal);
            mainCardTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (tabIndex != 3) {
            mainRewardsIv.setImageResource(R.drawable.rewards_normal);
            mainRewardsTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        if (tabIndex != 4) {
            mainAccountIv.setImageResource(R.drawable.account_normal);
            mainAccountTv.setTextColor(getResources().getColor(R.color.gray_9b));
        }
        switch (tabIndex) {
            case 0:
                mainNewsIv.setImageResource(R.drawable.news_selected);
                mainNewsTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 1:
                mainBrandsStoresIv.setImageResource(R.drawable.brands_selected);
                mainBrandsStoresTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 2:
                mainCardIv.setImageResource(R.drawable.ecard_selected);
                mainCardTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 3:
                mainRewardsIv.setImageResource(R.drawable.rewards_selected);
                mainRewardsTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            case 4:
                mainAccountIv.setImageResource(R.drawable.account_selected);
                mainAccountTv.setTextColor(Color.parseColor("#ff000000"));
                break;
            default:
                break;
        }
        if (tabAdapter != null) {
            // An exception from the switch is printed and dropped, so the indexes and the bar stay
            // updated even when the page does not change.
            try {
                tabAdapter.changeFragemt(previousPager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationClickEvent event) {
        // ColoseAllActivityEvent is posted before SystemHelper.setTopApp is called with this
        // activity, and only then is the page chosen.
        EventBus.getDefault().post(new ColoseAllActivityEvent());
        new SystemHelper().setTopApp(this);
        // Handles the news ID like a launch from onCreate; with no ID it goes to home, which does
        // nothing when home's top page is already current.
        if (!TextUtils.isEmpty(event.newsID)) {
            selectedItem(0);
            EventBus.getDefault().postSticky(new ToNewsDetailEvent(event.newsID));
        } else {
            selectedItem(-1);
        }
    }
}
