/*
 * Robolectric tests of the brands & stores tab. The two tile pictures switch drawables with the
 * chosen language. The brands list opened from its tile filters by the letter tapped in its A-Z
 * index row. A store page shows its details, opens a map, is redrawn in a new language and goes
 * back to the list from its menu. Each test starts a TwistServer and launches MainActivity, and
 * tearDown stops the server and clears sticky EventBus events. Pages are reached through page(),
 * which waits until the tab area shows a fragment of the given class.
 */
package com.drateza.twisthk.ui.main.fragment.brands_stores;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.WebActivity;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.ui.main.fragment.BrandsStoresFragment;
import com.drateza.twisthk.ui.main.fragment.common.LanguageFragment;
import com.drateza.twisthk.utils.language.LangUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrandsStoresJobsTest {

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
    public void brandsTabPicturesFollowTheLanguageAndTheBrandsListFiltersByLetter() throws Exception {
        activity.findViewById(R.id.main_brands_stores_layout).performClick();
        View tab = page(BrandsStoresFragment.class).getView();
        // In English each tile has its base picture. Traditional Chinese swaps the stores picture
        // for its _tw drawable, but the brands picture takes its _cn drawable for both Chinese
        // choices.
        assertPictures(tab, R.drawable.brands_list_pic, R.drawable.stores_list_pic);
        chooseLanguage(R.id.tw_tv);
        assertPictures(page(BrandsStoresFragment.class).getView(), R.drawable.brands_list_pic_cn, R.drawable.stores_list_pic_tw);
        chooseLanguage(R.id.cn_tv);
        assertPictures(page(BrandsStoresFragment.class).getView(), R.drawable.brands_list_pic_cn, R.drawable.stores_list_pic_cn);

        tab.findViewById(R.id.brands_list_pic).performClick();
        // A tap on the brands picture both starts WebActivity with the brands link and shows
        // BrandsListFragment in the tab; both results are checked here.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.store.example/brands", web.getStringExtra("link"));
        RecyclerView list = page(BrandsListFragment.class).getView().findViewById(R.id.rv);
        // rows: the A-Z index, then each letter with its brands (12 letters, 14 brands), then an end row
        assertTrue(Phone.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 28, 5000));
        // With the full list, the first rows after the index are the "#" group and its one brand.
        assertEquals(Arrays.asList("#", "3.1 Phillip Lim"), rows(list));
        tap(list, "K");
        assertEquals(Arrays.asList("K", "Kenzo"), rows(list));
        // One letter leaves 4 rows: the index, the letter, its single brand and the end row,
        // against 1 + 12 + 14 + 1 = 28 for the full list.
        assertEquals(4, list.getAdapter().getItemCount());
        tap(list, "E"); // no brand starts with E: the letter is greyed and ignores the tap
        assertEquals(Arrays.asList("K", "Kenzo"), rows(list));
        tap(list, "#");
        assertEquals(Arrays.asList("#", "3.1 Phillip Lim"), rows(list));
        assertEquals(4, list.getAdapter().getItemCount());
        // ALL removes the filter and restores all 28 rows.
        tap(list, "ALL");
        assertEquals(28, list.getAdapter().getItemCount());
    }

    @Test
    public void aStoreShowsItsDetailsOpensItsMapAndIsRedrawnInANewLanguage() throws Exception {
        activity.findViewById(R.id.main_brands_stores_layout).performClick();
        page(BrandsStoresFragment.class).getView().findViewById(R.id.stores_list_pic).performClick();
        View stores = page(StoresListFragment.class).getView();
        ListView list = stores.findViewById(R.id.stores_lv);
        // The stores list starts with three stores, each shown with its distance text.
        assertTrue(Phone.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));
        assertTrue(Phone.texts(stores).containsAll(Arrays.asList("Times Square", "Distance: 1.2", "Harbour City")));

        shadowOf(list).performItemClick(0);
        Fragment detail = page(StoresDetailFragment.class);
        View store = detail.getView();
        assertTrue(Phone.texts(store).containsAll(Arrays.asList("STORES LOCATION", "Fashion", "Times Square",
                "Shop 101, 1 Matheson Street, Causeway Bay", "10:00 - 22:00", "852 2123 4567", "Distance: ", "1.2")));
        assertEquals(2, ((ViewGroup) store.findViewById(R.id.point_group)).getChildCount()); // one dot a picture
        assertTrue(Phone.handlerWaiting(detail)); // the pictures slide
        store.findViewById(R.id.map_pic).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is a plain ACTION_VIEW whose decoded data ends in the store's latitude
        // and longitude.
        assertTrue(Uri.decode(map.getDataString()).endsWith("22.2783,114.1822"));
        Phone.idle(100); // taps within one frame count once

        // the language is changed from the brands & stores tab; the store left open follows it
        activity.findViewById(R.id.main_brands_stores_layout).performClick();
        chooseLanguage(R.id.tw_tv);
        page(BrandsStoresFragment.class).getView().findViewById(R.id.stores_list_pic).performClick();
        // The stores tile gives back the same store view that was left open, not the list, so its
        // texts can be awaited in the new language.
        assertEquals(store, page(StoresDetailFragment.class).getView());
        assertTrue(Phone.idleUntil(() -> Phone.texts(store).contains("時代廣場"), 5000));
        // The heading is checked against LangUtils.getString, so the translation is not written
        // out in the test.
        assertTrue(Phone.texts(store).contains(LangUtils.getString("stores_location")));

        // STORES LOCATION chosen again from the store's menu brings back the list
        store.findViewById(R.id.menu_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag("STORES LOCATION").performClick();
        assertEquals(stores, page(StoresListFragment.class).getView());
        assertFalse(Phone.handlerWaiting(detail)); // and stop with the page
    }

    private void chooseLanguage(int row) throws Exception {
        // Menu items are found by their tag, and the language rows by id, for example R.id.tw_tv.
        page(BrandsStoresFragment.class).getView().findViewById(R.id.public_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag("LANGUAGE").performClick();
        page(LanguageFragment.class).getView().findViewById(row).performClick();
    }

    private static void assertPictures(View tab, int brands, int stores) {
        ImageView brandsPic = tab.findViewById(R.id.brands_list_pic);
        ImageView storesPic = tab.findViewById(R.id.stores_list_pic);
        // Compares the resource id each ImageView's drawable was created from, read through its
        // Robolectric shadow, so the check needs no bitmap comparison.
        assertEquals(brands, shadowOf(brandsPic.getDrawable()).getCreatedFromResId());
        assertEquals(stores, shadowOf(storesPic.getDrawable()).getCreatedFromResId());
    }

    /** The texts of the list's rows shown below its A-Z index. */
    private static List<String> rows(RecyclerView list) {
        // The Math.min keeps subList in range when fewer than 28 texts are present, giving an
        // empty list in that case.
        List<String> texts = Phone.texts(list);
        return texts.subList(Math.min(28, texts.size()), texts.size()); // the index has 28 labels
    }

    /** Taps a label of the A-Z index (the list's first row). */
    private static void tap(RecyclerView list, String label) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any label that contains the text, ignoring case, so the exact
        // comparison below picks only the label tapped.
        list.getChildAt(0).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (label.contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        // Idles so the filter is applied before the caller reads the rows.
        Phone.idle(300);
    }

    /** Waits until the page shown in the tab area is of type, and gives it. */
    private Fragment page(Class<? extends Fragment> type) throws Exception {
        return Phone.page(activity, type);
    }
}
