/*
 * Robolectric test of the QR scanner opened from the news page's menu, run with native graphics. A
 * code is fed to the scanner by writing a QR PNG and pointing the zxing.camera.image system
 * property at it. The test checks that a scanned https address loads as it is, that other text
 * loads the server's barcode address, and that Back closes the web page and the scanner together,
 * leaving only the news page on the news tab's stack. It also checks that a scanner closed early,
 * or left while the server looks a code up, opens nothing afterwards. tearDown clears the property
 * so it does not carry into the next test.
 */
package com.drateza.twisthk.ui.main.fragment.common;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.main.MainActivity;
import com.drateza.twisthk.ui.main.fragment.NewsFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerPageTest {

    private TwistServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        System.clearProperty("zxing.camera.image");
        Phone.stopServer(server);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aScannedWebAddressOrOtherTextOpensItsPageAndBackClosesItWithTheScanner() throws Exception {
        activity = (MainActivity) Phone.launch();
        activity.findViewById(R.id.main_news_layout).performClick();
        Phone.idle(300);

        scan("https://shop.example/en/new-arrivals");
        // the on-screen back arrow
        Phone.shownPage(activity).getView().findViewById(R.id.icon1).performClick();
        Phone.idle(300);
        assertSame(NewsFragment.class, Phone.shownPage(activity).getClass());
        // The news tab's stack holds just the news fragment again, with nothing left behind by the
        // web page or the scanner.
        assertEquals(1, newsTab().size());

        // other text goes through the server's page-barcode address
        scan("TW-1000001");
        // Text that is not an address goes to the server's barcode page with the text as the code
        // parameter.
        assertEquals("https://shop.example/en/barcode?code=TW-1000001", loadedUrl());
        activity.onBackPressed();
        Phone.idle(300);
        assertSame(NewsFragment.class, Phone.shownPage(activity).getClass());
        assertEquals(1, newsTab().size());

        // closed before it saw a code, the scanner's camera is off: a code shown later opens nothing
        openScanner();
        activity.onBackPressed();
        Thread.sleep(900);
        // The image is set only after the scanner was closed, and 1.5 s later the news page must
        // still be shown.
        System.setProperty("zxing.camera.image", qrPng("https://shop.example/en/stores").getPath());
        Phone.idle(1500);
        assertSame(NewsFragment.class, Phone.shownPage(activity).getClass());
        assertEquals(1, newsTab().size());

        // left while the server looks a code up (Back closes the loading dialog, then the scanner),
        // the scanner opens nothing when the answer comes
        openScanner();
        Thread.sleep(900);
        // The server object's lock is held while the loading dialog appears and both Backs are
        // pressed; the 1.5 s idle after the block leaves room for the answer to arrive.
        synchronized (server) {
            System.setProperty("zxing.camera.image", qrPng("TW-1000002").getPath());
            assertTrue(Phone.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
            // The first Back goes to the loading dialog and the second to the activity, which
            // closes the scanner.
            ShadowDialog.getLatestDialog().onBackPressed();
            activity.onBackPressed();
            Phone.idle(300);
        }
        Phone.idle(1500);
        assertSame(NewsFragment.class, Phone.shownPage(activity).getClass());
        assertEquals(1, newsTab().size());
    }

    /** Opens the scanner from the page's menu. */
    private void openScanner() throws Exception {
        // Clears any image first so a scanner opening now finds no code from an earlier scan.
        System.clearProperty("zxing.camera.image");
        Thread.sleep(900);
        Phone.shownPage(activity).getView().findViewById(R.id.public_menu).performClick();
        Phone.idle(100);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("SCANNER").performClick();
        Phone.idle(300);
        // on the news tab's own stack
        assertSame(ScannerFragment.class, newsTab().get(1).getClass());
        assertSame(ScannerFragment.class, Phone.shownPage(activity).getClass());
    }

    /** Opens the scanner, then holds a QR code of text in front of the camera. */
    private void scan(String text) throws Exception {
        openScanner();
        Thread.sleep(900);
        System.setProperty("zxing.camera.image", qrPng(text).getPath());
        assertTrue(Phone.idleUntil(() -> Phone.shownPage(activity) instanceof WebForScannerFragment, 10000));
        // Only https text is checked here, because other text is loaded through the barcode
        // address, which the caller checks.
        if (text.startsWith("https://")) {
            assertEquals(text, loadedUrl());
        }
    }

    private List<Fragment> newsTab() {
        // The fragment stack of tab list entry 1, which these tests use as the news tab.
        return activity.tabAdapter.tabFragmentList.get(1).ayiFragments;
    }

    private String loadedUrl() {
        WebView webView = Phone.shownPage(activity).getView().findViewById(R.id.web_view);
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static File qrPng(String text) throws Exception {
        // Draws a 240×240 QR matrix pixel by pixel: each set module is opaque black (0xff000000)
        // and every other pixel opaque white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // The temp file is removed when the JVM exits.
        File png = File.createTempFile("scanned", ".png");
        png.deleteOnExit();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
