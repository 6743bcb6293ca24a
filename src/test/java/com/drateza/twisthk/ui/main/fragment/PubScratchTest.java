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
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        Phone.idle(300);
        System.out.println("canScrollDown " + rv.canScrollVertically(1));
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
