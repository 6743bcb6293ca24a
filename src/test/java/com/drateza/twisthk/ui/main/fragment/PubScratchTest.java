package com.drateza.twisthk.ui.main.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drateza.twisthk.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubScratchTest {
    TwistServer server;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        EventBus.getDefault().removeAllStickyEvents();
    }

    static String shown(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            sb.append(f.getClass().getSimpleName()).append(f.isVisible() ? "*" : "").append(' ');
        }
        return sb.toString();
    }

    static void pull(View layout, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = dy > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static View shownView(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = shownView(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }

    static View shownText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = shownText(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void news() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(1000);
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_news_layout).performClick();
        Phone.idle(1500);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) shownView(root, R.id.news_rv);
        System.out.println("news count " + rv.getAdapter().getItemCount() + " canScrollDown " + rv.canScrollVertically(1));
        for (int k = 0; k < 20 && rv.canScrollVertically(1); k++) { rv.scrollBy(0, 1000); Phone.idle(100); }
        Phone.idle(300);
        System.out.println("canScrollDown " + rv.canScrollVertically(1) + " h=" + rv.getHeight() + " off=" + rv.computeVerticalScrollOffset() + " range=" + rv.computeVerticalScrollRange() + " ext=" + rv.computeVerticalScrollExtent() + " last=" + ((android.support.v7.widget.LinearLayoutManager) rv.getLayoutManager()).findLastCompletelyVisibleItemPosition() + " child=" + rv.getChildCount() + " bottom=" + rv.getChildAt(rv.getChildCount()-1).getBottom());
        pull(shownView(root, R.id.refreshLayout), -400);
        Phone.idle(1500);
        System.out.println("after load more " + rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        Phone.idle(300);
        pull(shownView(root, R.id.refreshLayout), 400);
        Phone.idle(1500);
        System.out.println("after refresh " + rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Phone.idle(1500);
        System.out.println("item0 -> " + shown(a) + Phone.texts(root));
        android.webkit.WebView wv = (android.webkit.WebView) shownView(root, R.id.web_view);
        System.out.println("web " + (wv == null ? null : shadowOf(wv).getLastLoadDataWithBaseURL().data + " url " + wv.getUrl()));
        a.findViewById(R.id.main_news_layout).performClick();
        Phone.idle(1500);
        System.out.println("news again -> " + shown(a));
    }

    @Test
    public void brands() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(1000);
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_brands_stores_layout).performClick();
        Phone.idle(1000);
        android.widget.ImageView bp = (android.widget.ImageView) shownView(root, R.id.brands_list_pic);
        System.out.println("bs " + shown(a) + " pic " + a.getResources().getResourceEntryName(shadowOf(bp.getDrawable()).getCreatedFromResId()));
        bp.performClick();
        Phone.idle(1500);
        System.out.println("brands list -> " + shown(a) + " started " + shadowOf(a).getNextStartedActivity());
        System.out.println("texts " + Phone.texts(root));
        shownText(root, "K").performClick();
        Phone.idle(500);
        System.out.println("K texts " + Phone.texts(root));
        shownText(root, "#").performClick();
        Phone.idle(500);
        System.out.println("# texts " + Phone.texts(root));
        shownText(root, "ALL").performClick();
        Phone.idle(500);
        System.out.println("ALL texts " + Phone.texts(root));
        a.findViewById(R.id.main_brands_stores_layout).performClick();
        Phone.idle(1000);
        shownView(root, R.id.stores_list_pic).performClick();
        Phone.idle(1500);
        System.out.println("stores -> " + shown(a) + Phone.texts(root));
        android.widget.ListView lv = (android.widget.ListView) shownView(root, R.id.stores_lv);
        shadowOf(lv).performItemClick(1);
        Phone.idle(1500);
        System.out.println("store -> " + shown(a) + Phone.texts(root));
        Phone.savePicture(a, new File("/tmp/pub/store.png"));
        shownView(root, R.id.map_pic).performClick();
        Phone.idle(500);
        System.out.println("map -> " + shadowOf(a).getNextStartedActivity());
        com.drateza.twisthk.utils.ShareUtils su = new com.drateza.twisthk.utils.ShareUtils();
        a.findViewById(R.id.main_brands_stores_layout).performClick();
        Phone.idle(500);
        shownView(root, R.id.stores_list_pic).performClick();
        Phone.idle(1500);
        System.out.println("stores again -> " + shown(a));
    }

    static void menu(Activity a, String item) throws Exception {
        shownView(a.getWindow().getDecorView(), R.id.public_menu).performClick();
        Phone.idle(100);
        android.widget.PopupWindow pw = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pw.getContentView().findViewWithTag(item).performClick();
        Phone.idle(1500);
    }

    @Test
    public void common() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(1000);
        View root = a.getWindow().getDecorView();
        menu(a, "ABOUT US");
        android.webkit.WebView wv = (android.webkit.WebView) shownView(root, R.id.web_view);
        System.out.println("about -> " + shown(a) + Phone.texts(root) + " pic " + shownView(root, R.id.pic) + " web " + shadowOf(wv).getLastLoadDataWithBaseURL().data.length());
        pull(shownView(root, R.id.refreshLayout), 400);
        Phone.idle(1000);
        menu(a, "HISTORY");
        System.out.println("history -> " + shown(a) + Phone.texts(root));
        menu(a, "TERM & CONDITIONS");
        wv = (android.webkit.WebView) shownView(root, R.id.web_view);
        System.out.println("terms -> " + shown(a) + Phone.texts(root) + shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("24 months"));
        menu(a, "CAREER");
        System.out.println("career -> " + shown(a) + Phone.texts(root));
        android.widget.ListView lv = (android.widget.ListView) shownView(root, R.id.career_lv);
        for (int k = 0; k < 20 && lv.canScrollList(1); k++) { lv.scrollListBy(1000); Phone.idle(100); }
        pull(shownView(root, R.id.refreshLayout), -400);
        Phone.idle(1500);
        System.out.println("career more -> " + lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(5);
        Phone.idle(1500);
        System.out.println("career detail -> " + shown(a) + Phone.texts(root));
        menu(a, "CAREER");
        System.out.println("career again -> " + shown(a));
        server.stop();
        lv = (android.widget.ListView) shownView(root, R.id.career_lv);
        for (int k = 0; k < 20 && lv.canScrollList(-1); k++) { lv.scrollListBy(-1000); Phone.idle(100); }
        pull(shownView(root, R.id.refreshLayout), 400);
        Phone.idle(1500);
        System.out.println("career empty -> " + Phone.texts(root) + ShadowToast.getTextOfLatestToast());
        server = TwistServer.start(Integer.parseInt(System.getProperty("twist.baseUrl").replaceAll(".*:(\\d+)/", "$1")));
        pull(shownView(root, R.id.no_msg_refreshLayout), 400);
        Phone.idle(1500);
        System.out.println("career back -> " + Phone.texts(root));
    }

    @Test
    public void lang() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(1000);
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.main_news_layout).performClick();
        Phone.idle(1500);
        menu(a, "LANGUAGE");
        System.out.println("lang -> " + shown(a) + Phone.texts(root));
        shownView(root, R.id.tw_tv).performClick();
        Phone.idle(1500);
        System.out.println("tw -> " + shown(a) + Phone.texts(root));
        menu(a, "STORES LOCATION".equals("") ? "" : "CAREER");
        menu(a, "LANGUAGE");
        shownView(root, R.id.cn_tv).performClick();
        Phone.idle(1500);
        System.out.println("cn -> " + shown(a) + Phone.texts(root));
        a.findViewById(R.id.main_account_layout).performClick();
        Phone.idle(1000);
        ((TextView) shownView(root, R.id.e_mail_et)).setText("amy.chan@example.com");
        ((TextView) shownView(root, R.id.password_et)).setText("Twist2024");
        shownView(root, R.id.submit).performClick();
        Phone.idle(3000);
        System.out.println("signed -> " + shown(a) + Phone.texts(root));
        menu(a, "LANGUAGE");
        System.out.println("lang member -> " + shown(a) + Phone.texts(root));
        shownView(root, R.id.box_layout).performClick();
        Phone.idle(300);
        android.widget.PopupWindow pw = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView plv = pw.getContentView().findViewById(R.id.lv);
        shadowOf(plv).performItemClick(0);
        Phone.idle(2000);
        System.out.println("edm -> " + Phone.texts(root) + ShadowToast.getTextOfLatestToast());
        shownView(root, R.id.en_tv).performClick();
        Phone.idle(1500);
        System.out.println("en -> " + shown(a) + Phone.texts(root));
    }

    @Test
    public void home() throws Exception {
        Activity a = Phone.launch();
        Phone.idle(2000);
        View root = a.getWindow().getDecorView();
        System.out.println("TEXTS " + Phone.texts(root) + " | " + shown(a));
        View refresh = a.findViewById(R.id.refreshLayout);
        System.out.println("REFRESH " + refresh.getWidth() + "x" + refresh.getHeight());
        int before = server.hashCode();
        pull(refresh, 300);
        Phone.idle(1000);
        System.out.println("after pull " + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.image_banner_iv_2).performClick();
        Phone.idle(1500);
        System.out.println("banner1 -> " + shown(a) + Phone.texts(root));
        Phone.savePicture(a, new File("/tmp/pub/nd.png"));
        a.onBackPressed();
        Phone.idle(1000);
        a.findViewById(R.id.bottom_iv).performClick();
        Phone.idle(1500);
        System.out.println("banner2 -> " + shown(a));
        a.findViewById(R.id.main_news_layout).performClick();
        Phone.idle(1500);
        System.out.println("news -> " + shown(a) + Phone.texts(root));
    }
}
