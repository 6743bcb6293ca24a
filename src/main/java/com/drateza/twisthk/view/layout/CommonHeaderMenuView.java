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
import com.drateza.twisthk.utils.language.LangUtils;
import com.drateza.twisthk.utils.popuputils.PopupWindowUtils;

/**
 * Header bar for the main tabs. Tab 0 shows the home logo; every other tab shows a title and a
 * menu button. currentTab decides both the title and which popup menu a click opens.
 */
public class CommonHeaderMenuView  extends FrameLayout implements View.OnClickListener {

    private TextView title;
    private ImageView down_iv;
    private ImageView home_logo;
    private LinearLayout menu_layout;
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

    private void initView(){
        View view = View.inflate(getContext(), R.layout.view_common_header_menu_layout,this);
        menu_layout = view.findViewById(R.id.menu_layout);
        title = view.findViewById(R.id.title);
        down_iv = view.findViewById(R.id.down_iv);
        home_logo = view.findViewById(R.id.home_logo);

        menu_layout.setOnClickListener(this);
        title.setTypeface(TwistApplication.typeface_bold);
    }

    /**
     * Stores the tab before calling setText, because setText reads currentTab. Tab 0 hides the
     * menu and shows the logo; any other tab reverses that.
     */
    public void setHeaderValue(int currentTab){
        this.currentTab = currentTab;
        if (currentTab == 0){
            menu_layout.setVisibility(GONE);
            home_logo.setVisibility(VISIBLE);
        } else {
            menu_layout.setVisibility(VISIBLE);
            home_logo.setVisibility(GONE);

            // news, e-card and e-shop have no drop-down menu
            if (currentTab == 1||currentTab == 3||currentTab == 22)
                down_iv.setVisibility(INVISIBLE);
            else
                down_iv.setVisibility(VISIBLE);
        }

        setText();
    }

    /**
     * Can be called on its own, for example after a language change, to reload the title for
     * currentTab. Tab 0 leaves the title untouched because the menu is hidden.
     */
    public void setText(){
        switch (currentTab){
            case 0:
                break;
            case 1:
                title.setText(LangUtils.getString("news"));
                break;
            case 2:
                title.setText(LangUtils.getString("brands_stores"));
                break;
            case 3:
                title.setText(LangUtils.getString("e_card"));
                break;
            case 4:
                title.setText(LangUtils.getString("rewards"));
                break;
            case 5:
                title.setText(LangUtils.getString("account"));
                break;
            case 6:
                title.setText(LangUtils.getString("language"));
                break;
            case 7:
                title.setText(LangUtils.getString("about_us"));
                break;
            case 8:
                title.setText(LangUtils.getString("history"));
                break;
            case 9:
                title.setText(LangUtils.getString("terms_conditions"));
                break;
            case 10:
                title.setText(LangUtils.getString("career"));
                break;
            case 11:
                title.setText(LangUtils.getString("brands_list"));
                break;
            case 12:
                title.setText(LangUtils.getString("stores_location"));
                break;
            case 13:
                title.setText(LangUtils.getString("details"));
                break;
            case 14:
                title.setText(LangUtils.getString("member_tier"));
                break;
            case 15:
                title.setText(LangUtils.getString("points_history"));
                break;
            case 16:
                title.setText(LangUtils.getString("purchase_history"));
                break;
            case 17:
                title.setText(LangUtils.getString("inbox"));
                break;
            case 18:
                title.setText(LangUtils.getString("twist_dollars"));
                break;
            case 19:
                title.setText(LangUtils.getString("asia_miles"));
                break;
            case 20:
                title.setText(LangUtils.getString("gift_redemption"));
                break;
            case 21:
                title.setText(LangUtils.getString("scanner"));
                break;
            case 22:
                title.setText(LangUtils.getString("e_shop"));
                break;
            // Any tab outside 0 to 22 hides the menu, even though setHeaderValue has just made it
            // visible.
            default:
                menu_layout.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_layout){
            // Tabs 0, 1, 3 and 22 open nothing here. The same tabs (1, 3, 22) have their arrow
            // hidden in setHeaderValue. The Activity cast needs this view to be inflated with an
            // Activity context, or it throws ClassCastException.
            switch (currentTab){
                case 2:
                    PopupWindowUtils.getInstances().showBrandsStoresMenu((Activity) getContext(),view);
                    break;
                case 4:
                case 18:
                case 19:
                case 20:
                    PopupWindowUtils.getInstances().showRewardsMenu((Activity) getContext(),view);
                    break;
                case 5:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                    PopupWindowUtils.getInstances().showAccountMenu((Activity) getContext(),view);
                    break;
                // Brands list and stores location reuse the brands/stores menu from tab 2, so the
                // user can switch between those sections.
                case 11:
                case 12:
                    PopupWindowUtils.getInstances().showBrandsStoresMenu((Activity) getContext(),view);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 21:
                    PopupWindowUtils.getInstances().showPublicMenu((Activity) getContext(),view);
                    break;
            }
        }
    }
}
