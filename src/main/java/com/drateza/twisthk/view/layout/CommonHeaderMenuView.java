/*
 * Header bar for the main tab screens. setHeaderValue records which tab is shown, switches between
 * a home logo and a tappable title area, and then calls setText to put the localized tab name into
 * the title. The title strings are looked up by key through LangUtils on every setText call, so
 * calling setText again refreshes the title for the stored tab. Taps on the title area go to
 * onClick, which picks one of the PopupWindowUtils menus from the same stored tab, so currentTab
 * has to be set before the user can tap.
 */
package com.drateza.twisthk.view.layout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.ui.main.fragment.mainadapter.MainTabFragmentAdapter;
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;

public class CommonHeaderMenuView  extends FrameLayout implements View.OnClickListener {

    private TextView title;
    private ImageView down_iv;
    private ImageView home_logo;
    private LinearLayout menu_layout;
    /**
     * Tab id last passed to setHeaderValue. Both setText and onClick read it, and it is public, so
     * callers can also read or overwrite it directly.
     */
    public int currentTab;

    public CommonHeaderMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CommonHeaderMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonHeaderMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors. Inflating with this as root attaches the layout's children
     * directly under the frame, so the findViewById lookups below search this view's own tree.
     */
    private void initView(){
        View view = View.inflate(getContext(), R.layout.view_common_header_menu_layout,this);
        menu_layout = view.findViewById(R.id.menu_layout);
        title = view.findViewById(R.id.title);
        down_iv = view.findViewById(R.id.down_iv);
        home_logo = view.findViewById(R.id.home_logo);

        // Only the title area is clickable; the logo and the arrow get no listener of their own.
        menu_layout.setOnClickListener(this);
        // The bold typeface comes from a static field on TwistApplication and is shared by every
        // header instance.
        title.setTypeface(TwistApplication.typeface_bold);
    }

    /**
     * The home tab shows only the logo; every other tab shows the title area instead. Example:
     * TAB_NEWS makes menu_layout visible and hides the logo. It also makes the arrow INVISIBLE, so
     * the arrow keeps its space, and setText then writes the "news" string.
     */
    public void setHeaderValue(int currentTab){
        this.currentTab = currentTab;
        if (currentTab == MainTabFragmentAdapter.TAB_HOME){
            menu_layout.setVisibility(GONE);
            home_logo.setVisibility(VISIBLE);
        } else {
            menu_layout.setVisibility(VISIBLE);
            home_logo.setVisibility(GONE);

            // news, e-card and e-shop have no drop-down menu
            if (currentTab == MainTabFragmentAdapter.TAB_NEWS||currentTab == MainTabFragmentAdapter.TAB_E_CARD||currentTab == MainTabFragmentAdapter.TAB_WEB)
                down_iv.setVisibility(INVISIBLE);
            else
                down_iv.setVisibility(VISIBLE);
        }

        // Runs for every tab, including home. setText leaves the title untouched for TAB_HOME. For
        // a tab id it does not list, it hides menu_layout again, overriding the VISIBLE set just
        // above.
        setText();
    }

    /**
     * Maps the stored tab id to a LangUtils key and writes the result to the title. It does not
     * touch the logo or the arrow, so it relies on setHeaderValue having set currentTab and the
     * visibilities first.
     */
    public void setText(){
        switch (currentTab){
            // Home shows the logo instead of a title, so the text is left as it was.
            case MainTabFragmentAdapter.TAB_HOME:
                break;
            case MainTabFragmentAdapter.TAB_NEWS:
                title.setText(LangUtils.getString("news"));
                break;
            case MainTabFragmentAdapter.TAB_BRANDS_STORES:
                title.setText(LangUtils.getString("brands_stores"));
                break;
            case MainTabFragmentAdapter.TAB_E_CARD:
                title.setText(LangUtils.getString("e_card"));
                break;
            case MainTabFragmentAdapter.TAB_REWARDS:
                title.setText(LangUtils.getString("rewards"));
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT:
                title.setText(LangUtils.getString("account"));
                break;
            case MainTabFragmentAdapter.TAB_LANGUAGE:
                title.setText(LangUtils.getString("language"));
                break;
            case MainTabFragmentAdapter.TAB_ABOUT_US:
                title.setText(LangUtils.getString("about_us"));
                break;
            case MainTabFragmentAdapter.TAB_HISTORY:
                title.setText(LangUtils.getString("history"));
                break;
            case MainTabFragmentAdapter.TAB_TERM_CONDITIONS:
                title.setText(LangUtils.getString("terms_conditions"));
                break;
            case MainTabFragmentAdapter.TAB_CAREER:
                title.setText(LangUtils.getString("career"));
                break;
            case MainTabFragmentAdapter.TAB_BRANDS_LIST:
                title.setText(LangUtils.getString("brands_list"));
                break;
            case MainTabFragmentAdapter.TAB_STORES_LIST:
                title.setText(LangUtils.getString("stores_location"));
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_DETAILS:
                title.setText(LangUtils.getString("details"));
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER:
                title.setText(LangUtils.getString("member_tier"));
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_POINTS_HISTORY:
                title.setText(LangUtils.getString("points_history"));
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_PURCHASE_HISTORY:
                title.setText(LangUtils.getString("purchase_history"));
                break;
            case MainTabFragmentAdapter.TAB_ACCOUNT_INBOX:
                title.setText(LangUtils.getString("inbox"));
                break;
            case MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS:
                title.setText(LangUtils.getString("twist_dollars"));
                break;
            case MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES:
                title.setText(LangUtils.getString("asia_miles"));
                break;
            case MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION:
                title.setText(LangUtils.getString("gift_redemption"));
                break;
            case MainTabFragmentAdapter.TAB_SCANNER:
                title.setText(LangUtils.getString("scanner"));
                break;
            case MainTabFragmentAdapter.TAB_WEB:
                title.setText(LangUtils.getString("e_shop"));
                break;
            // A tab id without a case gets no new title and collapses the whole title area with
            // GONE.
            default:
                menu_layout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Opens the drop-down that matches the stored tab, and tabs in the same section share one
     * menu; for example, all six account tabs open showAccountMenu. The context is cast to
     * Activity for the popup call, so this view has to live in an Activity context.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_layout){
            // Tabs with no case here, such as TAB_HOME, TAB_NEWS, TAB_E_CARD and TAB_WEB, do
            // nothing on tap; the last three also show no arrow.
            switch (currentTab){
                case MainTabFragmentAdapter.TAB_BRANDS_STORES:
                    PopupWindowUtils.getInstances().showBrandsStoresMenu((Activity) getContext(),view);
                    break;
                case MainTabFragmentAdapter.TAB_REWARDS:
                case MainTabFragmentAdapter.TAB_REWARDS_TWIST_DOLLARS:
                case MainTabFragmentAdapter.TAB_REWARDS_ASIA_MILES:
                case MainTabFragmentAdapter.TAB_REWARDS_GIFT_REDEMPTION:
                    PopupWindowUtils.getInstances().showRewardsMenu((Activity) getContext(),view);
                    break;
                case MainTabFragmentAdapter.TAB_ACCOUNT:
                case MainTabFragmentAdapter.TAB_ACCOUNT_DETAILS:
                case MainTabFragmentAdapter.TAB_ACCOUNT_MEMBER_TIER:
                case MainTabFragmentAdapter.TAB_ACCOUNT_POINTS_HISTORY:
                case MainTabFragmentAdapter.TAB_ACCOUNT_PURCHASE_HISTORY:
                case MainTabFragmentAdapter.TAB_ACCOUNT_INBOX:
                    PopupWindowUtils.getInstances().showAccountMenu((Activity) getContext(),view);
                    break;
                // The brand list and store list tabs reuse the same menu as TAB_BRANDS_STORES.
                case MainTabFragmentAdapter.TAB_BRANDS_LIST:
                case MainTabFragmentAdapter.TAB_STORES_LIST:
                    PopupWindowUtils.getInstances().showBrandsStoresMenu((Activity) getContext(),view);
                    break;
                // These six tabs all open the shared public menu.
                case MainTabFragmentAdapter.TAB_LANGUAGE:
                case MainTabFragmentAdapter.TAB_ABOUT_US:
                case MainTabFragmentAdapter.TAB_HISTORY:
                case MainTabFragmentAdapter.TAB_TERM_CONDITIONS:
                case MainTabFragmentAdapter.TAB_CAREER:
                case MainTabFragmentAdapter.TAB_SCANNER:
                    PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(),view);
                    break;
            }
        }
    }
}
