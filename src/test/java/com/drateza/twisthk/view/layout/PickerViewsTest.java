/*
 * Puts each picker view of the layout package into a bare AppCompatActivity and drives it as a
 * user would: a tap on the box opens an AlertDialog or a PopupWindow with a ListView, a tapped row
 * sets the box's text, and callbacks report the choice. dialogList and popupList fetch the list of
 * whichever window the last tap opened and assert that it is showing, while tapRow finds a row by
 * its text among the children laid out. The ABC index is checked by which letter cells are enabled
 * and which taps reach its callback.
 */
package com.drateza.twisthk.view.layout;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.bean.BrandsListBean;
import com.drateza.twisthk.model.NameIdModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import twistphone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Replaces the activity's content with the view and idles so the view is laid out before it is
     * tapped; returns the same view for chaining.
     */
    private <T extends View> T show(T view) throws Exception {
        activity.setContentView(view);
        Phone.idle(100);
        return view;
    }

    /** The list of the dialog the last tap opened. */
    private ListView dialogList() throws Exception {
        Phone.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Assumes the dialog is an AlertDialog; the cast fails otherwise.
        return ((AlertDialog) dialog).getListView();
    }

    /** The list of the popup the last tap opened. */
    private ListView popupList() throws Exception {
        Phone.idle(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.lv);
    }

    /** Taps the shown row with this text, as a user does. */
    private static void tapRow(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Phone.texts(row).contains(text)) {
                // getChildAt counts only the rows laid out, so the adapter position is the first
                // visible position plus the child index; for example, child 2 with first visible
                // 10 is position 12.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                Phone.idle(100);
                return;
            }
        }
        // Reaching here means no laid-out row holds the text; the failure message lists every text
        // found in the list.
        fail("no row " + text + " in " + Phone.texts(list));
    }

    private static String text(View box) {
        return ((TextView) box.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void selectBoxListsItsItemsAndKeepsThePickedOne() throws Exception {
        TwistSelectBoxTextView box = show(new TwistSelectBoxTextView(activity));
        final List<Integer> ids = new ArrayList<>();
        box.setSelectBoxCallback(ids::add);
        // An index of -1 leaves nothing selected: the box shows PLEASE SELECT and getText returns
        // the empty string.
        box.setText(Arrays.asList(new NameIdModel(7, "MALE"), new NameIdModel(9, "FEMALE")), -1);
        assertEquals("PLEASE SELECT", text(box));
        assertEquals("", box.getText());

        box.findViewById(R.id.box_layout).performClick();
        ListView list = popupList();
        assertEquals(Arrays.asList("MALE", "FEMALE"), Phone.texts(list));
        tapRow(list, "FEMALE");

        assertEquals("FEMALE", box.getText());
        assertEquals(1, box.getCurrentSelectIndex());
        // The callback gets the id of the picked item, 9 for FEMALE, not its index 1.
        assertEquals(Arrays.asList(9), ids);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void countryChooserOffersDistrictsForHongKongAndTextElsewhere() throws Exception {
        ChooseCountryView view = show(new ChooseCountryView(activity));
        View countryBox = view.findViewById(R.id.country_box);
        View cityBox = view.findViewById(R.id.city_box);
        View addressEt = view.findViewById(R.id.address_et);

        countryBox.performClick();
        ListView countries = dialogList();
        // getCount takes every country from the adapter, while the containsAll check looks only at
        // the texts of the list's views.
        assertEquals(12, countries.getAdapter().getCount());
        assertTrue(Phone.texts(countries).containsAll(Arrays.asList("Hong Kong", "Macau", "China")));
        tapRow(countries, "Hong Kong");
        // Picking Hong Kong swaps the free-text address field for the district box.
        assertEquals(View.VISIBLE, cityBox.getVisibility());
        assertEquals(View.GONE, addressEt.getVisibility());

        cityBox.findViewById(R.id.box_layout).performClick();
        ListView districts = popupList();
        assertEquals(Arrays.asList("Hong Kong Island", "Kowloon", "New Territories"), Phone.texts(districts));
        tapRow(districts, "Kowloon");
        assertEquals("Hong Kong", view.getCountry());
        assertEquals("Kowloon", view.getCity());

        countryBox.performClick();
        tapRow(dialogList(), "China");
        assertEquals(View.GONE, cityBox.getVisibility());
        assertEquals(View.VISIBLE, addressEt.getVisibility());
        ((TextView) addressEt).setText("Shenzhen");
        assertEquals("China", view.getCountry());
        // Outside Hong Kong, getCity returns what was typed into the address field.
        assertEquals("Shenzhen", view.getCity());
    }

    @Test
    public void dialCodeBoxStartsAt852AndKeepsThePickedCode() throws Exception {
        CodeSelectBoxTextView box = show(new CodeSelectBoxTextView(activity));
        final List<String> codes = new ArrayList<>();
        box.addChangeCodeListener(codes::add);
        assertEquals("852", box.getText());

        box.findViewById(R.id.box_layout).performClick();
        ListView list = dialogList();
        assertEquals("Hong Kong +852", list.getAdapter().getItem(0).toString());
        tapRow(list, "Macau +853");

        assertEquals("853", text(box));
        assertEquals("853", box.getText());
        assertEquals(Arrays.asList("853"), codes);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void birthdayPickerListsYearsMonthsAndDays() throws Exception {
        BirthdayTextView year = show(new BirthdayTextView(activity));
        // no part set yet: nothing opens
        year.findViewById(R.id.box_layout).performClick();
        Phone.idle(100);
        // getLatestDialog is still null because no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog());

        year.setTextForChangeLanguage(BirthdayTextView.TYPE_YEAR);
        year.findViewById(R.id.box_layout).performClick();
        ListView years = dialogList();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Years run from the current one down to 1900 inclusive, so there are thisYear - 1900 + 1
        // entries, written thisYear - 1899, with the current year first.
        assertEquals(thisYear - 1899, years.getAdapter().getCount());
        assertEquals("" + thisYear, years.getAdapter().getItem(0).toString());
        assertEquals("1900", years.getAdapter().getItem(years.getAdapter().getCount() - 1).toString());
        tapRow(years, "" + (thisYear - 2));
        assertEquals("" + (thisYear - 2), year.getText());

        // Each pair is a part type and its entry count: TYPE_MATH lists 12 months and TYPE_DAY 31
        // days, both starting at 1.
        int[][] types = {{BirthdayTextView.TYPE_MATH, 12}, {BirthdayTextView.TYPE_DAY, 31}};
        for (int[] type : types) {
            BirthdayTextView box = show(new BirthdayTextView(activity));
            box.setTextForChangeLanguage(type[0]);
            box.findViewById(R.id.box_layout).performClick();
            ListView list = dialogList();
            assertEquals(type[1], list.getAdapter().getCount());
            assertEquals("1", list.getAdapter().getItem(0).toString());
            tapRow(list, "3");
            assertEquals("3", box.getText());
        }
    }

    @Test
    public void abcIndexEnablesLettersWithBrandsAndReportsTheTappedOne() throws Exception {
        ABCIndexView index = show(new ABCIndexView(activity));
        final List<String> tapped = new ArrayList<>();
        index.setCallBack(tapped::add);
        BrandsListBean bean = new BrandsListBean();
        bean.data = new BrandsListBean.Data();
        bean.data.list = Arrays.asList("adidas", "Bench", "7-Eleven", "Zara");
        index.setCanIndex(bean);

        List<String> enabled = new ArrayList<>();
        // adidas, Bench, 7-Eleven and Zara enable A, B, # and Z. The expected list shows that the
        // lowercase a counts as A, that a name starting with a digit goes under #, and that ALL is
        // enabled too.
        for (String letter : ABCIndexView.index) {
            if (cell(index, letter).isEnabled()) {
                enabled.add(letter);
            }
        }
        assertEquals(Arrays.asList("ALL", "#", "A", "B", "Z"), enabled);

        // C and F have no brand and are disabled, so their taps reach no callback; the rest are
        // reported in tap order.
        for (String letter : new String[]{"C", "Z", "F", "#", "B", "ALL"}) {
            cell(index, letter).performClick();
        }
        assertEquals(Arrays.asList("Z", "#", "B", "ALL"), tapped);
    }

    /**
     * Depth-first search for the first TextView whose text equals text, returning null when none
     * matches.
     */
    private static TextView cell(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = cell(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
