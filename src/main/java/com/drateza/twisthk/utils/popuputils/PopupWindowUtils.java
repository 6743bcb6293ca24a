/*
 * Builds the header drop-down menus. The four public methods differ only in the pair of arrays
 * they pass to showMenu: 7 items for the public menu, 3 for brands and stores, 4 for rewards and 6
 * for the account menu. The first entry of the last three lists is the section itself. showMenu
 * creates a new PopupWindow on each call and attaches it below the anchor. A click closes the
 * popup and then posts the item's menu string through EventBusUtils.
 */
package com.drateza.twisthk.utils.popuputils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.app.TwistApplication;
import com.drateza.twisthk.utils.EventBusUtils;
import com.drateza.twisthk.utils.language.LangUtils;

/**
 * Drop-down menus of the header bars. Each item posts its menu string (tagged on the item view)
 * through EventBusUtils.ClickMenuEvent; the strings are the ones MainActivity switches on.
 */
public class PopupWindowUtils {

    /**
     * Created on first use by getInstances. The object keeps no state, so one instance can serve
     * every activity.
     */
    private static PopupWindowUtils instances;

    private PopupWindowUtils() {
    }

    public static PopupWindowUtils getInstances() {
        if (instances == null) {
            instances = new PopupWindowUtils();
        }
        return instances;
    }

    public void showPublicMenu(Activity activity, View view) {
        // Each key at a given position labels the menu string at the same position. Both arrays
        // must be the same length, or keys[i] throws.
        showMenu(activity, view,
                new String[]{"HOME", "SCANNER", "LANGUAGE", "ABOUT US", "HISTORY", "TERM & CONDITIONS", "CAREER"},
                new String[]{"home", "scanner", "language", "about_us", "history", "terms_conditions", "career"});
    }

    public void showBrandsStoresMenu(Activity activity, View view) {
        showMenu(activity, view,
                new String[]{"BRANDS_STORES", "BRANDS LIST", "STORES LOCATION"},
                new String[]{"brands_stores", "brands_list", "stores_location"});
    }

    public void showRewardsMenu(Activity activity, View view) {
        showMenu(activity, view,
                new String[]{"REWARDS", "TWIST DOLLARS", "ASIA MILES", "GIFT REDEMPTION"},
                new String[]{"rewards", "twist_dollars", "asia_miles", "gift_redemption"});
    }

    public void showAccountMenu(Activity activity, View view) {
        showMenu(activity, view,
                new String[]{"ACCOUNT", "DETAILS", "MEMBER TIER", "POINTS HISTORY", "PURCHASE HISTORY", "INBOX"},
                new String[]{"account", "details", "member_tier", "points_history", "purchase_history", "inbox"});
    }

    /**
     * menus[i] is the posted string, keys[i] the LangUtils key of its label.
     */
    private void showMenu(Activity activity, View anchor, String[] menus, String[] keys) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The root of pop_menu must be a LinearLayout or this cast throws. It is inflated with no
        // parent because the PopupWindow becomes its container.
        LinearLayout itemsLayout = (LinearLayout) inflater.inflate(R.layout.pop_menu, null);
        final PopupWindow popWnd = new PopupWindow(itemsLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < menus.length; i++) {
            final String menu = menus[i];
            // The item is inflated against itemsLayout so it gets that layout's LayoutParams, but
            // it is not attached there; addView below attaches it after the item is set up.
            TextView item = (TextView) inflater.inflate(R.layout.pop_menu_item, itemsLayout, false);
            item.setTypeface(TwistApplication.typeface);
            item.setText(LangUtils.getString(keys[i]));
            // The tag lets code look an item up by its menu string, as the test does with
            // findViewWithTag("LANGUAGE").
            item.setTag(menu);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the event is posted, so a handler that opens
                    // another menu does not find this one still showing.
                    popWnd.dismiss();
                    new EventBusUtils().ClickMenuEvent(menu);
                }
            });
            itemsLayout.addView(item);
        }

        // Outside touches and Back close the menu; the background must be non-null for that.
        popWnd.setFocusable(true);
        popWnd.setOutsideTouchable(true);
        // ColorDrawable(0) is fully transparent, so the popup looks like the layout alone.
        popWnd.setBackgroundDrawable(new ColorDrawable(0));
        popWnd.setAnimationStyle(R.style.anim_menu_top);
        // Opens directly below the anchor's bottom-left corner.
        popWnd.showAsDropDown(anchor);
    }
}
