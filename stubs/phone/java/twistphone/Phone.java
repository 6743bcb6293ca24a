// Plays the phone for Robolectric: starts the launcher activity the manifest declares, as a phone's
// launcher does, runs the services the app asks for, lets the main looper take the network answers,
// plays the push service (a registration id, an opened notification), and turns what is on the
// screen into a picture and a list of texts.
package twistphone;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.service.JPushMessageReceiver;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class Phone {

    /** Starts the server stand-in on a free port and points the app at it (stop it with stopServer). */
    public static TwistServer startServer() {
        TwistServer server = TwistServer.start(0);
        System.setProperty("twist.baseUrl", server.baseUrl());
        return server;
    }

    public static void stopServer(TwistServer server) {
        server.stop();
        System.clearProperty("twist.baseUrl");
    }

    /** The activity the last launch started; EventBus is process-wide, so it is closed before the next launch. */
    private static ActivityController<? extends Activity> launched;

    /** Starts the app's launcher activity and lets its first answers arrive. */
    public static Activity launch() throws Exception {
        return launch(new Bundle());
    }

    /** Starts the launcher activity with extras on its intent, as a notification's tap does. */
    public static Activity launch(Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras));
    }

    /** Starts the activity an intent names (one the app asked for, say), in place of the last one started. */
    public static Activity start(Intent intent) throws Exception {
        closeApp();
        // a new start takes taps at once, as a new process does: a test's reset drops the main looper's
        // queue, and with it ButterKnife's turning taps on again after the last tap of an earlier test
        Field tapsOn = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        tapsOn.setAccessible(true);
        tapsOn.setBoolean(null, true);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        launched = Robolectric.buildActivity(launcher, intent).setup();
        Activity activity = launched.get();
        runStartedServices();
        return activity;
    }

    /** Closes the activity started last, as the user's leaving the app does. */
    public static void closeApp() {
        if (launched != null) {
            // its page and fragments unregister from EventBus, so they don't answer later events
            // (not controller.destroy(): that also removes its window, which the test reset already dropped)
            launched.pause().stop();
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(launched.get());
            launched = null;
        }
    }

    /** Plays the push service: hands the app's push receiver this device's registration id. */
    public static void pushRegistrationId(String id) throws Exception {
        broadcast(new Intent(JPushMessageReceiver.ACTION).putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, id));
    }

    /** Plays the push service: the user opens a notification that carries extras (a JSON object). */
    public static void openNotification(String extras) throws Exception {
        broadcast(new Intent(JPushMessageReceiver.ACTION).putExtra(JPushMessageReceiver.EXTRA_EXTRA, extras));
    }

    /** Sends a broadcast to the app's receivers for its action, as the manifest declares them. */
    private static void broadcast(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        idle(100);
    }

    /** Runs each service the app has started since the last call, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** Lets the main looper run, and the clock move, until done answers true or the time is up. */
    public static boolean idleUntil(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Lets the main looper run for a while, for answers that nothing waits on. */
    public static void idle(long millis) throws Exception {
        idleUntil(() -> false, millis);
    }

    /** Drags a finger up the middle of view, from 80% to 10% of its height, as a user pulls a list up for more. */
    public static void pullUp(View view) {
        drag(view, 0.8f, 0.1f);
    }

    /** Drags a finger down the middle of view, from 10% to 80% of its height, as a user pulls a list to refresh it. */
    public static void pullDown(View view) {
        drag(view, 0.1f, 0.8f);
    }

    private static void drag(View view, float from, float to) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * from;
        float step = view.getHeight() * (to - from) / 10;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + 10 * step, 0));
    }

    /** The page on screen: the last shown fragment of the activity, or null. */
    public static android.support.v4.app.Fragment shownPage(android.support.v4.app.FragmentActivity activity) {
        android.support.v4.app.Fragment shown = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown = fragment;
            }
        }
        return shown;
    }

    /** Waits until the page on screen is of type, and gives it; fails if it doesn't come. */
    public static android.support.v4.app.Fragment page(android.support.v4.app.FragmentActivity activity, Class<?> type) throws Exception {
        idleUntil(() -> shownPage(activity) != null && shownPage(activity).getClass() == type, 5000);
        assertEquals(type, shownPage(activity) == null ? null : shownPage(activity).getClass());
        return shownPage(activity);
    }

    /** Whether the handler a page keeps in its field mHandler still has a message waiting: a chain still running. */
    public static boolean handlerWaiting(android.support.v4.app.Fragment page) throws Exception {
        Field field = page.getClass().getDeclaredField("mHandler");
        field.setAccessible(true);
        return ((android.os.Handler) field.get(page)).hasMessages(0);
    }

    /** Taps the link (the first ClickableSpan) in the text of tv, as a finger on its underlined words does. */
    public static void tapLink(TextView tv) {
        ((android.text.Spanned) tv.getText()).getSpans(0, tv.length(), android.text.style.ClickableSpan.class)[0].onClick(tv);
    }

    public static void savePicture(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts of the shown TextViews under view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
